package com.nc.home.ui;

import android.view.View;
import android.widget.TextView;

import com.lorrilia.prinonia.server.BackendServer;
import com.nc.home.R;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MasterMineTabTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheIncomeAndSyncsTheNewEarnings() {
        Screens.signIn(server, "10002");
        HomeActivity activity = Home.launch();
        View mine = Home.tab(activity, "我的", MineFortunetellerFragment.class).getView();
        Screens.waitFor(() -> "183.20".equals(text(mine, R.id.accumulated_income)));
        assertEquals("63.20", text(mine, R.id.month_income));
        assertEquals("83.20", text(mine, R.id.withdrawal_income));
        assertEquals("1", text(mine, R.id.doing_num_qt));

        mine.findViewById(R.id.sync_income).performClick();
        Screens.waitFor(() -> "207.20".equals(text(mine, R.id.accumulated_income)));
        assertEquals("87.20", text(mine, R.id.month_income));
    }
}
