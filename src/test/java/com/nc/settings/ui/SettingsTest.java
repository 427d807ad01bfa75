package com.nc.settings.ui;

import android.view.View;
import android.widget.Switch;

import com.common.AppRouter;
import com.common.app.UserInfoRegister;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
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
    public void aMasterTurnsReceivingOrdersOff() {
        SettingsActivity activity = openSettings("10002");
        View screen = activity.findViewById(R.id.container);
        assertEquals("(已开启)", Screens.findText(screen, "(已开启)").getText().toString());
        Switch receive = Screens.find(screen, Switch.class, 0);
        receive.setPressed(true);
        receive.performClick();
        Screens.waitFor(() -> "已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().find("users", "userId", "10002").get("reciveOrder").getAsInt());
        assertEquals(1, new UserInfoRegister(activity).getReceiveOrder());
        assertTrue(Screens.findText(screen, "(已关闭)") != null);
    }

    @Test
    public void logsOut() {
        SettingsActivity activity = openSettings("10001");
        Screens.findText(activity.findViewById(R.id.container), "退出登录").performClick();
        assertTrue(activity.isFinishing());
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("modify_type", 0));
    }
}
