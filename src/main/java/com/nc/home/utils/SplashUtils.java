/*
 * Shows the guide until GuideUtils.setGuideShown stores true; a missing key reads as false.
 */
package com.nc.home.utils;

import android.content.Context;

/**
 * 启动时是否显示引导页：引导页没看完过时显示
 */
public class SplashUtils {

    public static boolean shouldShowSplash(Context context) {
        return !GuideUtils.getPreferences(context).getBoolean(GuideUtils.KEY_GUIDE_SHOWN, false);
    }
}
