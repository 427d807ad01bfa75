/*
 * Hosts one home container that starts with a loading fragment and is then replaced by the
 * ordinary home or the fortune-teller home according to the account flag. Launch and new intents
 * carry push and system-message extras that act on the current home fragment or open other
 * screens; extras that were handled are removed from the launch intent. Login results may swap the
 * home fragment, other results go to the home fragment, and while a share is running every
 * activity result goes to the lazily built share helper. The update callbacks install the home
 * fragment and start the updater, or show the share dialog.
 */
package com.nc.home.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.AppRouter;
import com.common.BaseActivity;
import com.common.app.AppUpdater;
import com.common.app.UserInfoRegister;
import com.common.data.LoginResult;
import com.common.data.UpdateInfoResult;
import com.common.utils.FragmentUtils;
import com.common.utils.ToastUtils;
import com.common.utils.statusbar.StatusBarUtils;
import com.core.bean.AppVersion;
import com.core.bean.CheckUserInfo;
import com.nc.home.R;
import com.nc.home.utils.BackPressedToastHelper;
import com.share.ShareDialogFragment;
import com.share.callback.ShareListener;

@Route(path = "/home/aty/main")
public class HomeActivity extends BaseActivity implements AppUpdateView, CountListener {

    private AppUpdater versionDialog;
    private BackPressedToastHelper backPressedHelper;
    /**
     * Whether this dialog is showing decides, in onActivityResult, that results belong to the
     * share flow.
     */
    private ProgressDialog shareProgressDialog;
    private ShareListener shareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        if (StatusBarUtils.getStatusBarHeight(this) == 0) {
            onStatusBarColorChanged(getColor(R.color.colorPrimaryDark));
        }

        setContentView(R.layout.activity_home);

        // Only on a fresh start, so a recreated activity does not rerun the launch intent's
        // actions; later intents come through onNewIntent.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }

