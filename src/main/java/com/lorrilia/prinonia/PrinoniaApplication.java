/*
 * Runs once when the process starts and hands a single server address to the HTTP, image and chat
 * clients, then initialises the toast and session helpers with the application context. Every
 * client therefore points at the same server, and the chat socket address is derived from that
 * base rather than configured separately.
 */
package com.lorrilia.prinonia;

import android.app.Application;

import com.chat.sdk.impl.api.ChatClient;
import com.common.utils.ImageLoader;
import com.common.utils.ToastUtils;
import com.core.api.HttpManager;
import com.nc.home.ui.UserSession;

/**
 * 应用的启动：服务器地址来自设置（资源 server_url，可由系统属性 prinonia.server 覆盖），
 * 并设置好各处用到的全局对象。
 */
public class PrinoniaApplication extends Application {
    /** 覆盖服务器地址的系统属性 */
    public static final String PROPERTY_SERVER = "prinonia.server";

    @Override
    public void onCreate() {
        super.onCreate();
        // The string resource is only the fallback, used when the system property is not set.
        String serverUrl = System.getProperty(PROPERTY_SERVER, getString(R.string.server_url));
        HttpManager.setBaseUrl(serverUrl);
        ImageLoader.setBaseUrl(serverUrl);
        // The chat address is built by plain concatenation, so serverUrl must end with "/": a base
        // ending in "/" yields ".../chat/socket".
        ChatClient.init(this, serverUrl + "chat/socket");
        ToastUtils.init(this);
        UserSession.init(this);
    }
}
