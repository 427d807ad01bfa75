/*
 * Shows short toasts app-wide from a static application Context; init must run before any show
 * call.
 */
package com.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局 Toast。应用启动时以 {@link #init(Context)} 传入 Application。
 */
public class ToastUtils {
    private static Context appContext;

    /**
     * A shared ToastHelper that forwards to the static show, so code such as UpdateInfo can depend
     * on the interface.
     */
    private static final ToastHelper TOAST_HELPER = new ToastHelper() {
        @Override
        public void show(CharSequence text) {
            ToastUtils.show(text);
        }
    };

    public static void init(Context context) {
        // Stores the application Context rather than the passed one, so the static field does not
        // hold an Activity.
        appContext = context.getApplicationContext();
    }

    public static void show(CharSequence text) {
        Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(appContext.getText(resId));
    }

    public static ToastHelper getToastHelper() {
        return TOAST_HELPER;
    }

    public interface ToastHelper {
        void show(CharSequence text);
    }
}
