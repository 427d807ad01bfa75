package com.chat.sdk.impl.custom;

/**
 * 消息接收回调
 */
public interface MessageReceiveCallback {
    /**
     * 接收到消息时回调
     *
     * @param msg 接收到的消息
     */
    void onReceive(MyMessageResult msg);

}
