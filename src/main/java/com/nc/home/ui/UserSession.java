/*
 * Holds the application context so code without its own Context can read the stored auth token;
 * init must run before getAuthToken.
 */
package com.nc.home.ui;

import android.content.Context;

import com.common.app.UserInfoRegister;

/**
 * 当前登录的账号。应用启动时以 {@link #init(Context)} 传入 Application。
 */
public class UserSession {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** 请求头 authToken 所带的登录凭证 */
    public static String getAuthToken() {
        return new UserInfoRegister(appContext).getAuthToken();
    }
}
