/*
 * View model for the password form. submitPasswordChange validates the three bound fields and, if
 * they pass, calls the update-password API. Checks run in a fixed order and stop at the first
 * failure, each with its own toast. The request runs on the io scheduler with results on the main
 * thread. submitting is set on subscribe and cleared in onFinished; success reaches the callback,
 * failure shows the server's message.
 */
package com.nc.settings.ui;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;

import io.reactivex.disposables.Disposable;

import com.common.BaseResultObserver;
import com.common.app.UserInfoRegister;
import com.common.utils.ToastUtils;
import com.common.utils.ValidatorUtils;
import com.core.api.HttpManager;
import com.core.bean.UpdatePasswordBean;
import com.nc.settings.R;

public class ModifyPwdViewModel extends BaseObservable {
  public ObservableField<String> oldPassword = new ObservableField<>();
  public ObservableField<String> newPassword = new ObservableField<>();
  public ObservableField<String> confirmPassword = new ObservableField<>();
  public final ObservableBoolean submitting = new ObservableBoolean();
  private Context context;
  private SettingsListener callback;

  public ModifyPwdViewModel(Context context) {
    // Keeps only the application context, so a pending request does not hold the activity.
    this.context = context.getApplicationContext();
  }

  void setCallback(SettingsListener callback) {
    this.callback = callback;
  }

  public void submitPasswordChange() {
    final String oldPwd = oldPassword.get();
    final String newPwd = newPassword.get();
    final String confirmPwd = confirmPassword.get();
    if (TextUtils.isEmpty(oldPwd)) {
      ToastUtils.show("请输入旧密码");
    } else if (TextUtils.isEmpty(newPwd)) {
      ToastUtils.show("请输入新密码");
    } else if (TextUtils.isEmpty(confirmPwd)) {
      ToastUtils.show("请再次输入新密码");
    } else if (!ValidatorUtils.isPasswordLength(newPwd)) {
      ToastUtils.show(context.getString(R.string.login_invalid_password));
    } else if (!newPwd.equals(confirmPwd)) {
      ToastUtils.show("两次新密码请输入一致");
    } else {
      // Only this branch sends a request.
      UserInfoRegister userInfo = new UserInfoRegister(context);
      String authToken = userInfo.getAuthToken();
      // With no stored auth token the request is skipped and no message is shown.
      if (!TextUtils.isEmpty(authToken)) {
        HttpManager.getApiService()
            .updatePassword(authToken, oldPwd, newPwd, confirmPwd)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new BaseResultObserver<UpdatePasswordBean>() {
              @Override public void onSuccess(UpdatePasswordBean data) {
                // Reports the values captured at submit time, so edits made while the request runs
                // do not change what is reported.
                notifyPasswordModified(oldPwd, newPwd);
              }

              @Override public void onFailure(UpdatePasswordBean data) {
                ToastUtils.show(data.message);
              }

              @Override public void onSubscribe(Disposable d) {
                submitting.set(true);
              }

              @Override public void onFinished() {
                submitting.set(false);
              }
            });
      }
    }
  }

  private void notifyPasswordModified(String oldPassword, String newPassword) {
    if (callback != null) {
      callback.onPasswordModified(oldPassword, newPassword);
    }
  }
}
