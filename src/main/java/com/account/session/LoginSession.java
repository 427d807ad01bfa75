/*
 * Records login, logout and clear of a session only by writing one info line with the context's
 * package name to LogUtil under the LoginSession tag; nothing is stored or sent elsewhere.
 */
package com.account.session;

import android.content.Context;

import com.util.log.LogUtil;

/**
 * 登录会话的上报。账号统计服务不在这里，只写日志。
 */
public class LoginSession {
    private static final String TAG = "LoginSession";

    public static void onLogin(Context context) {
        LogUtil.info(TAG, "login: " + context.getPackageName());
    }

    public static void onLogout(Context context) {
        LogUtil.info(TAG, "logout: " + context.getPackageName());
    }

    public static void clear(Context context) {
        LogUtil.info(TAG, "clear: " + context.getPackageName());
    }
}
