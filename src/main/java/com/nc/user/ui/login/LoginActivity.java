/*
 * Hosts the login-flow fragments in R.id.container and is the LoginView that BaseLoginFragment
 * subclasses report to. It turns their callbacks into fragment transactions and saved results. The
 * login screen is added once as the base; the register, protocol, retrieve and reset screens
 * replace it and push back-stack entries named TYPE_REGISTER or TYPE_RETRIEVE, so a finished flow
 * can pop its whole group by name. Results go into loginResult and updateInfoResult, survive
 * recreation through onSaveInstanceState, and are returned to the caller in finish. The
 * extra_login_type extra (1 for login, the default, or 2 for profile completion) chooses the first
 * screen, where the token comes from, and what finish returns.
 */
package com.nc.user.ui.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.view.ActionMode;
import android.text.TextUtils;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.BaseActivity;
import com.common.data.LoginResult;
import com.common.data.UpdateInfoResult;
import com.common.utils.SoftInputResizer;
import com.common.utils.statusbar.StatusBarUtils;
import com.core.bean.LoginResultBean;
import com.core.bean.PhoneExistBean;
import com.core.bean.RegisterResultBean;
import com.core.bean.ResetPasswordBean;
import com.core.bean.UpdateUserInfo;
import com.nc.user.R;
import com.nc.user.ui.LoginView;

/**
 * Registered with ARouter under this path, so other modules can start the activity by path instead
 * of by class.
 */
@Route(path = "/user/aty/login")
public class LoginActivity extends BaseActivity implements LoginView {
  static final String TAG = LoginActivity.class.getName();
  /**
   * Bundle keys for the two result objects; the class name prefix keeps them apart from keys used
   * by other classes.
   */
  private static final String SAVE_KEY_LOGIN_INFO = TAG + ".save_key_login_info";
  private static final String SAVE_KEY_USER_INFO = TAG + ".save_key_user_info";
  /**
   * 保存注册登录信息，会同时保存注册信息与登录信息
   */
  private LoginResult loginResult;
  /**
   * 保存完善个人信息界面的信息
   */
  private UpdateInfoResult updateInfoResult;
  /**
   * InformationFragment需要一个token信息为用户登录，Activity启动时会检查用户有没有传token信息，InformationFragment
   * 实例化时需要将它取出然后同过Bundle传给它
   */
  private String informationToken;
  public static final String TYPE_LOGIN = "login";
  /**
   * Used as back-stack entry names. Retrieve and reset share TYPE_RETRIEVE, and register and
   * protocol share TYPE_REGISTER, so a single inclusive pop by name removes a whole group.
   */
  public static final String TYPE_RETRIEVE = "retrieve";
  public static final String TYPE_REGISTER = "register";

  /**
   * 保存注册或登录的结果，跳转到完善信息Fragment时需要从中取出token通过Bundle传输过去
   */
  private void saveLoginResult(String uid, String dataLogin,
                               RegisterResultBean registerResult) {
    // Created on first use and reused afterwards, so a later call overwrites the fields of an
    // earlier one.
    if (loginResult == null) {
      loginResult = new LoginResult();
    }
    loginResult.userId = uid;
    loginResult.token = dataLogin;
    loginResult.registerResult = registerResult;
  }

  /**
   * 保存完善信息的数据
   */
  private void saveUpdateInfo(String name, String sex, String pwd,
                              String birth,
                              String tag, UpdateUserInfo info) {
    // Created lazily, like loginResult, and overwritten field by field on each update.
    if (updateInfoResult == null) {
      updateInfoResult = new UpdateInfoResult();
    }
    updateInfoResult.userId = name;
    updateInfoResult.sex = sex;
    updateInfoResult.nickname = pwd;
    updateInfoResult.birthplace = tag;
    updateInfoResult.info = info;

  }

