/*
 * Checks phone and password login under Robolectric against a local backend. The login screen is
 * opened through AppRouter, and the form is filled through the fragment's data binding. Input
 * mistakes are reported by toasts straight after the click, while a wrong password is reported
 * only after the backend answers.
 */
package com.nc.user.ui.login;

import com.common.AppRouter;
import com.common.data.LoginResult;
import com.lorrilia.prinonia.server.BackendServer;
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
public class LoginTest {
    private BackendServer server;
    /**
     * Both fields are set in setUp from the screen AppRouter.openLogin starts.
     */
    private LoginActivity activity;
    private LoginFragment login;

    @Before
    public void setUp() {
        server = Screens.startServer();
        android.app.Activity home = Screens.host();
        AppRouter.openLogin(home, 1);
        activity = Screens.open(home, LoginActivity.class);
        login = (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName());
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private void login(String phone, String password) {
        login.binding.accountEditText.setText(phone);
        login.binding.passwordEditText.setText(password);
        login.binding.loginButton.performClick();
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        login("13800000001", "abc12345");
        Screens.waitFor(activity::isFinishing);
        // The result intent carries LoginResult: userId holds the phone and token holds the
        // password typed. The auth token from registerResult is the one the server maps back to
        // user 10001.
        LoginResult result = shadowOf(activity).getResultIntent().getParcelableExtra("extra_result_login_login_data");
        assertEquals("13800000001", result.userId);
        assertEquals("abc12345", result.token);
        assertEquals("10001", server.store().userOfToken(result.registerResult.data.auth_token).get("userId").getAsString());
    }

    @Test
    public void showsWhatIsWrongWithTheInput() {
        // An empty phone and a phone that is too short are rejected at once, so they need no wait.
        login("", "abc12345");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login("1380000", "abc12345");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        login("13800000001", "wrong-pw");
        // The wrong password is checked by the backend, so its toast arrives only after waiting.
        Screens.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
