/*
 * Logs a warning, tagged with this class's full name, when a message of a type that cannot be sent
 * is met.
 */
package com.chat.sdk.impl.helper;

import android.util.Log;

/**
 * 聊天 SDK 的辅助方法
 */
public class ChatSdkHelper {
    private static final String TAG = ChatSdkHelper.class.getName();

    /**
     * 遇到不能发送的消息类型（只有文本、图片消息可以重发）
     */
    public static void reportUnknownType() {
        Log.w(TAG, "unknown message type, not sent");
    }
}
