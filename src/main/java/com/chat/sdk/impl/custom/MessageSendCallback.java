package com.chat.sdk.impl.custom;

/**
 * 消息发送回调
 */
public interface MessageSendCallback {
    /**
     * 发送消息成功
     * @param data 发送成功的消息
     */
    void onSendMessageSuccess(MyMessageResult data);

    /**
     * 发送消息失败
     * @param data 发送失败的消息
     */
    void onSendError(MyMessageResult data);
}
