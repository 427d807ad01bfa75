/*
 * Hosts a tab bar whose tabs each show one BaseHomeChildFragment, plus the login, logout and
 * user-info flows around them. Subclasses supply the tabs, the ids of tabs needing login, the
 * default tab and the child fragments. A tab tap passes a login check first, then hides the old
 * child and adds or shows the new one under a tag "home:" plus its index, tracked in
 * currentTabIndex. Login results come from activity results and local broadcasts and are handled
 * the same way. Logout clears sessions, removes the child fragments and returns to the default
 * tab. The presenter reports back through the LifecycleView callbacks.
 */
package com.nc.home.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.session.LoginSession;
import com.chat.sdk.impl.api.ChatClient;
import com.common.AbsMvpFragment;
import com.common.AppRouter;
import com.common.broadcast.LocalBroadcastHelper;
import com.common.data.LoginResult;
import com.common.data.UpdateInfoResult;
import com.core.bean.AppVersion;
import com.core.bean.CheckUserInfo;
import com.nc.home.R;

import java.util.List;

import tzy.tablayout.TabLayout;

public abstract class BaseHomeFragment<P extends HomePresenter> extends AbsMvpFragment<P>
        implements LifecycleView {

    /**
     * Keys for the Bundle built by newArguments; of these, only the first-launch index is read
     * back, in initTabs.
     */
    static final String ARG_LOADED_APP_VERSION = "arguments_loaded_app_version";
    static final String ARG_LOADED_USERINFO = "arguments_loaded_userinfo";
    static final String ARG_LOADED_FIRST_LAUNCH_INDEX = "arguments_loaded_first_launch_index";

    /**
     * Request codes matched in onActivityResult, each handled only when the result is RESULT_OK.
     */
    static final int REQUEST_LOGIN = 1;
    static final int REQUEST_UPDATE_INFO = 2;
    static final int REQUEST_MODIFY_USER_INFO = 3;
    static final int REQUEST_LOGOUT = 4;

    /**
     * Sentinel for no child shown; every stored tab index is compared against it or checked for
     * being below zero.
     */
    static final int NO_TAB_INDEX = -1;

    /**
     * Tab description from getTabs; id is passed to addTab and compared with currentTabIndex, so
     * it acts as the tab's index.
     */
    static class TabInfo {
        int id;
        String title;
        int iconRes;

        public TabInfo(int id, String title, int iconRes) {
            this.id = id;
            this.title = title;
            this.iconRes = iconRes;
        }
    }

    abstract TabInfo[] getTabs();
    abstract int[] getTabIds();
    abstract int getDefaultTabIndex();

    abstract void onTabChanged(int index);

    abstract BaseHomeChildFragment createFragment(int index);

    static final String TAG = BaseHomeFragment.class.getSimpleName();
    static final String HOME_ACTIVITY_NAME = HomeActivity.class.getName();
    /**
     * Bundle key under which currentTabIndex survives saved state.
     */
    static final String STATE_FRAGMENT_INDEX = HOME_ACTIVITY_NAME + ".fragmeng_index";

    TabLayout tabLayout;
    /**
     * Index of the tab whose child fragment is currently shown; onTabSelected sets it to
     * NO_TAB_INDEX while switching and showTabFragment sets it to the new index.
     */
    int currentTabIndex = NO_TAB_INDEX;

    HomeBroadcastReceiver broadcastReceiver;
    ProgressDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Restored before super.onCreate, so that initTabs later sees a restored index and only
        // refreshes the tab's look instead of selecting again.
        if (savedInstanceState != null) {
            currentTabIndex = savedInstanceState.getInt(STATE_FRAGMENT_INDEX);
        }

        super.onCreate(savedInstanceState);

        // Child fragments restored by the child FragmentManager are new instances with no
        // presenter; this hands each one the current presenter.
        attachPresenterToChildren();
        // Retained across configuration changes, so onCreate, the receiver registration and
        // onDestroy run once for the fragment's whole life, not once per activity.
        setRetainInstance(true);

        registerHomeReceiver();

        getPresenter().setView(this);
        // The view is set before checkLoginState because that path can lead to presenter callbacks
        // on this fragment.
        checkLoginState();
    }

    /**
     * Builds the arguments for a new instance; for example firstLaunchIndex 2 opens tab 2 on first
     * display, while NO_TAB_INDEX falls back to getDefaultTabIndex.
     */
    public static Bundle newArguments(AppVersion appVersion,
                                      CheckUserInfo.Data userinfo,
                                      int firstLaunchIndex) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_LOADED_APP_VERSION, appVersion);
        args.putParcelable(ARG_LOADED_USERINFO, userinfo);
        args.putInt(ARG_LOADED_FIRST_LAUNCH_INDEX, firstLaunchIndex);
        return args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void registerHomeReceiver() {
        broadcastReceiver = new HomeBroadcastReceiver();
        LocalBroadcastHelper.registerReceiver2(getContext(), broadcastReceiver);
    }

    /**
     * Every child is cast to BaseHomeChildFragment, so any other child type would throw; null
     * entries in the list are skipped.
     */
    void attachPresenterToChildren() {
        HomePresenter presenter = getPresenter();
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            BaseHomeChildFragment fragment = (BaseHomeChildFragment) fragments.get(i);
            if (fragment != null) {
                fragment.showArticles(presenter);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_FRAGMENT_INDEX, currentTabIndex);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_home, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initTabs(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected View createTabView(int index, @DrawableRes int iconId, String text) {
        View tabView = getLayoutInflater().inflate(R.layout.include_home_tab, null);
        ImageView ivIcon = (ImageView) tabView.findViewById(R.id.tab_icon);
        ivIcon.setImageResource(iconId);
        TextView tvText = (TextView) tabView.findViewById(R.id.tab_text);
        tvText.setText(text);
        return tabView;
    }

    /**
     * Activated on the icon and selected on the text let state-based drawables and colours show
     * which tab is on.
     */
    private void updateTabState(TabLayout.Tab tab, boolean on) {
        tab.getCustomView().findViewById(R.id.tab_icon).setActivated(on);
        tab.getCustomView().findViewById(R.id.tab_text).setSelected(on);
    }

    /**
     * Builds one custom tab view per TabInfo, installs the selection listener, then picks the
     * starting tab.
     */
    private void initTabs(View root) {
        tabLayout = (TabLayout) root.findViewById(R.id.navigation);
        final TabInfo[] tabInfos = getTabs();
        for (int i = 0; i < tabInfos.length; i++) {
            final TabInfo tabInfo = tabInfos[i];
            View tabView = createTabView(i, tabInfo.iconRes, tabInfo.title);
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView), tabInfo.id, currentTabIndex == tabInfo.id);
        }

        // On selection the subclass hook runs first, then the child fragment swap, then the tab's
        // look.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public boolean onTabPreSelect(TabLayout.Tab tab) {
                // The login check runs before selection and its result is handed back to the tab
                // layout; it is true only when login is required and the login screen was just
                // opened.
                return handleLoginRequiredTab(tab.getPosition());
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onTabChanged(tab.getPosition());
                BaseHomeFragment.this.onTabSelected(tab.getPosition());
                updateTabState(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabState(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // No restored index: a first-launch index from the arguments wins once and is then removed
        // so it cannot apply again; otherwise the default tab is selected.
        if (currentTabIndex < 0) {
            int firstLaunchIndex = getArguments().getInt(ARG_LOADED_FIRST_LAUNCH_INDEX, NO_TAB_INDEX);
            if (firstLaunchIndex >= 0) {
                selectTab(firstLaunchIndex);
                getArguments().remove(ARG_LOADED_FIRST_LAUNCH_INDEX);
            } else {
                selectTab(getDefaultTabIndex());
            }

        } else {
            // Restored case: the child fragment already exists in the child FragmentManager, so
            // only the tab's look is turned on.
            updateTabState(tabLayout.getTabAt(currentTabIndex), true);
        }
    }

    /**
     * Example: current tab 0, user picks 2: "home:0" is hidden if added and visible, the index is
     * reset, showTabFragment adds or shows "home:2" and sets the index to 2, then the transaction
     * is committed allowing state loss. Picking the current tab again does nothing.
     */
    private void onTabSelected(int index) {
        if (currentTabIndex != index) {
            final FragmentManager fm = getChildFragmentManager();
            final FragmentTransaction tx = fm.beginTransaction();
            final int oldIndex = currentTabIndex;
            if (oldIndex != NO_TAB_INDEX) {
                Fragment oldFragment = fm.findFragmentByTag(makeFragmentTag(oldIndex));
                if (oldFragment != null && oldFragment.isAdded() && !oldFragment.isHidden()) {
                    tx.hide(oldFragment);
                }
                currentTabIndex = NO_TAB_INDEX;
            }

            showTabFragment(fm, tx, index);

            // Committed only when it holds operations, which avoids an empty commit when nothing
            // changed.
            if (!tx.isEmpty()) {
                tx.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Reuses the child found under the index's tag, or creates one through createFragment and
     * gives it the presenter before it is added. An added but hidden child is shown; an added,
     * visible one is left as is.
     */
    void showTabFragment(FragmentManager fm, FragmentTransaction tx, int index) {
        if (index == NO_TAB_INDEX || currentTabIndex == index) {
            return;
        }

        String tag = makeFragmentTag(index);
        BaseHomeChildFragment handler = (BaseHomeChildFragment) fm.findFragmentByTag(tag);
        if (handler == null) {
            handler = createFragment(index);
            handler.showArticles(getPresenter());
        }

        if (!handler.isAdded()) {
            tx.add(R.id.container, handler, tag);
        } else if (handler.isHidden()) {
            tx.show(handler);
        }

        currentTabIndex = index;
    }

    /**
     * Example: index 3 gives "home:3"; the same tag is used for adding, finding and removing a
     * child.
     */
    static String makeFragmentTag(int index) {
        return "home:" + index;
    }

    /**
     * Returns true only when index is one of getTabIds and the presenter says login is needed; in
     * that case the login screen is also opened and the loop stops.
     */
    boolean handleLoginRequiredTab(int index) {
        boolean isLoginRequired = false;
        final int[] tabIds = getTabIds();
        for (int i = 0; i < tabIds.length ; i++) {
            if (index == tabIds[i]) {
                isLoginRequired = getPresenter().isLoginNeeded();
                if (isLoginRequired) {
                    startLoginActivity();
                    break;
                }
            }
        }
        return isLoginRequired;
    }

    protected void startLoginActivity() {
        AppRouter.openLogin(getActivity(), REQUEST_LOGIN);
    }

    protected void startEditUserInfo() {
        AppRouter.openLoginWithToken(getActivity(), REQUEST_UPDATE_INFO,
                getPresenter().getUserInfoRegister().getAuthToken());
    }

    protected void startModifyPassword() {
        AppRouter.openSettings(getActivity(), REQUEST_MODIFY_USER_INFO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_LOGIN:
                if (resultCode == Activity.RESULT_OK) {
                    onLoginResult(data);
                }
                break;
            case REQUEST_UPDATE_INFO:
                if (resultCode == Activity.RESULT_OK) {
                    onUpdateInfoResult(data);
                }
                break;
            case REQUEST_MODIFY_USER_INFO:
                if (resultCode == Activity.RESULT_OK) {
                    onModifyResult(data);
                }
                break;
            case REQUEST_LOGOUT:
                if (resultCode == Activity.RESULT_OK) {
                    onLogoutResult(data);
                }
                break;
        }
    }

    /**
     * These three all log out and report handled when the fragment is added and has a presenter;
     * otherwise they return false and do nothing.
     */
    public boolean canHandleBackPress() {
        return logoutIfAttached();
    }

    public boolean canHandleHomeKey() {
        return logoutIfAttached();
    }

    public boolean canHandleGoBack() {
        return logoutIfAttached();
    }

    private boolean logoutIfAttached() {
        boolean handle = false;
        if (isAdded() && getPresenter() != null) {
            logout();
            handle = true;
        }
        return handle;
    }

    /**
     * Used for both activity results and broadcasts; the Intent is expected to carry the
     * UpdateInfoResult extra, since its info.data is read without a null check.
     */
    private void onUpdateInfoResult(Intent data) {
        UpdateInfoResult updateInfoResult = data.getParcelableExtra("extra_result_login_information_data");
        getPresenter().updateUserState(true, updateInfoResult.info.data, true);
    }

    /**
     * Modify type 2 saves the old and new passwords, 1 is treated as a user-info update, 3 logs
     * out; a null Intent or any other type does nothing.
     */
    private void onModifyResult(Intent data) {
        final int modifyType = data != null ? data.getIntExtra("modify_type", -1) : -1;
        switch (modifyType) {
            case 2:
                if (data != null) {
                    String dataOld = data.getStringExtra("modify_type_modify_success_old_password");
                    String dataNew = data.getStringExtra("modify_type_modify_success_new_password");
                    getPresenter().saveAccount(dataOld, dataNew);
                }
                break;
            case 1:
                onUpdateInfoResult(data);
                break;
            case 3:
                logout();
                break;
        }
    }

    /**
     * Order: the local login session is cleared, chat is logged out, the presenter logs out, the
     * children are removed and the default tab selected, then remote data reloads.
     */
    void logout() {
        clearLoginCache();
        ChatClient.getInstance().logout();
        getPresenter().logout();
        removeChildFragments();
        refreshOnLogout();
    }

    private void clearLoginCache() {
        LoginSession.onLogout(getContext());
        LoginSession.clear(getContext());
    }

    /**
     * Removes only the children of tabs listed in getTabIds. If the current tab is among them its
     * look is turned off and the index reset, so selecting the default tab afterwards rebuilds its
     * child through the listener.
     */
    void removeChildFragments() {
        final FragmentManager fm = getChildFragmentManager();
        final FragmentTransaction tx = fm.beginTransaction();
        final int[] tabIds = getTabIds();
        for (int index : tabIds) {
            BaseHomeChildFragment handler = (BaseHomeChildFragment) fm.findFragmentByTag(makeFragmentTag(index));
            if (handler != null) {
                if (index == currentTabIndex) {
                    updateTabState(tabLayout.getTabAt(index), false);
                    currentTabIndex = NO_TAB_INDEX;
                }
                tx.remove(handler);
            }
        }
        if (!tx.isEmpty()) {
            tx.commitAllowingStateLoss();
        }

        int tabIndex = getDefaultTabIndex();
        tabLayout.getTabAt(tabIndex).select();
    }

    public void refreshOnLogout() {
        loadRemoteData();
    }

    /**
     * After the presenter logs in, the login state is reset, then checked again (chat connection
     * and user-info pull), and local and remote data reload.
     */
    private void onLoginResult(Intent data) {
        LoginResult loginResult = data.getParcelableExtra("extra_result_login_login_data");
        UpdateInfoResult userResult = data.getParcelableExtra("extra_result_login_information_data");
        getPresenter().login(loginResult);
        if (getPresenter() != null) {
            getPresenter().resetLoginState();
            checkLoginState();
            refreshData();
        }
    }

    /**
     * Does nothing when logged out; when logged in it connects chat and, if the user info is still
     * UNKNOW, pulls it again.
     */
    void checkLoginState() {
        if (getPresenter().isLoggedIn()) {
            connectChatIfLoggedIn();
            readUserInfo();
        }
    }

    public void refreshData() {
        loadLocalData();
        loadRemoteData();
    }

    /**
     * Chat login needs a known login state and a non-empty chat user name; while the state is
     * UNKNOW it is skipped and tried again from onCheckUserInfoFinished.
     */
    private void connectChatIfLoggedIn() {
        if (getPresenter().isLoggedIn()) {
            LoginSession.onLogin(getContext());
        }

        if (getPresenter().isLoggedIn() && getPresenter().getLoginState() != HomePresenter.LoginState.UNKNOW) {
            String chatUserName = getPresenter().getUserInfoRegister().getChatUserName();
            if (!TextUtils.isEmpty(chatUserName)) {
                ChatClient.getInstance().login(chatUserName);
            }
        }
    }

    private void readUserInfo() {
        Log.d(TAG, "start read userinfo");
        //当登录时，如果没有拉取到用户数据，则尝试重新拉取一次用户数据。
        if (getPresenter().isLoggedIn() && getPresenter().getLoginState() == HomePresenter.LoginState.UNKNOW) {
            Log.d(TAG, "read userinfo result: UNKNOW,start pull...");
            getPresenter().refreshUserInfoIfUnknown();
        } else {
            Log.d(TAG, "read userinfo result:" + getPresenter().getLoginState());
        }
    }

    protected void loadLocalData() {
        getPresenter().loadUnreadMsg();
    }

    protected void loadRemoteData() {
        getPresenter().loadHomeData();
    }

    protected void reloadPresenterData() {
        getPresenter().loadQuickCalc();
    }

    private void onLogoutResult(Intent data) {
        getPresenter().loadUnreadMsg();
    }

    /**
     * Thanks to the retained instance, the receiver is unregistered only when the fragment is
     * really destroyed.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastHelper.unregisterReceiver2(getContext(), broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Dialog with a transparent window and no title divider, asking the user to complete their
     * info; its first button opens the info editor, the other only closes it.
     */
    void showCompleteInfoDialog() {
        final Dialog dlg = new Dialog(getContext());
        View titleDivider = dlg.findViewById(dlg.getContext().getResources().
                getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(0);
        }
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // 220 dp converted to pixels: with density 2.0 this gives 440.
        int width = (int)(220.0f * getResources().getDisplayMetrics().density); //px

        View content = getLayoutInflater().inflate(R.layout.dlg_complete_user_info, null);
        dlg.setContentView(content);
        content.findViewById(R.id.dlg_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                startEditUserInfo();
            }
        });
        content.findViewById(R.id.dlg_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.show();
        // The width is set after show so that it applies to the window's final layout.
        Window dialogWindow = dlg.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Rebuilt when there is none yet or its owner is not the current activity, as happens after
     * the activity is recreated around this retained fragment; the dialog cannot be cancelled by
     * the user.
     */
    ProgressDialog getLoadingDialog() {
        if (loadingDialog == null || loadingDialog.getOwnerActivity() != getActivity()) {
            loadingDialog = new ProgressDialog(getContext());
            loadingDialog.setOwnerActivity(getActivity());
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setMessage("请稍后...");
        }
        return loadingDialog;
    }

    @Override
    public void requestLogin() {
        startLoginActivity();
    }

    /**
     * The check-start and check-finished callbacks show and dismiss the same loading dialog; on
     * finish the chat connection is tried again now that the login state may be known.
     */
    @Override
    public void onCheckUserInfoStart() {
        Log.i(TAG, "start checking userinfo");
        getLoadingDialog().show();
    }

    @Override
    public void onUserInfoNotExist() {
        Log.d(TAG, "checkUserInfo result: not exist userinfo");
        showCompleteInfoDialog();
    }

    @Override
    public void onCheckUserInfoFinished() {
        Log.d(TAG, "checkUserInfo finished");
        getLoadingDialog().dismiss();
        connectChatIfLoggedIn();
    }

    /**
     * Maps local broadcast actions onto the same handlers as activity results, so a broadcast
     * Intent must carry the same extras; a null Intent or action, or an unknown action, is
     * ignored.
     */
    private class HomeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            switch (intent.getAction()) {
                case "broadcast_action_login":
                    onLoginResult(intent);
                    break;
                case "broadcast_action_edit_personal_data":
                    onUpdateInfoResult(intent);
                    break;
                case "broadcast_action_concern_changed":
                    onConcernChanged(intent);
                    break;
            }
        }
    }

    void onConcernChanged(Intent data) {
        // Missing extra reads as false, i.e. not concerned.
        boolean concern = data.getBooleanExtra("extra_concern", false);
        setConcerned(concern);
    }

    public abstract void setConcerned(boolean concerned);

    /**
     * Does nothing before initTabs has run; otherwise the selection goes through the tab listener,
     * including its login check.
     */
    void selectTab(int index) {
        if (tabLayout != null) {
            tabLayout.getTabAt(index).select();
        }
    }
}
