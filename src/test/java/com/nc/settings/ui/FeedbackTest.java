package com.nc.settings.ui;

import android.view.View;
import android.widget.EditText;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
        Screens.signIn(server, "10001");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void refusesAnEmptyFeedback() {
        android.app.Activity home = Screens.host();
        AppRouter.openSettings(home, 1);
        SettingsActivity activity = Screens.open(home, SettingsActivity.class);
        View screen = activity.findViewById(R.id.container);
        Screens.findText(screen, "意见与反馈").performClick();
        Screens.idle();

        Screens.findText(screen, "提交").performClick();
        assertEquals("请输入你的意见或反馈", ShadowToast.getTextOfLatestToast());
        Screens.find(screen, EditText.class, 0).setText("希望增加塔罗牌测算");
        Screens.findText(screen, "提交").performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
