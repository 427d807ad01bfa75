/*
 * Registers a new phone number end to end under Robolectric against a local backend. The order is
 * fixed: the picture captcha code, read from the server's captchas store, unlocks the SMS step and
 * sets a sessionId. The SMS code, read from the sms store, then completes registration with a
 * password. The success page's btnImprove must lead to InformationFragment.
 */
package com.nc.user.ui.login;

import android.widget.EditText;

import com.common.AppRouter;
import com.google.gson.JsonObject;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * The number is not one of the server's users, so registration can create it.
     */
    private static final String PHONE = "13900000009";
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
    public void registersANewPhoneThenOffersPersonalInformation() {
        android.app.Activity home = Screens.host();
        AppRouter.openLogin(home, 1);
        LoginActivity activity = Screens.open(home, LoginActivity.class);
        LoginFragment login = (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName());
        login.binding.registerTextView.performClick();
        Screens.idle();
        RegisterFragment register = (RegisterFragment) activity.getSupportFragmentManager().findFragmentByTag(RegisterFragment.class.getName());

        register.binding.etPhone.setText(PHONE);
        register.binding.btnVerify.performClick();
        // Pressing verify makes the server store a captcha for the phone. The test types that
        // stored code into CodeDialog instead of reading a picture.
        Screens.waitFor(() -> server.store().find("captchas", "phone", PHONE) != null);
        CodeDialog dialog = (CodeDialog) register.getChildFragmentManager().findFragmentByTag(CodeDialog.class.getName());
        Screens.find(dialog.getView(), EditText.class, 0).setText(server.store().find("captchas", "phone", PHONE).get("code").getAsString());
        dialog.binding.submitButton.performClick();
        // sessionId is set once the captcha is accepted. The SMS code is read only after that.
        Screens.waitFor(() -> register.getViewModel().sessionId.get() != null);

        register.binding.etVerifyCode.setText(server.store().find("sms", "phone", PHONE).get("captcha").getAsString());
        register.binding.etPassword.setText("pass1234");
        register.binding.btnSubmit.performClick();
        // Registration is complete when RegisterSuccessFragment is added. The stored user then has
        // the password typed.
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(RegisterSuccessFragment.class.getName()) != null);
        JsonObject user = server.store().find("users", "mobileNo", PHONE);
        assertEquals("pass1234", user.get("password").getAsString());

        RegisterSuccessFragment success = (RegisterSuccessFragment) activity.getSupportFragmentManager().findFragmentByTag(RegisterSuccessFragment.class.getName());
        success.binding.btnImprove.performClick();
        Screens.idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(InformationFragment.class.getName()));
    }
}
