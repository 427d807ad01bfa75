/*
 * Tests the luck tab in two states. Logged out, the fortune sits under a visible blurred layer,
 * and tapping a quick test raises that test's click count in the store while the tab shows "861
 * 已测". Logged in through the login screen opened from the mine tab, the tab shows the user's own
 * name and birthday, hides the blur and draws a bar chart with twelve entries.
 */
package com.nc.home.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.home.R;
import com.nc.user.Screens;
import com.nc.user.ui.login.LoginActivity;
import com.nc.user.ui.login.LoginFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LuckTabTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void loggedOutTheFortuneIsBlurredAndAQuickTestTapIsCounted() {
        HomeActivity activity = Home.launch();
        View luck = Home.tab(activity, "运势", LuckFragment.class).getView();
        // "尚未登录" marks the logged-out state that the assertions below depend on.
        Home.waitForText(luck, "尚未登录");
        assertEquals(View.VISIBLE, luck.findViewById(R.id.blurred_layer).getVisibility());

        Home.click(Screens.findText(luck, "姻缘合婚"));
        // The tap is checked on the server side, through the clicknum of the stored quick test row
        // reaching 1.
        Screens.waitFor(() -> server.store().find("quickCalculates", "title", "姻缘合婚").get("clicknum").getAsInt() == 1);
        assertNotNull(Screens.findText(luck, "861 已测"));
    }

    @Test
    public void afterLoggingInFromMineTheTabShowsTheUsersOwnFortune() {
        HomeActivity activity = Home.launch();
        Home.tab(activity, "我的", MineFragment.class);
        // Opening the mine tab while logged out starts LoginActivity, which Screens.open then
        // takes over.
        LoginActivity login = Screens.open(activity, LoginActivity.class);
        // The form fragment is found with its class name as the tag; its first two EditTexts get
        // the phone number and password, and its first Button submits them.
        LoginFragment form = (LoginFragment) login.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName());
        Screens.find(form.getView(), EditText.class, 0).setText("13800000001");
        Screens.find(form.getView(), EditText.class, 1).setText("abc12345");
        Screens.find(form.getView(), Button.class, 0).performClick();
        Screens.waitFor(login::isFinishing);
        // The login's result code and result intent are handed back to the home activity by hand,
        // under the intent the login was started with.
        shadowOf(activity).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // the fortune request that the login starts ends before the user opens 运势
        HomePresenter presenter = (HomePresenter) Home.home(activity).getPresenter();
        // The test waits on the presenter so that the tab opened next shows the result of that
        // request instead of racing it.
        Screens.waitFor(() -> !presenter.isQuickCalcPending());

        View luck = Home.tab(activity, "运势", LuckFragment.class).getView();
        Home.waitForText(luck, "小明");
        assertEquals(View.GONE, luck.findViewById(R.id.blurred_layer).getVisibility());
        assertEquals("1990-05-20", ((TextView) luck.findViewById(R.id.birthday)).getText().toString());
        // The chart's single data set must hold twelve entries.
        assertEquals(12, ((BarChart) luck.findViewById(R.id.chart)).getData().getDataSet().getEntries().size());
    }
}
