/*
 * Common base for the login-flow fragments. It installs each fragment's layout toolbar as the
 * activity's action bar, styles that bar on request, and implements LoginView by forwarding every
 * call to the host activity. The host is captured in onAttach and released in onDetach, so a
 * LoginView call made while the fragment is detached does nothing. Instances are retained across
 * configuration changes and take part in the options menu.
 */
package com.nc.user.ui.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.common.BaseMvvmFragment;
import com.common.BaseViewModel;
import com.core.bean.LoginResultBean;
import com.core.bean.PhoneExistBean;
import com.core.bean.RegisterResultBean;
import com.core.bean.ResetPasswordBean;
import com.core.bean.UpdateUserInfo;
import com.nc.user.R;
import com.nc.user.ui.LoginView;

public abstract class BaseLoginFragment<VM extends BaseViewModel>
  extends BaseMvvmFragment<VM> implements LoginView {

  /**
   * Holds the simple class name of the concrete subclass, so each subclass gets its own value.
   */
  final String tag = getClass().getSimpleName();
  ActionBar actionBar;
  /**
   * The host activity seen as a LoginView; it is non-null only between onAttach and onDetach.
   */
  LoginView callback;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    //保存宿主的接口回调
    callback = (LoginView) context;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With an options menu enabled, onCreateOptionsMenu runs, and subclasses such as
    // InformationFragment call configureActionBar from there.
    setHasOptionsMenu(true);
    // A retained instance keeps the fragment object and its view model through rotation, so
    // onCreate and onDestroy run once per instance and not on every configuration change.
    setRetainInstance(true);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Every subclass layout needs a view with this id; the toolbar becomes the activity's action
    // bar again each time the view is rebuilt.
    Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
  }

  /**
   * 配置toolbar
   *
   * @param accentBackground 是否使用主题色背景，否则透明
   * @param title            标题
   */
  void configureActionBar(boolean accentBackground, String title) {
    // Reads the action bar that onViewCreated installed; the null check covers a host that has no
    // support action bar.
    actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      // Both branches set the same back icon and differ only in background: the accent colour, or
      // transparent so the content shows through the bar.
      if (accentBackground) {
        int color = ContextCompat.getColor(getContext(), com.resource.R.color.colorAccent);
        actionBar.setBackgroundDrawable(new ColorDrawable(color));
        actionBar.setHomeAsUpIndicator(R.drawable.back);
      } else {
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        actionBar.setHomeAsUpIndicator(R.drawable.back);
      }
      actionBar.setTitle(title);
    }
  }


  @Override
  public void onDetach() {
    super.onDetach();
    // Releasing the host here lets the forwarding methods below detect detachment through their
    // null checks.
    callback = null;
  }

  @Override
  public void onLoginSucceeded(String dataLogin, String dataUpdate,
                               LoginResultBean loginResultBean) {
    // Each forwarder follows the same pattern: a call made while detached, for example by a late
    // network result, is ignored instead of throwing.
    if (callback != null) {
      callback.onLoginSucceeded(dataLogin, dataUpdate, loginResultBean);
    }
  }

  @Override
  public void onRegisterSucceeded(String dataLogin,
                                  String dataUpdate, RegisterResultBean
                                    registerResultBean) {
    if (callback != null) {
      callback.onRegisterSucceeded(dataLogin, dataUpdate, registerResultBean);
    }
  }

  @Override
  public void onPasswordReset(String newPassword,
                              ResetPasswordBean resetPasswordBean) {
    if (callback != null) {
      callback.onPasswordReset(newPassword, resetPasswordBean);
    }
  }

  @Override
  public void onUserInfoUpdated(String name, int sex, String pwd, String birth,
                                String tag,
                                UpdateUserInfo
                                  updateUserInfo) {
    if (callback != null) {
      callback.onUserInfoUpdated(name, sex, pwd, birth,
        tag, updateUserInfo);
    }
  }

  @Override
  public void onPhoneChecked(String newPhone, PhoneExistBean phoneExistBean) {
    if (callback != null) {
      callback.onPhoneChecked(newPhone, phoneExistBean);
    }
  }

  @Override
  public void showLogin() {
    if (callback != null) {
      callback.showLogin();
    }
  }

  @Override
  public void showRegister() {
    if (callback != null) {
      callback.showRegister();
    }
  }

  @Override
  public void showRetrieve() {
    if (callback != null) {
      callback.showRetrieve();
    }
  }

  @Override
  public void showRegisterSuccess() {
    if (callback != null) {
      callback.showRegisterSuccess();
    }
  }

  @Override
  public void showReset() {
    if (callback != null) {
      callback.showReset();
    }
  }

  @Override
  public void showInformation() {
    if (callback != null) {
      callback.showInformation();
    }
  }

  @Override
  public void finishActivity() {
    if (callback != null) {
      callback.finishActivity();
    }
  }
  @Override
  public void showRegisterProtocol() {
    if (callback != null) {
      callback.showRegisterProtocol();
    }
  }
  @Override
  public void popAllBackStack() {
    if (callback != null) {
      callback.popAllBackStack();
    }
  }
}
