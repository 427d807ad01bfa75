package com.nc.home.ui;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.home.R;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
        Home.waitForText(luck, "尚未登录");
        assertEquals(View.VISIBLE, luck.findViewById(R.id.blurred_layer).getVisibility());

        Home.click(Screens.findText(luck, "姻缘合婚"));
        Screens.waitFor(() -> server.store().find("quickCalculates", "title", "姻缘合婚").get("clicknum").getAsInt() == 1);
        assertNotNull(Screens.findText(luck, "861 已测"));
    }

    @Test
    public void loggedInShowsTheUsersOwnFortune() {
        Screens.signIn(server, "10001");
        HomeActivity activity = Home.launch();
        View luck = Home.tab(activity, "运势", LuckFragment.class).getView();
        Home.waitForText(luck, "小明");
        assertEquals(View.GONE, luck.findViewById(R.id.blurred_layer).getVisibility());
        assertEquals("1990-05-20", ((TextView) luck.findViewById(R.id.birthday)).getText().toString());
        assertEquals(12, ((BarChart) luck.findViewById(R.id.chart)).getData().getDataSet().getEntries().size());
    }
}