        // After recreation the fragment manager restores the previous container fragment, so the
        // loading fragment is added only to an empty container.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            FragmentUtils.addFragment(getSupportFragmentManager(), LoadingParentFragment.class, R.id.container);
        }

        // A share dialog restored after recreation is a new instance without the listener, so the
        // helper is set on it again.
        ShareDialogFragment fragment = (ShareDialogFragment) getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.class.getName());
        if (fragment != null) {
            fragment.setShareListener(getShareHelper());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * An absent extra (-1) or any unlisted value does nothing. Types 1 to 3 reset the stored
     * account when the current home fragment reports it cannot handle back press, the home key or
     * going back; a non-home fragment leaves the account alone.
     */
    private void handleIntent(Intent intent) {
        int freezeType = intent.getIntExtra("key_home_type_freeze", -1);
        switch (freezeType) {

            case 1:
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof BaseHomeFragment && !((BaseHomeFragment) fragment).canHandleBackPress()) {
                    new UserInfoRegister(this).resetAccount();
                }
                break;

            case 2:
                fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof BaseHomeFragment && !((BaseHomeFragment) fragment).canHandleHomeKey()) {
                    new UserInfoRegister(this).resetAccount();
                }
                break;

            case 3:
                fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof BaseHomeFragment && !((BaseHomeFragment) fragment).canHandleGoBack()) {
                    new UserInfoRegister(this).resetAccount();
                }
                break;

            case 4:
                int testType = intent.getIntExtra("key_home_quick_test_push_type", -1);
                handleQuickTestPush(testType);
                break;

            case 20:
                int jumpFlag = intent.getIntExtra("key_home_system_message_jump_flag", -1);
                handleSystemMessageJump(jumpFlag);
                break;
        }
    }

    /**
     * Type 0 needs the fortune-teller home; the extra is removed only if logoutIfAttached returns
     * true. While the loading fragment is shown it stays, and getQuickTestTabType later turns 0
     * into start tab 1. Types 1 and 2 open the quick-test screen with type 0 and 1.
     */
    private void handleQuickTestPush(int testType) {

        switch (testType) {

            case 0:
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof FortunetellerHomeFragment) {
                    if (((FortunetellerHomeFragment) fragment).logoutIfAttached()) {
                        getIntent().removeExtra("key_home_quick_test_push_type");
                    }
                }
                break;

            case 1:
                AppRouter.openMyQuickTestByType((Context) this, 0);
                break;

            case 2:
                AppRouter.openMyQuickTestByType((Context) this, 1);
                break;

            default:
                break;
        }
    }

    private void handleSystemMessageJump(int jumpFlag) {

        // Flags 0 and 1 act on either home, flag 2 only on the ordinary home's luck tab; the extra
        // is removed only when the fragment reports success.
        switch (jumpFlag) {

            case 0:
            case 1:
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof FortunetellerHomeFragment) {
                    if (((FortunetellerHomeFragment) fragment).logoutIfAttached()) {
                        getIntent().removeExtra("key_home_system_message_jump_flag");
                    }
                } else if (fragment instanceof HomeFragment) {
                    if (((HomeFragment) fragment).selectQuickTestTab()) {
                        getIntent().removeExtra("key_home_system_message_jump_flag");
                    }
                }
                break;

            case 2:
                fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof HomeFragment) {
                    if (((HomeFragment) fragment).selectLuckTab()) {

                        getIntent().removeExtra("key_home_system_message_jump_flag");
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Created with the first version passed; later calls return that same updater and ignore their
     * argument.
     */
    private AppUpdater getVersionDialog(AppVersion version) {
        if (versionDialog == null) {
            versionDialog = new AppUpdater(this, ToastUtils.getToastHelper(), null, version);
        }
        return versionDialog;
    }

    @Override
    protected void onDestroy() {
        if (versionDialog != null) {
            versionDialog.release();
        }
        super.onDestroy();
    }

    BackPressedToastHelper getBackPressedHelper() {
        if (backPressedHelper == null) {
            backPressedHelper = new BackPressedToastHelper(this);
        }
        return backPressedHelper;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the loading fragment fills the container.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoadingParentFragment) {
            return;
        }

        // The back stack is popped first; with an empty stack, an exit starts the launcher's home
        // screen instead of finishing, leaving this activity in the background.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else if (getBackPressedHelper().shouldExit()) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startActivity(startMain);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Consumed here whatever the request code.
        if (shareProgressDialog != null && shareProgressDialog.isShowing()) {
            getShareHelper().onActivityResult(requestCode, resultCode, data);
            return;
        }

        switch (requestCode) {

            // Request 1 is login: on success the account is saved before routing; when no fragment
            // is replaced, or login was cancelled, the result goes to the home fragment.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    LoginResult loginResult = data.getParcelableExtra("extra_result_login_login_data");
                    UpdateInfoResult updateInfoResult = data.getParcelableExtra("extra_result_login_information_data");
                    saveLoginResult(loginResult);

                    if (!routeAfterLogin(loginResult.registerResult.data.flag, null)) {
                        dispatchActivityResult(requestCode, resultCode, data);
                    }
                } else {
                    dispatchActivityResult(requestCode, resultCode, data);
                }
                break;

            case 2:
            case 3:
            case 4:
            case 36:
                dispatchActivityResult(requestCode, resultCode, data);
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void saveLoginResult(LoginResult result) {
        UserInfoRegister register = new UserInfoRegister(getApplicationContext());
        register.clearUserInfo();
        register.saveAccount(result.userId, result.token, result.registerResult.data.auth_token);
    }

    /**
     * Replaces only on a mismatch: HomeFragment with a non-zero flag, or FortunetellerHomeFragment
     * with any flag but 1. For example flag 0 under the fortune-teller home installs HomeFragment
     * and returns true; any other container fragment returns false. The new fragment gets no
     * version and start tab -1.
     */
    private boolean routeAfterLogin(int homeFlag, CheckUserInfo.Data userInfo) {
        boolean result;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

        if (fragment instanceof HomeFragment && homeFlag != 0) {
            replaceHomeFragment(homeFlag, null, userInfo, -1);
            result = true;
        } else if (fragment instanceof FortunetellerHomeFragment && homeFlag != 1) {
            replaceHomeFragment(homeFlag, null, userInfo, -1);
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * With any fragment other than a BaseHomeFragment the result is dropped.
     */
    void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof BaseHomeFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Built once; its callback shows the progress dialog at share start and dismisses it on any
     * result code, which ends the share routing in onActivityResult.
     */
    public ShareListener getShareHelper() {
        if (shareHelper == null) {
            shareHelper = new ShareListener(this);
            shareHelper.setShareCallback(new ShareListener.ShareCallback() {
                @Override
                public void onShareStart() {
                    getShareProgressDialog().show();
                }

                @Override
                public void onShareResult(int errorCode) {
                    getShareProgressDialog().dismiss();
                }
            });
        }
        return shareHelper;
    }

    public ProgressDialog getShareProgressDialog() {
        if (shareProgressDialog == null) {
            shareProgressDialog = new ProgressDialog(this);
            shareProgressDialog.setMessage("分享中...");
        }
        return shareProgressDialog;
    }

    @Override
    public void onStatusBarColorChanged(int color) {
        StatusBarUtils.setStatusBarColor(this, color);
    }

    @Override
    public void showUpdate(AppVersion result, CheckUserInfo.Data userInfo) {
        replaceHomeFragment(
                userInfo == null || userInfo.userInfo == null ? new UserInfoRegister(this).getType() : userInfo.userInfo.flag,
                result,
                userInfo,
                getQuickTestTabType());
        getVersionDialog(result).startUpdate();
    }

    /**
     * Only push type 0 maps to a start tab, 1; absent or other types give -1.
     */
    private int getQuickTestTabType() {
        int testPushType = getIntent().getIntExtra("key_home_quick_test_push_type", -1);
        int testType;

        switch (testPushType) {
            case 0:
                testType = 1;
                break;

            default:
                testType = -1;
                break;
        }
        return testType;
    }

    private void replaceHomeFragment(int flag, AppVersion result, CheckUserInfo.Data userInfo, int tabType) {
        // Flag 0 selects HomeFragment and every other flag FortunetellerHomeFragment.
        Class<? extends Fragment> fragmentClass = flag == 0 ? HomeFragment.class : FortunetellerHomeFragment.class;
        FragmentUtils.replaceFragmentAllowingStateLoss(
                getSupportFragmentManager(),
                fragmentClass,
                R.id.container,
                false,
                null,
                BaseHomeFragment.newArguments(result, userInfo, resolveStartTab(flag, tabType)));
    }

    /**
     * Only flag 1 passes the tab through, e.g. flag 1 and tab 1 give 1; flag 0 or 2 gives -1
     * whatever tab was asked for.
     */
    protected int resolveStartTab(int flag, int tabType) {
        int startTab;

        switch (flag) {
            case 1:
                startTab = tabType;
                break;

            default:
                startTab = -1;
                break;
        }

        return startTab;
    }

    @Override
    public void onNoUpdate() {
        // Reuses a dialog already registered under its class name, resets the listener each call,
        // and shows it only when not yet added, so repeated calls never add a second dialog.
        ShareDialogFragment dialog = (ShareDialogFragment) getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.class.getName());
        if (dialog == null) {
            dialog = new ShareDialogFragment();
        }
        dialog.setShareListener(getShareHelper());
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), ShareDialogFragment.class.getName());
        }
    }
}
