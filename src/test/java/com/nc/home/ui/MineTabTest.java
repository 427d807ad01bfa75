/*
 * Drives the home screen's 我的 tab under Robolectric against a BackendServer that setUp starts and
 * tearDown shuts down for every test. A signed-out user is expected to be sent to LoginActivity.
 * User 10001 is expected to see a name, order counts and an order entry. User 10002 gets
 * MineFortunetellerFragment, whose income figures change after a sync tap. Each test signs in, if
 * it signs in at all, before Home.launch, so the tab is built for that user.
 */
package com.nc.home.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorrilia.prinonia.server.BackendServer;
import com.nc.home.R;
import com.nc.user.Screens;
import com.nc.user.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Reads the current text of the view with this id under root; the cast fails if that view is
     * not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutAsksForLogin() {
        HomeActivity activity = Home.launch();
        // Signed out, the test expects the tab to yield no MineFragment and the activity to have
        // started LoginActivity instead.
        assertNull(Home.tab(activity, "我的", MineFragment.class));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInShowsTheUsersCounts() {
        Screens.signIn(server, "10001");
        HomeActivity activity = Home.launch();
        View mine = Home.tab(activity, "我的", MineFragment.class).getView();
        // The counts arrive after the tab shows, so the test polls until the concern count reads
        // 2. It then reads the other fields without waiting again.
        Screens.waitFor(() -> "2".equals(text(mine, R.id.concern)));
        assertEquals("小明", text(mine, R.id.name));
        assertEquals("1", text(mine, R.id.wait_pay_num));
        assertEquals("1", text(mine, R.id.doing_num));
        assertEquals("1", text(mine, R.id.wait_evaluate_num));
        assertEquals("1", text(mine, R.id.wait_pay_num_qt));
        assertEquals("1", text(mine, R.id.doing_num_qt));
        // Polls for the order entry's title text to appear under the tab rather than asserting at
        // once.
        Home.waitForText(mine, "玄真大师（八字详批）");
    }

    @Test
    public void aMasterSeesTheIncomeAndSyncsTheNewEarnings() {
        Screens.signIn(server, "10002");
        HomeActivity activity = Home.launch();
        View mine = Home.tab(activity, "我的", MineFortunetellerFragment.class).getView();
        // The three income fields start at 183.20 accumulated, 63.20 this month and 83.20
        // withdrawable.
        Screens.waitFor(() -> "183.20".equals(text(mine, R.id.accumulated_income)));
        assertEquals("63.20", text(mine, R.id.month_income));
        assertEquals("83.20", text(mine, R.id.withdrawal_income));
        assertEquals("1", text(mine, R.id.doing_num_qt));

        mine.findViewById(R.id.sync_income).performClick();
        // After the sync tap both totals rise by the same 24.00: 183.20 becomes 207.20 and 63.20
        // becomes 87.20.
        Screens.waitFor(() -> "207.20".equals(text(mine, R.id.accumulated_income)));
        assertEquals("87.20", text(mine, R.id.month_income));
    }
}
