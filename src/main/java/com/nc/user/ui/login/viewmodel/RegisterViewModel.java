/*
 * Extends the captcha flow with account registration. register validates the phone, account and
 * password in turn, then requires a session id from a successful captcha verification. Only after
 * that does it send the registration request, and it reports success to the listener. The bindable
 * fields hold the form input and the registering flag, and onCleared disposes the registration
 * request before the captcha model's own cleanup.
 */
package com.nc.user.ui.login.viewmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.common.BaseResultObserver;
import com.common.app.AppInfo;
import com.core.api.HttpManager;
import com.core.bean.RegisterResultBean;
import com.nc.user.ui.login.util.InputValidator;

public class RegisterViewModel extends CaptchaViewModel {
    public final ObservableBoolean registering = new ObservableBoolean();
    public final ObservableField<String> account = new ObservableField<>();
    public final ObservableField<String> password = new ObservableField<>();
    /**
     * Starts as an empty string, so the invite code sent with the request is empty rather than
     * null when the user leaves it blank.
     */
    public final ObservableField<String> inviteCode = new ObservableField<>("");
    public final ObservableField<String> submitText = new ObservableField<>("注册");
    public final ObservableBoolean submitEnabled = new ObservableBoolean(true);
    /**
     * Set in onSubscribe and disposed in onCleared.
     */
    Disposable registerDisposable;

    public RegisterViewModel(Context context, boolean login) {
        // No title is passed to the base model.
        super(context, null, login);
    }

    @Override
    protected void onCreate(Bundle data) {
        super.onCreate(data);
    }

    public void register() {
        String phone = mobile.get();
        String account = this.account.get();
        String password = this.password.get();
        // The request's captcha argument is the session id saved by a successful captcha
        // verification, not the typed captcha text.
        String captcha = sessionId.get();
        // Each check returns an error message, or null when the input is valid
        String mobileHint = InputValidator.checkPhone(phone, context);
        // Checks run in the order phone, account, password; the first failing check is toasted and
        // the method returns. Example: with a valid phone and an empty account, mobileHint becomes
        // the account message, the next branch toasts it, and the password is never checked.
        if (mobileHint == null) {
            mobileHint = InputValidator.checkAccount(account, context);
        } else {
            showToast(mobileHint);
            return;
        }
        if (mobileHint == null) {
            mobileHint = InputValidator.checkPassword(password, context);
        } else {
            showToast(mobileHint);
            return;
        }
        // Catches a failure of the last check, the password.
        if (mobileHint != null) {
            showToast(mobileHint);
            return;
        }
        // Without a verified captcha, no request is sent.
        if (TextUtils.isEmpty(captcha)) {
            showToast("请先获取验证码");
            return;
        }
        // The arguments are, in order, the phone, password, account, session id, the app's channel
        // and the invite code.
        HttpManager.getApiService().register(phone, password, account, captcha, AppInfo.getChannel(), this.inviteCode.get())

        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseResultObserver<RegisterResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        registerDisposable = d;
                        registering.set(true);
                    }

                    @Override
                    public void onBeanReceived(RegisterResultBean result) {
                        super.onBeanReceived(result);
                        // Toasts the server's message for every bean that arrives, which is why
                        // onFailure adds nothing of its own.
                        showToast(result.message);
                    }

                    @Override
                    public void onFailure(RegisterResultBean result) {

                    }

                    @Override
                    public void onSuccess(RegisterResultBean result) {
                        // The listener receives the phone, the password and the server's result.
                        notifyRegistered(phone, password, result);
                    }

                    @Override
                    public void onFinished() {
                        registering.set(false);
                    }
                });

    }

    @Override
    protected void onCleared() {
        // Disposes the registration request first, then lets CaptchaViewModel dispose the
        // verification request.
        if (registerDisposable != null && !registerDisposable.isDisposed()) {
            registerDisposable.dispose();
            registerDisposable = null;
        }
        super.onCleared();
    }

    /**
     * Skipped silently when no listener is attached.
     */
    void notifyRegistered(String phone, String username, RegisterResultBean bean) {
        if (listener != null) {
            listener.onRegisterSucceeded(phone, username, bean);
        }
    }

    public void goToLogin() {
        if (listener != null) {
            listener.showLogin();
        }
    }

    public void openProtocol() {
        if (listener != null) {
            listener.showRegisterProtocol();
        }
    }
}
