/*
 * Implements press-back-twice-to-exit: the back handler calls shouldExit and exits only when it
 * returns true.
 */
package com.nc.home.utils;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * 按两次返回键退出：第一次提示，提示期间（2 秒内）再按一次才退出
 */
public class BackPressedToastHelper {
    static final long EXIT_INTERVAL_MILLIS = 2000L;

    private final Activity activity;
    private long lastPressedTime;

    public BackPressedToastHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean shouldExit() {
        long now = SystemClock.uptimeMillis();
        // Example: a press at 10 000 ms shows the toast; one at 11 500 ms is 1 500 ms later, under
        // 2 000, and exits, while one at 12 000 ms only restarts the wait. Resetting to 0 makes
        // the next press start over.
        if (lastPressedTime > 0 && now - lastPressedTime < EXIT_INTERVAL_MILLIS) {
            lastPressedTime = 0;
            return true;
        }
        lastPressedTime = now;
        Toast.makeText(activity, "再按一次退出", Toast.LENGTH_SHORT).show();
        return false;
    }
}
