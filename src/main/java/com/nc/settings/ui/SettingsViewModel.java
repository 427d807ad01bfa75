/*
 * Backs the main settings screen. The constructor fills the bound fields from UserInfoRegister and
 * AppInfo, and the click methods forward to the callback when one is set. updateReceiveOrderStatus
 * sends the switch state to the server. A stored receive-order value of 0 means enabled and any
 * other value disabled; the same encoding is sent to the API as a string and saved again on
 * success. loading is set on subscribe and cleared in onFinished.
 */
package com.nc.settings.ui;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import io.reactivex.disposables.Disposable;

import com.common.BaseResultObserver;
import com.common.app.AppInfo;
import com.common.app.UserInfoRegister;
import com.core.api.HttpManager;
import com.core.bean.ChangeReceiveOrderStatusBean;

public class SettingsViewModel extends BaseObservable {
    public ObservableField<String> userName = new ObservableField<>();
    public ObservableField<String> versionText = new ObservableField<>();
    public ObservableField<String> receiveOrderStatusText = new ObservableField<>();
    public ObservableBoolean
            receiveOrderEnabled = new ObservableBoolean(),
            loading = new ObservableBoolean(),
            autoReceive = new ObservableBoolean();
    private SettingsListener callback;
    private UserInfoRegister userInfo;

    public SettingsViewModel(Context context) {
        // Reassigning the parameter makes every later use, including UserInfoRegister and AppInfo,
        // receive the application context.
        context = context.getApplicationContext();
        userInfo = new UserInfoRegister(context);
        userName.set(userInfo.getMaskedPhone());
        versionText.set("V" + AppInfo.getVersionName(context));
        receiveOrderStatusText.set(
                userInfo.getReceiveOrder() == 0 ? "(已开启)" : "(已关闭)");
        receiveOrderEnabled.set(userInfo.getReceiveOrder() == 0);
        // True only when the stored type is exactly 1.
        autoReceive.set(userInfo.getType()==1);
    }

    /**
     * Until this is set, every click method below does nothing.
     */
    void setCallback(SettingsListener callback) {
        this.callback = callback;
    }

    public void onPersonalDataClicked() {
        if (callback != null) {
            callback.onPersonalDataRequested();
        }
    }

    public void onModifyPasswordClicked() {
        if (callback != null) {
            callback.onModifyPasswordRequested();
        }
    }

    public void onFeedbackClicked() {
        if (callback != null) {
            callback.onFeedbackRequested();
        }
    }

    public void onUpdateCheckClicked() {
        if (callback != null) {
            callback.onUpdateCheckRequested();
        }
    }

    public void onFinishClicked() {
        if (callback != null) {
            callback.onFinishRequested();
        }
    }

    void updateReceiveOrderStatus(final boolean enabled) {
        // enabled true sends "0" and false sends "1", the same encoding the constructor reads from
        // storage.
        HttpManager.getApiService().setReceiveOrderStatus(userInfo.getAuthToken(), enabled ? "0" : "1")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<ChangeReceiveOrderStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loading.set(true);
                    }

                    @Override
                    public void onSuccess(ChangeReceiveOrderStatusBean data) {
                        super.onSuccess(data);
                        // The observables and the stored value change only after the server
                        // accepts, so a SettingsViewModel created later starts from the new state.
                        receiveOrderEnabled.set(enabled);
                        receiveOrderStatusText.set(enabled? "(已开启)" : "(已关闭)" );
                    userInfo.setReceiveOrder( enabled?0:1);
                    if (callback != null) {
                                // Only this path calls the callback, so onReceiveOrderToggled is
                                // always called here with true.
                                callback.onReceiveOrderToggled(true, enabled);
                    }
                    }

                    @Override
                    public void onFailure(ChangeReceiveOrderStatusBean data) {
                        super.onFailure(data);
                        // Resets the observable to the opposite of the requested value, which is
                        // the state before the user flipped the switch.
                        receiveOrderEnabled.set(!enabled);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // loading is cleared here after super.onFinished.
                        loading.set(false);
                    }
                });
    }
}
