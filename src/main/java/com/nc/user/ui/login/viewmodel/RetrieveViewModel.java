/*
 * Checks that a phone number is registered before the password reset continues. sendCode validates
 * the bound text locally, and on a bad number it shows a toast and stops. Otherwise it queries the
 * server on an io thread and handles the answer on the main thread. codeSent turns true once the
 * request is subscribed, and onFinished sets it back to false. A successful answer goes to the
 * listener together with the phone that was checked. The subscription is kept so that onCleared
 * can dispose it.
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
import com.core.bean.PhoneExistBean;
import com.nc.user.ui.login.util.InputValidator;

/**
 * 找回密码第一步：输入手机号，确认已注册后进入重置密码
 */
public class RetrieveViewModel extends BaseViewModel {
    /** 输入的手机号 */
    public final ObservableField<String> text = new ObservableField<>();
    /** 正在确认手机号 */
    public final ObservableBoolean codeSent = new ObservableBoolean();
    /**
     * Set in onSubscribe and disposed in onCleared, so the callbacks do not touch the view model
     * after it is cleared.
     */
    Disposable checkDisposable;

    public RetrieveViewModel(Context context) {
        super(context, null, false);
    }

    public void sendCode() {
        // Captured once as final, so the listener gets the number that was actually sent even if
        // the field changes during the request.
        final String phone = text.get();
        // A non-null result is the message to show; null means the number passed the local check.
        String message = InputValidator.checkPhone(phone, context);
        if (message != null) {
            showToast(message);
            return;
        }
        HttpManager.getApiService().checkPhoneExist(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<PhoneExistBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        checkDisposable = d;
                        codeSent.set(true);
                    }

                    @Override
                    public void onSuccess(PhoneExistBean result) {
                        if (listener != null) {
                            listener.onPhoneChecked(phone, result);
                        }
                    }

                    @Override
                    public void onFailure(PhoneExistBean result) {
                        showToast(result.message);
                    }

                    @Override
                    public void onFinished() {
                        codeSent.set(false);
                    }
                });
    }

    @Override
    protected void onCleared() {
        if (checkDisposable != null && !checkDisposable.isDisposed()) {
            checkDisposable.dispose();
            checkDisposable = null;
        }
        super.onCleared();
    }
}
