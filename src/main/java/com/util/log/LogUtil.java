/*
 * Thin static wrappers that pass the tag and message straight to android.util.Log at the verbose,
 * info, warn and error levels.
 */
package com.util.log;

import android.util.Log;

/**
 * 日志输出，写到 android.util.Log
 */
public class LogUtil {

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
