/*
 * Signs in with a phone number and password. login checks the phone first and the password only if
 * the phone passes, so only the first error is toasted. Otherwise it calls the login API, shows
 * progress through loading, and on success hands the phone, password and server result to the
 * LoginView. Registration requests are forwarded to the LoginView, and a pending login is
 * cancelled when the view model is cleared.
 */
package com.nc.user.ui.login.viewmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.common.BaseResultObserver;
import com.core.api.HttpManager;
import com.core.bean.LoginResultBean;
import com.nc.user.ui.login.util.InputValidator;

/**
 * 手机号密码登录
 */
public class LoginViewModel extends BaseViewModel {
    public final ObservableField<String> username = new ObservableField<>();
    public final ObservableField<String> password = new ObservableField<>();
    public final ObservableBoolean loading = new ObservableBoolean();
    Disposable loginDisposable;

    public LoginViewModel(Context context) {
        super(context, null, false);
    }

    public void login() {
        final String phone = username.get();
        final String password = this.password.get();
        // For example, an empty phone with a short password toasts only the empty-phone message.
        String message = InputValidator.checkPhone(phone, context);
        if (message == null) {
            message = InputValidator.checkPassword(password, context);
        }
        if (message != null) {
            showToast(message);
            return;
        }
        HttpManager.getApiService().login(phone, password, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<LoginResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored for onCleared, and marks the start of loading.
                        loginDisposable = d;
                        loading.set(true);
                    }

                    @Override
                    public void onSuccess(LoginResultBean result) {
                        if (listener != null) {
                            // phone and password were captured before the request, so later edits
                            // to the fields do not change what is reported.
                            listener.onLoginSucceeded(phone, password, result);
                        }
                    }

                    @Override
                    public void onFailure(LoginResultBean result) {
                        // Failure replies are shown through their message text.
                        showToast(result.message);
                    }

                    @Override
                    public void onFinished() {
                        loading.set(false);
                    }
                });
    }

    public void register() {
        // Same as goToRegister.
        goToRegister();
    }

    public void goToRegister() {
        if (listener != null) {
            listener.showRegister();
        }
    }

    @Override
    protected void onCleared() {
        // Disposing stops callbacks from reaching the listener after the view model is cleared.
        if (loginDisposable != null && !loginDisposable.isDisposed()) {
            loginDisposable.dispose();
            loginDisposable = null;
        }
        super.onCleared();
    }
}
