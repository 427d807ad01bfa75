package com.nc.settings.ui;

import android.view.View;

import com.common.AppRouter;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.settings.R;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private SettingsActivity openSettings(String userId) {
        Screens.signIn(server, userId);
        android.app.Activity home = Screens.host();
        AppRouter.openSettings(home, 1);
        return Screens.open(home, SettingsActivity.class);
    }

    @Test
    public void checksForAnUpdate() {
        SettingsActivity activity = openSettings("10001");
        ((View) Screens.findText(activity.findViewById(R.id.container), "检查更新").getParent()).performClick();
        Screens.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
