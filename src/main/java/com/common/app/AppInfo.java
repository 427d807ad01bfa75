/*
 * Static accessors for build and package facts. Channel and package come from BuildConfig, the
 * platform from a constant, and version code and name from the PackageManager.
 */
package com.common.app;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lorrilia.prinonia.BuildConfig;

/**
 * 应用的渠道、平台、版本等信息
 */
public class AppInfo {
    private static final String PLATFORM = "android";

    /** 渠道：构建的 flavor */
    public static String getChannel() {
        return BuildConfig.FLAVOR;
    }

    /** 支付等接口要求的设备平台 */
    public static String getPlatform() {
        return PLATFORM;
    }

    public static String getPackageName() {
        return BuildConfig.APPLICATION_ID;
    }

    /**
     * Returns 0 if the package lookup fails; getVersionName returns an empty string in the same
     * case.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * This method and isDebugMode both just mirror BuildConfig.DEBUG.
     */
    public static boolean isLogEnabled() {
        return BuildConfig.DEBUG;
    }

    public static boolean isDebugMode() {
        return BuildConfig.DEBUG;
    }
}
