/*
 * Hosts the loading screen and decides what follows it. It adds LoadingFragment to its container
 * and receives that child's three-element result. It then either swaps in SplashFragment or passes
 * the app version and user data to the activity. The last version and user data are kept in fields
 * and saved to the instance state so they survive recreation.
 */
package com.nc.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.utils.FragmentUtils;
import com.core.bean.AppVersion;
import com.core.bean.CheckUserInfo;
import com.nc.home.R2;
import com.nc.home.utils.SplashUtils;

public class LoadingParentFragment extends BaseHomeChildFragment {

    AppUpdateView updateView;
    static final String KEY_APP_VERSION = "saved_appversion";
    static final String KEY_SPLASH = "saved_splash";
    static final String KEY_USER_INFO = "saved_userinfo";
    private AppVersion appVersion;
    private CheckUserInfo.Data userData;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement AppUpdateView, or this cast throws.
        updateView = (AppUpdateView) context;
    }

    @Override
    public void onDetach() {
        updateView = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R2.layout.frag_loading_parent, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        host.onStatusBarColorChanged(0);
        // Adds the loading child only when the container is empty, so a restored or retained child
        // is not added twice.
        if(getChildFragmentManager().findFragmentById(R2.id.container) == null) {
            FragmentUtils.addFragment(getChildFragmentManager(), LoadingFragment.class, R2.id.container);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);

        if(savedInstanceState != null) {
            appVersion = savedInstanceState.getParcelable(KEY_APP_VERSION);
            userData = savedInstanceState.getParcelable(KEY_USER_INFO);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_APP_VERSION, appVersion);
        outState.putParcelable(KEY_USER_INFO, userData);
    }

    public void onLoadResult(Object[] loadResult) {
        boolean showSplash = false;
        // Indexes 0, 1 and 2 match the order LoadingFragment builds: app version, splash flag,
        // user info. A user info without data leaves userData null.
        if(loadResult != null) {
            appVersion = (AppVersion) loadResult[0];
            showSplash = (Boolean) loadResult[1];
            CheckUserInfo userInfo = (CheckUserInfo) loadResult[2];
            userData = (userInfo != null && userInfo.data != null) ? userInfo.data : null;
        } else {
            // After a failed load, the fields keep their earlier values (restored in onCreate, or
            // still null), and only the splash check is redone here.
            showSplash = SplashUtils.shouldShowSplash(getContext());
        }

        if (showSplash) {
            FragmentUtils.replaceFragment(getChildFragmentManager(), SplashFragment.class, R2.id.container);
        } else {
            if (updateView != null) {
                updateView.showUpdate(appVersion, userData);
            }
        }
    }

    /**
     * Repeats the hand-off with whatever onLoadResult or onCreate stored, and does nothing once
     * detached.
     */
    public void proceedToUpdate() {
        if (updateView != null) {
            updateView.showUpdate(appVersion, userData);
        }
    }
}
