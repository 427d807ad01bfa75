/*
 * Receives a version check result: a newer version with user data, or none.
 */
package com.nc.home.ui;

import com.core.bean.AppVersion;
import com.core.bean.CheckUserInfo;

public interface AppUpdateView {
    public void showUpdate(AppVersion newVersion, CheckUserInfo.Data userInfo);
    public void onNoUpdate();
}
