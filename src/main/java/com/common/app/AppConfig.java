/*
 * Reports whether this is a debug build, read directly from BuildConfig.DEBUG.
 */
package com.common.app;

import com.lorrilia.prinonia.BuildConfig;

public class AppConfig {

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }
}
