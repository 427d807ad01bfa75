/*
 * Singleton wrapper that forwards chat calls to an Api backed by ChatWebSocketManager. init builds
 * the instance from a context and a server URL. Until init runs, getInstance returns null, and
 * each later init replaces the instance. Connecting, disconnecting, setting the current order,
 * registering callbacks and sending all go straight to the Api.
 */
package com.chat.sdk.impl.api;

import android.content.Context;

import com.chat.sdk.impl.custom.Api;
import com.chat.sdk.impl.custom.ChatWebSocketManager;
import com.chat.sdk.impl.custom.MessageReceiveCallback;
import com.chat.sdk.impl.custom.MessageSendCallback;
import com.chat.sdk.impl.custom.MyMessageResult;

/**
 * 聊天服务的客户端（单例）：以用户ID连接聊天服务器的 WebSocket，收发消息，并记下当前聊天中的订单。
 */
public class ChatClient {
    private static ChatClient instance;

    /**
     * Every public method delegates to this Api; ChatClient holds no other state.
     */
    private final Api api;

    private ChatClient(Api api) {
        this.api = api;
    }

    /**
     * 应用启动时调用：聊天服务器的地址来自设置，连接时在其后加上用户ID
     */
    public static synchronized void init(Context context, String serverUrl) {
        instance = new ChatClient(new ChatWebSocketManager(context, serverUrl));
    }

    public static synchronized ChatClient getInstance() {
        return instance;
    }

    /**
     * 登录聊天：以聊天用户名连接
     */
    public void login(String userName) {
        api.connect(userName);
    }

    /**
     * 退出聊天，断开连接
     */
    public void logout() {
        api.destroy();
    }

    /**
     * 当前聊天的用户，未连接时连接
     */
    public void setCurrentUserId(String userId) {
        // Makes the same call as login: both connect the Api with the given id.
        api.connect(userId);
    }

    /**
     * 当前聊天中的订单，收到该订单的消息时发送已读回执；null 表示没有
     */
    public void setCurrentOrderId(String orderId) {
        api.setDispatchOrderId(orderId);
    }

    public void addMessageReceiveCallback(MessageReceiveCallback callback) {
        api.addMessageReceiveCallback(callback);
    }

    public void removeMessageReceiveCallback(MessageReceiveCallback callback) {
        api.removeMessageReceiveCallback(callback);
    }

    public void sendMessage(MyMessageResult msg, MessageSendCallback callback) {
        api.sendMessage(msg, callback);
    }
}