  @Override
  protected void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    // Either object may still be null; in that case getParcelable in onCreate gives null back.
    savedInstanceState.putParcelable(LoginActivity.SAVE_KEY_LOGIN_INFO, loginResult);
    savedInstanceState.putParcelable(LoginActivity.SAVE_KEY_USER_INFO, updateInfoResult);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restoring after super.onCreate is enough, because these fields are read only by later
    // callbacks and by finish.
    if (savedInstanceState != null) {
      loginResult = savedInstanceState.getParcelable(LoginActivity.SAVE_KEY_LOGIN_INFO);
      updateInfoResult = savedInstanceState.getParcelable(LoginActivity.SAVE_KEY_USER_INFO);
    }
    StatusBarUtils.setTranslucent(this);
    // FLAG_TRANSLUCENT_NAVIGATION exists from API 19; clearing it keeps the navigation bar opaque
    // while the status bar is made translucent.
    if (Build.VERSION.SDK_INT >= 19) {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
    setContentView(R.layout.activity_login);
    SoftInputResizer.assistActivity(this);
    //设置toolbar相关参数
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      // Zero elevation removes the shadow under the action bar; the elevation call is limited to
      // API 21 and above.
      if (Build.VERSION.SDK_INT >= 21) {
        actionBar.setElevation(0);
      }
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    // A first screen is added only when the fragment manager is empty; after recreation the
    // restored fragments stay and nothing is added twice.
    if (getSupportFragmentManager().getFragments().size() == 0) {
      //获取启动Activity的方式：1：前往登录，2：前往填充个人信息
      int loginType = getIntent().getIntExtra("extra_login_type", 1);
      if (loginType == 1) {
        showLogin();
      } else if (loginType == 2) {
        // 如果是前往个人信息页面则需要将token取出
        informationToken = getIntent().getStringExtra("extra_information_token");
        showInformation();
      }

    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public boolean onSupportNavigateUp() {
    // The up arrow acts like back: it pops the top back-stack entry or, when there is none,
    // finishes the activity.
    onBackPressed();
    return true;
  }

  @Override
  public void onSupportActionModeFinished(@NonNull ActionMode mode) {
    super.onSupportActionModeFinished(mode);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void finish() {
    //获取启动Activity的方式：1：前往登录，2：前往填充个人信息
    int loginType = getIntent().getIntExtra("extra_login_type", 1);
    if (loginType == 1) {
      if (loginResult != null) {
        Intent intent = new Intent();
        intent.putExtra("extra_result_login_login_data", loginResult);
        intent.putExtra("extra_result_login_information_data", updateInfoResult);
        setResult(RESULT_OK, intent);
      }

    } else if (loginType == 2) {

      if (updateInfoResult != null) {
        Intent intent = new Intent();
        intent.putExtra("extra_result_login_information_data", updateInfoResult);
        setResult(RESULT_OK, intent);
      }
    }
    super.finish();
  }

  @Override
  public void onLoginSucceeded(String userId, String sex, LoginResultBean loginResultBean) {
    // A successful login ends the flow immediately, and finish returns the saved result.
    saveLoginResult(userId, sex, loginResultBean);
    finishActivity();
  }

  @Override
  public void onRegisterSucceeded(String userId,
                                  String dataLogin,
                                  RegisterResultBean registerResultBean) {
    // After onSaveInstanceState, the pop in showRegisterSuccess would throw IllegalStateException,
    // so in that state nothing is saved or shown.
    if (!getSupportFragmentManager().isStateSaved()) {
      saveLoginResult(userId, dataLogin, registerResultBean);
      showRegisterSuccess();
    }
  }

  @Override
  public void onPhoneChecked(String token, PhoneExistBean existBean) {
    // Reuses an existing ResetFragment found by tag, passes the phone under PHONE_ARG_KEY, and
    // pushes it under TYPE_RETRIEVE so that onPasswordReset can pop it together with the retrieve
    // screen.
    ResetFragment resetFragment =
      (ResetFragment) getSupportFragmentManager()
        .findFragmentByTag(
          ResetFragment.class.getName());
    if (resetFragment == null) {
      resetFragment =
        new ResetFragment();
    }

    Bundle bundle = new Bundle(1);
    bundle.putString(ResetFragment.PHONE_ARG_KEY, token);
    resetFragment.setArguments(bundle);

    if (!resetFragment.isAdded()) {
      getSupportFragmentManager().beginTransaction()
        .replace(R.id.container,
          resetFragment,
          ResetFragment.class
            .getName())
        .addToBackStack(
          LoginActivity.TYPE_RETRIEVE)
        .commit();
    }
  }

  @Override
  public void onPasswordReset(String resetToken,
                              ResetPasswordBean resetPasswordBean) {
    if (!getSupportFragmentManager().isStateSaved()) {
      // Example: with a stack of [retrieve, reset], both named TYPE_RETRIEVE, the inclusive pop
      // removes both entries and leaves the login fragment from showLogin.
      getSupportFragmentManager().popBackStack(TYPE_RETRIEVE,
        FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
  }

  @Override
  public void onUserInfoUpdated(String userId, int sex, String
    nickname, String birthday, String birthplace, UpdateUserInfo info) {
    if (!getSupportFragmentManager().isStateSaved()) {
      // A value of 0 maps to the male text; any other value, such as 1, maps to the female text.
      String sexStr = sex == 0 ? "男" : "女";
      saveUpdateInfo(userId, sexStr, nickname, birthday, birthplace, info);
      finishActivity();
    }
  }

  @Override
  public void showLogin() {
    // The login fragment is added rather than replaced, with no back-stack entry, so it stays at
    // the bottom. commitNowAllowingStateLoss runs synchronously and does not throw after state
    // save.
    LoginFragment loginFragment =
      (LoginFragment) getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName());

    if (loginFragment == null) {
      loginFragment = new LoginFragment();
    }

    if (!loginFragment.isAdded()) {
      getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.container, loginFragment,
          LoginFragment.class.getName())
        .commitNowAllowingStateLoss();
    }
  }

  @Override
  public void showRegister() {
    // Looking the fragment up by tag and checking isAdded prevents a second copy and a second
    // back-stack entry when the screen is already showing.
    RegisterFragment registerFragment =
      (RegisterFragment) getSupportFragmentManager()
        .findFragmentByTag(
          RegisterFragment.class.getName());
    if (registerFragment == null) {
      registerFragment =
        new RegisterFragment();
    }

    if (!registerFragment.isAdded()) {
      getSupportFragmentManager().beginTransaction()
        .replace(R.id.container,
          registerFragment,
          RegisterFragment.class
            .getName())
        .addToBackStack(
          LoginActivity.TYPE_REGISTER)
        .commit();
    }
  }

  @Override
  public void showRetrieve() {
    RetrieveFragment retrieveFragment =
      (RetrieveFragment) getSupportFragmentManager()
        .findFragmentByTag(
          RetrieveFragment.class.getName());
    if (retrieveFragment == null) {
      retrieveFragment =
        new RetrieveFragment();
    }

    if (!retrieveFragment.isAdded()) {
      getSupportFragmentManager().beginTransaction()
        .replace(R.id.container,
          retrieveFragment,
          RetrieveFragment.class
            .getName())
        .addToBackStack(
          LoginActivity.TYPE_RETRIEVE)
        .commit();
    }
  }

  @Override
  public void showRegisterSuccess() {
    // Popping TYPE_REGISTER first removes the register and protocol entries. The success screen
    // then replaces the container without a back-stack entry, so back does not return to the
    // register form.
    if (!getSupportFragmentManager().isStateSaved()) {
      // 回退栈
      getSupportFragmentManager()
        .popBackStack(TYPE_REGISTER,
          FragmentManager.POP_BACK_STACK_INCLUSIVE);
      RegisterSuccessFragment registerSuccessFragment =
        (RegisterSuccessFragment) getSupportFragmentManager()
          .findFragmentByTag(
            RegisterSuccessFragment.class.getName());
      if (registerSuccessFragment == null) {
        registerSuccessFragment =
          new RegisterSuccessFragment();
      }

      if (!registerSuccessFragment.isAdded()) {
        getSupportFragmentManager().beginTransaction()
          .replace(R.id.container,
            registerSuccessFragment,
            RegisterSuccessFragment.class
              .getName())
          .commitAllowingStateLoss();
      }
    }

  }

  @Override
  public void showReset() {
    ResetFragment resetFragment =
      (ResetFragment) getSupportFragmentManager()
        .findFragmentByTag(
          ResetFragment.class.getName());
    if (resetFragment == null) {
      resetFragment =
        new ResetFragment();
    }

    if (!resetFragment.isAdded()) {
      getSupportFragmentManager().beginTransaction()
        .replace(R.id.container,
          resetFragment,
          ResetFragment.class
            .getName())
        .addToBackStack(
          LoginActivity.TYPE_RETRIEVE)
        .commit();
    }
  }

  @Override
  public void showInformation() {
    // The token is injected on every call, even when an existing fragment found by tag is reused.
    InformationFragment informationFragment =
      (InformationFragment) getSupportFragmentManager()
        .findFragmentByTag(
          InformationFragment.class.getName());
    if (informationFragment == null) {
      informationFragment =
        new InformationFragment();
    }
    injectInformationToken(informationFragment);
    if (!informationFragment.isAdded()) {
      getSupportFragmentManager().beginTransaction()
        .replace(R.id.container,
          informationFragment,
          InformationFragment.class
            .getName()).commit();
    }
  }

  /**
   * Chooses the token by launch type: type 1 reads auth_token from the register result saved by
   * saveLoginResult, and type 2 uses informationToken. A missing or empty token, including a null
   * loginResult or registerResult, ends in the caught NullPointerException. In that case the
   * fragment keeps its previous arguments, and with no arguments InformationFragment gives its
   * view model an empty token.
   */
  void injectInformationToken(InformationFragment fragment) {
    //获取启动Activity的方式：1：前往登录，2：前往填充个人信息
    int loginType = getIntent().getIntExtra("extra_login_type", 1);
    try {
      String token = null;
      if (loginType == 1) {
      /*
      从RegisterResultBean中获取token
       */
        token = loginResult.registerResult.data.auth_token;
      } else if (loginType == 2) {
        token = informationToken;
      }

      if (TextUtils.isEmpty(token)) {
        // Throwing here sends an empty token down the same catch path as a null dereference above.
        throw new NullPointerException("Not logged in,login first");
      }

      Bundle bundle = new Bundle(1);
      bundle.putString(InformationFragment.ARG_TOKEN, token);
      fragment.setArguments(bundle);
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void finishActivity() {
    // Routes through finish, which attaches the results before the activity closes.
    finish();
  }

  @Override
  public void showRegisterProtocol() {
    RegisterProtocolFragment registerProtocolFragment =
      (RegisterProtocolFragment) getSupportFragmentManager()
        .findFragmentByTag(
          RegisterProtocolFragment.class.getName());
    if (registerProtocolFragment == null) {
      registerProtocolFragment =
        new RegisterProtocolFragment();
    }

    if (!registerProtocolFragment.isAdded()) {
      getSupportFragmentManager().beginTransaction()
        .replace(R.id.container,
          registerProtocolFragment,
          RegisterProtocolFragment.class
            .getName())
        .addToBackStack(
          LoginActivity.TYPE_REGISTER)
        .commit();
    }
  }

  @Override
  public void popAllBackStack() {
    // With a null name and the inclusive flag, every back-stack entry is popped. Only fragments
    // committed without a back-stack entry remain, such as the login fragment.
    if (!getSupportFragmentManager().isStateSaved()) {
      getSupportFragmentManager()
        .popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
  }
}
