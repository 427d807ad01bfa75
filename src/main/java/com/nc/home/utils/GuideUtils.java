/*
 * Stores in private shared preferences whether the guide has been seen; SplashUtils reads the same
 * file and key, so both must stay in step.
 */
package com.nc.home.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 引导页是否已看过
 */
public class GuideUtils {
    static final String PREFERENCES_NAME = "home_guide";
    static final String KEY_GUIDE_SHOWN = "guide_shown";

    static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void setGuideShown(Context context) {
        getPreferences(context).edit().putBoolean(KEY_GUIDE_SHOWN, true).apply();
    }
}
