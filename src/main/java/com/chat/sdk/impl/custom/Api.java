package com.chat.sdk.impl.custom;

/**
 * 自定义聊天接口
 */
public interface Api {

    /**
     * 添加消息接收回调
     */
    void addMessageReceiveCallback(MessageReceiveCallback callback);

    /**
     * 移除消息接收回调
     */
    void removeMessageReceiveCallback(MessageReceiveCallback callback);

    /**
     * 连接 WebSocket服务器
     */
    void connect(String userId);

    /**
     * 检测 WebSocket的连接状态
     *
     * @return 是否连接
     */
    boolean isConnected();

    /**
     * 已登录的用户ID
     */
    String getConnectedUserId();

    /**
     * 发送消息
     *
     * @param callback 发送消息回调
     */
    void sendMessage(MyMessageResult msg, MessageSendCallback callback);

    /**
     * 设置当前聊天中的订单ID
     */
    void setDispatchOrderId(String orderId);

    /**
     * 退出聊天, 销毁对象
     */
    void destroy();
}
