/*
 * Contract between the login-flow fragments and their host. The success callbacks carry the values
 * the user submitted together with the server response, and the show methods ask the host to
 * switch screens. LoginActivity implements it with real fragment transactions, while
 * BaseLoginFragment implements it by forwarding each call to the activity, so a fragment can
 * simply call these methods on itself.
 */
package com.nc.user.ui;

import com.core.bean.LoginResultBean;
import com.core.bean.PhoneExistBean;
import com.core.bean.RegisterResultBean;
import com.core.bean.ResetPasswordBean;
import com.core.bean.UpdateUserInfo;

public interface LoginView {
  /**
   * 登录成功的数据回调
   */
  void onLoginSucceeded(String phone, String captcha,
                             LoginResultBean loginResultBean);

  /**
   * 注册成功的数据回调
   */
  void onRegisterSucceeded(String dataLogin, String dataUpdate,
                                RegisterResultBean registerResultBean);

  /**
   * 验证手机号
   */
  void onPhoneChecked(String phone, PhoneExistBean phoneExistBean);

  /**
   * 密码修改成功的数据回调
   */
  void onPasswordReset(String newPassword, ResetPasswordBean resetPasswordBean);

  /**
   * 用户资料修改后的回调
   */
  void onUserInfoUpdated(String name, int sex, String pwd, String birth,
                              String tag, UpdateUserInfo updateUserInfo);

  /**
   * 显示登录Fragment
   */
  void showLogin();

  /**
   * 显示注册Fragment
   */
  void showRegister();

  /**
   * 显示找回密码Fragment
   */
  void showRetrieve();

  /**
   * 显示注册成功Fragment
   */
  void showRegisterSuccess();

  /**
   * 显示重置密码的Fragment
   */
  void showReset();

  /**
   * 显示用户信息Fragment
   */
  void showInformation();

  /**
   * 关闭登录界面
   */
  void finishActivity();
  /**
   * 显示协议页面
   */
  void showRegisterProtocol();

  /**
   * 清除所有Fragment
   */
  void popAllBackStack();
}
