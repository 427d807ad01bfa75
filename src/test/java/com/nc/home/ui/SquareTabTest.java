/*
 * Robolectric tests for the home screen's 广场 tab, run against a local BackendServer after signing
 * in as user 10002. openSquare launches HomeActivity, selects the tab and waits for a known order
 * to show. order() reads that order back from the server's store, so the tests check server-side
 * state after tapping in the UI. One test swaps in a TestScheduler so it can drive the tab's
 * periodic reload by hand.
 */
package com.nc.home.ui;

import android.view.View;

import com.google.gson.JsonObject;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.home.R;
import com.nc.user.Screens;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SquareTabTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
        Screens.signIn(server, "10002");
    }

    @After
    public void tearDown() {
        // Undoes the scheduler handler set in keepsPollingTheSquareAfterARequestFails, so the
        // virtual clock cannot leak into later tests.
        RxJavaPlugins.reset();
        server.shutdown();
    }

    private View openSquare() {
        HomeActivity activity = Home.launch();
        View square = Home.tab(activity, "广场", SquareFragment.class).getView();
        Home.waitForText(square, "事业：明年适合跳槽吗？");
        return square;
    }

    private JsonObject order(String question) {
        return server.store().find("quickMasterOrders", "question", question);
    }

    @Test
    public void acceptsAnOrderAssignedToTheMaster() {
        View square = openSquare();
        Home.click(Screens.findText(square, "接单"));
        // The accepted order leaving the list is the signal that the request has completed, before
        // the stored status is checked against 2.
        Screens.waitFor(() -> Screens.findText(square, "事业：明年适合跳槽吗？") == null);
        assertEquals(2, order("事业：明年适合跳槽吗？").get("status").getAsInt());
    }

    @Test
    public void keepsPollingTheSquareAfterARequestFails() {
        TestScheduler clock = new TestScheduler();
        // Set before launch, so any timer the tab schedules on the computation scheduler fires
        // only when the test moves this clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        HomeActivity activity = Home.launch();
        View square = Home.tab(activity, "广场", SquareFragment.class).getView();
        Screens.waitFor(() -> {
            // Runs actions already due at the current virtual time, which lets the first load
            // complete without advancing the clock.
            clock.triggerActions();
            return Screens.findText(square, "事业：明年适合跳槽吗？") != null;
        });

        // route returns the handler it replaced, which is kept so it can be restored later.
        BackendServer.Handler squareList = server.route("/quicklyOrder/orderSquareList", req -> new MockResponse().setResponseCode(500));
        // One 30-second step triggers a reload that gets the 500, and the test then waits for the
        // failure toast.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        Screens.waitFor(() -> "网络连接失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // Changing the store directly means only a fresh successful reload can remove the order
        // from the screen.
        order("事业：明年适合跳槽吗？").addProperty("status", 2);
        server.route("/quicklyOrder/orderSquareList", squareList);
        // The second step shows that polling survived the failed request: the order disappears
        // only if another reload runs.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        Screens.waitFor(() -> Screens.findText(square, "事业：明年适合跳槽吗？") == null);
    }

    @Test
    public void grabsAnOrderOfTheSquare() {
        View square = openSquare();
        Home.click(Screens.findText(square, "抢单"));
        // Grabbing takes a confirm dialog; its submit button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Screens.waitFor(() -> Screens.findText(square, "感情：我们还能复合吗？") == null);
        assertEquals("10002", order("感情：我们还能复合吗？").get("masterId").getAsString());
        // The other order keeps no masterId, showing that the grab assigned only the chosen order.
        assertNull(order("财运：今年投资顺利吗？").get("masterId"));
    }
}
