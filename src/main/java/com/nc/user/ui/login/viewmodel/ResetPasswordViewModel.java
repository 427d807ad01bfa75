/*
 * Resets a password after a captcha verification. resetPassword reads the phone in mobile, the
 * phone typed into phone and the new password, then validates them. It also requires the session
 * id from CaptchaViewModel's verification before it sends the reset request. Success is toasted
 * and handed to the listener, and the request handle is disposed in onCleared before the captcha
 * model's own cleanup.
 */
package com.nc.user.ui.login.viewmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.common.BaseResultObserver;
import com.core.api.HttpManager;
import com.core.bean.ResetPasswordBean;
import com.nc.user.ui.login.util.InputValidator;

public class ResetPasswordViewModel extends CaptchaViewModel {
    public final ObservableField<String> phone = new ObservableField<>();
    public final ObservableField<String> newPassword = new ObservableField<>();
    public final ObservableBoolean resetting = new ObservableBoolean();
    public final ObservableField<String> code = new ObservableField<>("获取验证码");
    public final ObservableBoolean phoneFieldSuccess = new ObservableBoolean(true);
    Disposable resetDisposable;

    public ResetPasswordViewModel(Context context, String enterPhone, boolean isCreation) {
        // enterPhone is passed to the base model as its title argument.
        super(context, enterPhone, isCreation);
    }

    public void goBack() {
        if (listener != null) {
            // Clears the whole back stack rather than going back one step.
            listener.popAllBackStack();
        }
    }

    public void resetPassword() {
        String originalPhone = mobile.get();
        String entered = phone.get();
        String newPassword = this.newPassword.get();
        // As in registration, the captcha sent is the session id from a successful verification,
        // so it stays empty until the captcha dialog succeeds.
        String captcha = sessionId.get();
        // Each check returns an error message, or null when the input is valid
        String message = InputValidator.checkPhone(originalPhone, context);
        if (message == null) {
            message = InputValidator.checkPassword(newPassword, context);
        } else {
            showToast(message);
            return;
        }
        if (message == null) {
            message = InputValidator.checkAccount(entered, context);
        } else {
            showToast(message);
            return;
        }
        if (message != null) {
            showToast(message);
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            showToast("请先获取验证码");
            return;
        }
        // The arguments are, in order, the mobile phone, session id, typed phone and new password.
        HttpManager.getApiService().resetPassword(originalPhone, captcha, entered, newPassword)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseResultObserver<ResetPasswordBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        resetDisposable = d;
                        resetting.set(true);
                    }

                    @Override
                    public void onBeanReceived(ResetPasswordBean result) {
                        super.onBeanReceived(result);
                    }

                    @Override
                    public void onFailure(ResetPasswordBean result) {
                        // A server rejection is toasted with the server's own message.
                        showToast(result.message);
                    }

                    @Override
                    public void onSuccess(ResetPasswordBean result) {
                        showToast("重置成功");
                        // Success is toasted with a fixed text first, then reported to the
                        // listener.
                        notifyPasswordReset(originalPhone, entered, result);
                    }

                    @Override
                    public void onFinished() {
                        resetting.set(false);
                    }
                });

    }

    @Override
    protected void onCleared() {
        // Disposes the reset request before the base class disposes the verification request.
        if (resetDisposable != null && !resetDisposable.isDisposed()) {
            resetDisposable.dispose();
            resetDisposable = null;
        }
        super.onCleared();
    }

    /**
     * Only the typed phone and the result reach the listener; originalPhone is accepted but not
     * passed on.
     */
    void notifyPasswordReset(String originalPhone, String enteredPhone, ResetPasswordBean resetPasswordBean) {
        if (listener != null) {
            listener.onPasswordReset(enteredPhone, resetPasswordBean);
        }
    }

}
