/*
 * Resets a forgotten password, then logs in with the new one, under Robolectric against a local
 * backend. The retrieve menu item opens RetrieveFragment, which takes the phone and leads to
 * ResetFragment. There the captcha from the server's captchas store unlocks sending the SMS. The
 * new password and the SMS code are then submitted. Reaching the login form and finishing the
 * activity with the new password shows the reset took effect on the server.
 */
package com.nc.user.ui.login;

import android.widget.Button;
import android.widget.EditText;

import com.common.AppRouter;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.user.R;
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
public class ResetPasswordTest {
    /**
     * The account with this phone already exists in the server's data.
     */
    private static final String PHONE = "13800000003";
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
    public void resetsThePasswordThenLogsInWithTheNewOne() {
        android.app.Activity home = Screens.host();
        AppRouter.openLogin(home, 1);
        LoginActivity activity = Screens.open(home, LoginActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_retrieve);
        Screens.idle();
        RetrieveFragment retrieve = (RetrieveFragment) activity.getSupportFragmentManager().findFragmentByTag(RetrieveFragment.class.getName());
        retrieve.binding.codeEdit.setText(PHONE);
        // The first Button in the retrieve page, in depth-first order, is the one that moves on.
        Screens.find(retrieve.getView(), Button.class, 0).performClick();
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ResetFragment.class.getName()) != null);

        ResetFragment reset = (ResetFragment) activity.getSupportFragmentManager().findFragmentByTag(ResetFragment.class.getName());
        reset.binding.sendCodeButton.performClick();
        Screens.waitFor(() -> server.store().find("captchas", "phone", PHONE) != null);
        CodeDialog dialog = (CodeDialog) reset.getChildFragmentManager().findFragmentByTag(CodeDialog.class.getName());
        Screens.find(dialog.getView(), EditText.class, 0).setText(server.store().find("captchas", "phone", PHONE).get("code").getAsString());
        dialog.binding.submitButton.performClick();
        // sessionId is set once the captcha is accepted. Only after that is the SMS code in the
        // store.
        Screens.waitFor(() -> reset.getViewModel().sessionId.get() != null);
        // firstEdit takes the new password and secondEdit the SMS code read from the server's sms
        // store.
        reset.binding.firstEdit.setText("newpass1");
        reset.binding.secondEdit.setText(server.store().find("sms", "phone", PHONE).get("captcha").getAsString());
        reset.binding.submitButton.performClick();
        Screens.waitFor(() -> "重置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The toast shows before the screen returns to login, so the looper is run once more
        // before LoginFragment is checked.
        Screens.idle();

        LoginFragment login = (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName());
        assertEquals(true, login.isVisible());
        login.binding.accountEditText.setText(PHONE);
        login.binding.passwordEditText.setText("newpass1");
        login.binding.loginButton.performClick();
        // Finishing shows the server accepted the new password.
        Screens.waitFor(activity::isFinishing);
    }
}
