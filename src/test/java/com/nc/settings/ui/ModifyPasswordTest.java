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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordTest {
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
    public void checksTheInputThenChangesThePassword() {
        android.app.Activity home = Screens.host();
        AppRouter.openSettings(home, 1);
        SettingsActivity activity = Screens.open(home, SettingsActivity.class);
        View screen = activity.findViewById(R.id.container);
        Screens.findText(screen, "修改密码").performClick();
        Screens.idle();

        Screens.findText(screen, "提交").performClick();
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        Screens.find(screen, EditText.class, 0).setText("abc12345");
        Screens.find(screen, EditText.class, 1).setText("new");
        Screens.find(screen, EditText.class, 2).setText("new");
        Screens.findText(screen, "提交").performClick();
        assertEquals("密码长度为6-16位", ShadowToast.getTextOfLatestToast());
        Screens.find(screen, EditText.class, 1).setText("newpass1");
        Screens.findText(screen, "提交").performClick();
        assertEquals("两次新密码请输入一致", ShadowToast.getTextOfLatestToast());
        Screens.find(screen, EditText.class, 2).setText("newpass1");
        Screens.findText(screen, "提交").performClick();
        Screens.waitFor(() -> Screens.findText(screen, "密码修改成功") != null);
        assertEquals("newpass1", server.store().find("users", "userId", "10001").get("password").getAsString());

        Screens.findText(screen, "确定").performClick();
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("modify_type", 0));
        assertEquals("newpass1", shadowOf(activity).getResultIntent().getStringExtra("modify_type_modify_success_new_password"));
    }
}
