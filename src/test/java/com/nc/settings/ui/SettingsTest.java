/*
 * Drives the settings screen under Robolectric against a local backend, reached the same way the
 * home screen opens it: through the intent AppRouter.openSettings starts. Each test signs in its
 * own user, opens settings and acts on views found by their visible text. It checks toasts, the
 * records the server stores, the user info saved on the device, and the result intent the activity
 * finishes with. Answers from the backend arrive on other threads, so those checks wait with
 * Screens.waitFor. Checks made on the device alone are asserted straight after the click.
 */
package com.nc.settings.ui;

import android.view.View;
import android.widget.EditText;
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
        // No user is signed in here, because each test picks its own in openSettings.
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Signs in first so the screen opens with that user's saved account. The request code 1 is
     * only passed through to AppRouter.
     */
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
        // User 10002 starts with receiving orders on, so the label reads (已开启).
        assertEquals("(已开启)", Screens.findText(screen, "(已开启)").getText().toString());
        Switch receive = Screens.find(screen, Switch.class, 0);
        // The switch is set pressed before the click, as a finger on it would leave it.
        receive.setPressed(true);
        receive.performClick();
        Screens.waitFor(() -> "已关闭".equals(ShadowToast.getTextOfLatestToast()));
        // After the switch is turned off, reciveOrder is 1 both in the server's record and in the
        // saved user info.
        assertEquals(1, server.store().find("users", "userId", "10002").get("reciveOrder").getAsInt());
        assertEquals(1, new UserInfoRegister(activity).getReceiveOrder());
        assertTrue(Screens.findText(screen, "(已关闭)") != null);
    }

    @Test
    public void logsOut() {
        SettingsActivity activity = openSettings("10001");
        Screens.findText(activity.findViewById(R.id.container), "退出登录").performClick();
        assertTrue(activity.isFinishing());
        // Logging out finishes the screen with modify_type 3. The password change below finishes
        // it with 2.
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("modify_type", 0));
    }

    @Test
    public void checksForAnUpdate() {
        SettingsActivity activity = openSettings("10001");
        ((View) Screens.findText(activity.findViewById(R.id.container), "检查更新").getParent()).performClick();
        Screens.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refusesAnEmptyFeedback() {
        SettingsActivity activity = openSettings("10001");
        View screen = activity.findViewById(R.id.container);
        Screens.findText(screen, "意见与反馈").performClick();
        // Runs the main looper so the feedback page is built before its views are looked up.
        Screens.idle();

        Screens.findText(screen, "提交").performClick();
        // The empty-input toast is asserted with no wait, so this check is made before any request
        // is sent.
        assertEquals("请输入你的意见或反馈", ShadowToast.getTextOfLatestToast());
        Screens.find(screen, EditText.class, 0).setText("希望增加塔罗牌测算");
        Screens.findText(screen, "提交").performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checksTheInputThenChangesThePassword() {
        SettingsActivity activity = openSettings("10001");
        View screen = activity.findViewById(R.id.container);
        Screens.findText(screen, "修改密码").performClick();
        Screens.idle();

        // The checks come in a fixed order: an empty old password first, then the 6-16 length
        // rule, then the two new passwords matching.
        Screens.findText(screen, "提交").performClick();
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        Screens.find(screen, EditText.class, 0).setText("abc12345");
        Screens.find(screen, EditText.class, 1).setText("new");
        Screens.find(screen, EditText.class, 2).setText("new");
        Screens.findText(screen, "提交").performClick();
        // "new" has 3 characters, under the minimum of 6.
        assertEquals("密码长度为6-16位", ShadowToast.getTextOfLatestToast());
        Screens.find(screen, EditText.class, 1).setText("newpass1");
        Screens.findText(screen, "提交").performClick();
        // The new password is now "newpass1" and the confirmation is still "new", so the mismatch
        // check is the one that fails.
        assertEquals("两次新密码请输入一致", ShadowToast.getTextOfLatestToast());
        Screens.find(screen, EditText.class, 2).setText("newpass1");
        Screens.findText(screen, "提交").performClick();
        // The success text appears only after the backend answers, which is why this step waits.
        Screens.waitFor(() -> Screens.findText(screen, "密码修改成功") != null);
        assertEquals("newpass1", server.store().find("users", "userId", "10001").get("password").getAsString());

        Screens.findText(screen, "确定").performClick();
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("modify_type", 0));
        assertEquals("newpass1", shadowOf(activity).getResultIntent().getStringExtra("modify_type_modify_success_new_password"));
    }
}
