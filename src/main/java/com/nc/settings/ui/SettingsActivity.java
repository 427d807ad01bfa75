/*
 * Settings host registered under the router path. It starts with SettingsFragment and, as its
 * SettingsListener, swaps screens into R.id.container. When it finishes, the result extra
 * modify_type is 1 after the personal-data flow, 2 after a password change and 3 on an explicit
 * finish request; 0 in modifyType means no result is set. modifyType and both passwords survive
 * recreation through the saved state. It also owns a lazily created AppUpdater and receives its
 * callbacks.
 */
package com.nc.settings.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.AppRouter;
import com.common.BaseNoActionBarActivity;
import com.common.app.AppUpdater;
import com.common.app.UserInfoRegister;
import com.common.app.aidl.UpdateCallback;
import com.common.app.aidl.UpdateInfo;
import com.common.utils.FragmentUtils;
import com.common.utils.ToastUtils;
import com.nc.settings.R;

@Route(path = "/settings/aty/setting")
public class SettingsActivity extends BaseNoActionBarActivity
    implements UpdateCallback, SettingsListener {
  public static final String VIEWMODEL_TAG = "SETTINGS_VIEWMODEL_TAG";
  public static final String FEEDBACK_TYPE = "feedback";
  public static final String PERSONAL_DATA_TYPE = "personal_data";
  public static final String MODIFY_PASSWORD_TYPE = "modify_password";
  private static final String TAG = SettingsActivity.class.getName();
  /**
   * The keys are prefixed with the class name so they stay distinct from other entries in the
   * saved bundle.
   */
  private static final String STATE_TYPE_KEY = TAG + ".saved_type";
  private static final String STATE_OLD_PASSWORD_KEY =
      TAG + ".saved_old_password_if_modify_success";
  private static final String STATE_NEW_PASSWORD_KEY =
      TAG + ".saved_new_password_if_modify_success";
  private AppUpdater updateChecker;
  /**
   * finish sets a result only when this is non-zero.
   */
  public int modifyType = 0;
  private String oldPassword, newPassword;
  private static final int REQUEST_CODE_PERSONAL_DATA = 1;

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(STATE_TYPE_KEY, modifyType);
    outState.putString(STATE_OLD_PASSWORD_KEY, oldPassword);
    outState.putString(STATE_NEW_PASSWORD_KEY, newPassword);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restoring here means a password change made before recreation is still reported by finish.
    if (savedInstanceState != null) {
      modifyType = savedInstanceState.getInt(STATE_TYPE_KEY);
      oldPassword = savedInstanceState.getString(STATE_OLD_PASSWORD_KEY);
      newPassword = savedInstanceState.getString(STATE_NEW_PASSWORD_KEY);
    }
    setupActionBar();
    // Runs on every creation, including recreation.
    FragmentUtils.replaceFragment(getSupportFragmentManager(), SettingsFragment.class,
        R.id.container);
  }

  private void setupActionBar() {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      // Action-bar elevation needs API 21 or later; zero removes the bar's shadow.
      if (Build.VERSION.SDK_INT >= 21) {
        actionBar.setElevation(0);
      }
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Home goes through onBackPressed, so both navigations behave the same.
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    FragmentManager fragmentManager = getSupportFragmentManager();
    fragmentManager.popBackStackImmediate();
  }

  @Override public void onPersonalDataRequested() {
    // The request code passed here is the one onActivityResult matches.
    AppRouter.openLoginWithToken(SettingsActivity.this, REQUEST_CODE_PERSONAL_DATA,
        new UserInfoRegister(SettingsActivity.this).getAuthToken());
  }

  @Override public void onModifyPasswordRequested() {
    FragmentUtils.replaceFragment(getSupportFragmentManager(), ModifyPwdFragment.class, R.id.container,
        MODIFY_PASSWORD_TYPE);
  }

  @Override public void onPasswordModified(String oldPassword, String newPassword) {
    // A fragment transaction after the state is saved would throw. In that case the change is
    // ignored, modifyType stays as it was and no success screen appears.
    if (!getSupportFragmentManager().isStateSaved()) {
      // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry.
      getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
      this.oldPassword = oldPassword;
      this.newPassword = newPassword;
      // A value of 2 makes finish attach both passwords to the result.
      modifyType = 2;
      FragmentUtils.replaceFragment(getSupportFragmentManager(), ModifyPwdSuccessFragment.class,
          R.id.container);
    }
  }

  @Override public void onFeedbackRequested() {
    FragmentUtils.replaceFragment(getSupportFragmentManager(), FeedbackFragment.class, R.id.container,
        FEEDBACK_TYPE);
  }

  @Override public void onUpdateCheckRequested() {
    // Created once and reused; this activity serves as both its context and its UpdateCallback.
    if (updateChecker == null) {
      updateChecker = new AppUpdater(this, ToastUtils.getToastHelper(), this);
    }
    updateChecker.startUpdate();
  }

  @Override protected void onDestroy() {
    if (updateChecker != null) {
      // Released before super.onDestroy.
      updateChecker.release();
    }
    super.onDestroy();
  }

  @Override public void onFinishRequested() {
    // A value of 3 makes finish report modify_type 3 without passwords.
    modifyType = 3;
    finish();
  }

  @Override public void onReceiveOrderToggled(boolean success, boolean enabled) {
    // A call with success false shows nothing.
    if (success) {
      ToastUtils.show(enabled ? "已开启" : "已关闭");
    }
  }

  @Override public void finish() {
    if (modifyType != 0) {
      Intent data = new Intent();
      data.putExtra("modify_type", modifyType);
      // After a password change, the intent carries modify_type 2 plus both passwords. With 3 it
      // carries only modify_type 3.
      if (modifyType == 2) {
        data.putExtra("modify_type_modify_success_old_password", oldPassword);
        data.putExtra("modify_type_modify_success_new_password", newPassword);
      }
      setResult(RESULT_OK, data);
    }
    super.finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case REQUEST_CODE_PERSONAL_DATA:
          if (data != null) {
            data.putExtra("modify_type", 1);
            setResult(RESULT_OK, data);
          }
          // Calls the superclass finish directly, so the override above cannot replace this login
          // result (now tagged modify_type 1) when modifyType is non-zero. With null data no
          // result is set, but the activity still closes.
          super.finish();
          break;
      }
    }
  }

  @Override public void onUpdateInfo(UpdateInfo updateInfo) {
    // If handle returns false, the app_update_check_newest message is shown.
    if (!updateInfo.handle(this)) {
      ToastUtils.show(R.string.app_update_check_newest);
    }
  }

  @Override public void onUpdateError() {
    ToastUtils.show(R.string.app_update_check_error);
  }
}
