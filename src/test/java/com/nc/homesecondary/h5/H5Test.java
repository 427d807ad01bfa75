/*
 * Exercises H5Activity, the web page that the expert tab's banner opens, by calling its
 * WebViewBridge methods directly instead of running page JavaScript. Every test calls openBanner
 * first, since it sets page and bridge, which loadedUrl and all bridge calls read. The tests cover
 * navigation to a master, a login followed by a reload with the auth token, lot and trait orders
 * that stay unpaid after WXPayEntryActivity finishes, and sharing a trait card. handBack passes a
 * finished screen's result to the page.
 */
package com.nc.homesecondary.h5;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.common.app.UserInfoRegister;
import com.google.gson.JsonObject;
import com.lorrilia.prinonia.server.BackendServer;
import com.lorrilia.prinonia.wxapi.WXPayEntryActivity;
import com.nc.fortuneteller.ui.FortunetellerDetailsActivity;
import com.nc.homesecondary.R;
import com.nc.homesecondary.article.Pages;
import com.nc.homesecondary.ui.h5.H5Activity;
import com.nc.homesecondary.ui.h5.H5Fragment;
import com.nc.homesecondary.ui.h5.jsbridge.WebViewBridge;
import com.nc.homesecondary.ui.h5.share.ShareTraitDialogFragment;
import com.nc.user.Screens;
import com.nc.user.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import tzy.viewpager.AutoScrollViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5Test {
    private BackendServer server;
    /**
     * Set by openBanner and null until it runs.
     */
    private H5Activity page;
    private WebViewBridge bridge;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Taps the expert tab's banner: its H5 page opens; the page's JS calls the bridge. */
    private void openBanner() {
        Fragment expert = Pages.expertTab();
        Screens.waitFor(() -> {
            // The banner gets pages only after its data loads, so the poll needs at least one
            // child before the first one is clicked.
            AutoScrollViewPager banner = Screens.find(expert.getView(), AutoScrollViewPager.class, 0);
            return banner != null && banner.getChildCount() > 0;
        });
        Pages.click(((ViewGroup) Screens.find(expert.getView(), AutoScrollViewPager.class, 0)).getChildAt(0));
        page = Pages.next(expert.getActivity(), H5Activity.class);
        // The bridge belongs to the H5Fragment in R.id.container, so it is reachable only once the
        // activity has added that fragment.
        bridge = ((H5Fragment) page.getSupportFragmentManager().findFragmentById(R.id.container)).getBridge();
    }

    private String loadedUrl() {
        // The URL the shadow WebView loaded last, so a reload shows up here.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /**
     * Delivers finished's result code and data to the to activity, using finished's own intent as
     * the request, then idles so the page reacts before the test continues.
     */
    private static void handBack(Activity finished, Activity to) {
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Screens.idle();
    }

    @Test
    public void theBannerPageNavigatesToAMaster() {
        openBanner();
        // loadedUrl is passed as the message so a failing check shows the actual URL.
        assertTrue(loadedUrl(), loadedUrl().startsWith("https://h5.example/banner") && loadedUrl().contains("bannerId="));

        bridge.actionNavigateFortuneteller("10002");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(FortunetellerDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The master id travels in the fortuneteller_details_id extra.
        assertEquals("10002", next.getStringExtra("fortuneteller_details_id"));
    }

    @Test
    public void thePageLogsInThenReloadsWithTheToken() {
        openBanner();
        // Signed out, the page URL carries no authToken.
        assertFalse(loadedUrl().contains("authToken"));

        bridge.actionNavigateLogin();
        LoginActivity login = Pages.next(page, LoginActivity.class);
        // The first and second EditText take the phone number and the password, and the first
        // Button submits them.
        Screens.find(login.getWindow().getDecorView(), EditText.class, 0).setText("13800000001");
        Screens.find(login.getWindow().getDecorView(), EditText.class, 1).setText("abc12345");
        Screens.find(login.getWindow().getDecorView(), Button.class, 0).performClick();
        // LoginActivity finishes itself once the login succeeds, and handBack then gives its
        // result to the page.
        Screens.waitFor(login::isFinishing);
        handBack(login, page);

        String token = new UserInfoRegister(RuntimeEnvironment.getApplication()).getAuthToken();
        // The token kept by UserInfoRegister must belong to user 10001 on the server and must
        // appear as authToken in the reloaded URL.
        assertEquals("10001", server.store().userOfToken(token).get("userId").getAsString());
        assertTrue(loadedUrl(), loadedUrl().contains("authToken=" + token));
    }

    @Test
    public void thePageCreatesLotAndTraitOrdersThatStayUnpaid() {
        openBanner();
        // The user signs in after the page has opened, and the order is still expected to carry
        // userId 10001.
        Screens.signIn(server, "10001");

        // The arguments are the item id, a title and the price, and the stored row is then found
        // by that itemId.
        bridge.actionCreateOrder("lot-7", "财运签", "9.9");
        WXPayEntryActivity pay = Pages.next(page, WXPayEntryActivity.class);
        JsonObject order = server.store().find("lotOrders", "itemId", "lot-7");
        assertEquals("10001", order.get("userId").getAsString());
        assertEquals("9.9", order.get("money").getAsString());
        // The order is stored with paystatus 0 and money kept as the string 9.9.
        assertEquals("0", order.get("paystatus").getAsString());

        // The pay screen is already finishing with RESULT_CANCELED, so handing its result back
        // must not reload the page with a lotid.
        assertTrue(pay.isFinishing());
        handBack(pay, page);
        assertFalse(loadedUrl().contains("lotid"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());

        // A trait order goes through the same pay screen and is also left with paystatus 0.
        bridge.actionCreateOrderTrait("https://h5.example/trait/unlock", "t-3", "6.6");
        Pages.next(page, WXPayEntryActivity.class);
        assertEquals("0", server.store().find("lotOrders", "itemId", "t-3").get("paystatus").getAsString());
    }

    @Test
    public void theTraitCardIsSharedAndTheFailureKeepsThePageLocked() {
        openBanner();
        Screens.signIn(server, "10001");
        String url = loadedUrl();

        bridge.actionShareTrait("https://h5.example/trait/unlock", "t-3", "2020-01-18");
        Screens.idle();
        // The share dialog is found by its class name as the fragment tag, after the idle lets the
        // transaction run.
        ShareTraitDialogFragment dialog = (ShareTraitDialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag(ShareTraitDialogFragment.class.getName());
        // The private shareBitmap field, read by reflection, must be set before the share target
        // is tapped.
        Screens.waitFor(() -> ReflectionHelpers.getField(dialog, "shareBitmap") != null);
        Pages.click(dialog.getView().findViewById(R.id.We_Circle));

        // The failed share leaves the page on its old URL, and the dialog is no longer added.
        assertEquals(url, loadedUrl());
        assertFalse(dialog.isAdded());
    }
}
