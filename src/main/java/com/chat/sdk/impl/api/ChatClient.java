package com.chat.sdk.impl.api;

import com.chat.sdk.impl.custom.MessageReceiveCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天服务的客户端（单例）：以聊天用户名登录、退出，收到的消息交给登记的回调。
 */
public class ChatClient {
    private static final ChatClient INSTANCE = new ChatClient();

    private final List<MessageReceiveCallback> receiveCallbacks = new ArrayList<>();
    private String userName;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public void login(String userName) {
        this.userName = userName;
    }

    public void logout() {
        userName = null;
    }

    public void addMessageReceiveCallback(MessageReceiveCallback callback) {
        receiveCallbacks.add(callback);
    }

    public void removeMessageReceiveCallback(MessageReceiveCallback callback) {
        receiveCallbacks.remove(callback);
    }
}
