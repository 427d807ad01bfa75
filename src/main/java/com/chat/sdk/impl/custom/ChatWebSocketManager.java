/*
 * Implements the chat Api over WebSocketManager. connect appends the user id to the base URL.
 * sendMessage serialises a message with Gson and keeps its callback until the server echoes the
 * same message back or the connection fails. Each incoming text first passes through the onMessage
 * interceptor, which parses it and sends a read receipt for messages on the current order;
 * onDispatchMessage then routes the parsed message either to the pending send callback or to the
 * receive callbacks. The heartbeat timer starts on connect, stops on close or failure, and is
 * discarded by destroy. mUserId must be set before messages arrive, because sender checks compare
 * against it.
 */
package com.chat.sdk.impl.custom;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.WebSocket;

import com.chat.sdk.impl.core.RepeatingTimer;
import com.chat.sdk.impl.core.WebSocketClient;
import com.chat.sdk.impl.core.WebSocketManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatWebSocketManager implements WebSocketClient.Listener, WebSocketClient.MessageInterceptor, Api {
    private static final String TAG = ChatWebSocketManager.class.getName();
    private static final long HEARTBEAT_INTERVAL = 60 * 1000;
    private static final String HEARTBEAT_MSG = "HeartBeat";
    /**
     * Sentinel that the interceptor returns for heartbeat frames. Object.equals is identity, so
     * onDispatchMessage matches only this instance.
     */
    private static final Object sReceivedHeartBeat = new Object();
    private final WebSocketManager mWebSocketManager;
    /**
     * Pending sends. Lookup uses MyMessageResult.equals, so an echo matches only if orderid, type,
     * senderid, receiverid, typename, mastername, UUID, read, messageType and showtype are all
     * equal. Entries leave the map when they match or when onFailed flushes them.
     */
    private final Map<MyMessageResult, MessageSendCallback> mSendCallbacks = new HashMap<>();
    private final Gson mGson = new Gson();
    /**
     * ArrayList allows duplicates: a callback added twice receives each message twice, and one
     * remove drops only one copy.
     */
    private final List<MessageReceiveCallback> mReceiveCallback = new ArrayList<>();
    private final Uri mUri;
    /**
     * Read by the interceptor to decide whether to send receipts. While it is null, no receipt is
     * sent.
     */
    private volatile String mOrderId;
    private String mUserId;
    private RepeatingTimer mTimer;

    public ChatWebSocketManager(Context context, String url) {
        // This object is both the connection listener and, on the next line, the message
        // interceptor.
        mWebSocketManager = new WebSocketManager(context, this);
        mWebSocketManager.setMessageInterceptor(this);
        mUri = Uri.parse(url);
    }

    @Override
    public void addMessageReceiveCallback(MessageReceiveCallback callback) {
        mReceiveCallback.add(callback);
    }

    @Override
    public void removeMessageReceiveCallback(MessageReceiveCallback callback) {
        mReceiveCallback.remove(callback);
    }

    @Override
    public void connect(String userId) {
        // A null or empty id returns early and leaves mUserId and any existing connection
        // untouched.
        if (TextUtils.isEmpty(userId)) {
            Log.i(TAG, "connect empty user,not connect");
            return;
        }
        // Must be assigned before generateSocketUrl, which reads it. For example, base path /chat
        // with user 42 gives /chat/42.
        mUserId = userId;
        String socketUrl = generateSocketUrl();
        mWebSocketManager.connect(socketUrl);
    }

    @Override
    public boolean isConnected() {
        return mWebSocketManager.isConnected();
    }

    @Override
    public String getConnectedUserId() {
        return mUserId;
    }

    @Override
    public void sendMessage(MyMessageResult msg, MessageSendCallback callback) {
        String msgStr = mGson.toJson(msg);

        // When send returns false, the callback fires at once and is not stored. Otherwise it
        // waits in mSendCallbacks for the echo or for onFailed.
        boolean b = mWebSocketManager.send(msgStr);
        if (!b) {
            callback.onSendError(msg);
            Log.i(TAG, "invoke send message failed,msg:" + msg);
        } else {
            mSendCallbacks.put(msg, callback);
            Log.i(TAG, "send message......msg:" + msg);
        }
    }

    @Override
    public void destroy() {
        // With mUserId null, later heartbeat ticks return without sending.
        mUserId = null;
        mWebSocketManager.release();
        destroyHeartBeatTimer();
    }

    private String generateSocketUrl() {
        return mUri.buildUpon()
                .appendPath(mUserId)
                .toString();
    }

    @Override
    public void onConnecting() {

    }

    @Override
    public void onConnected() {
        // getTimer reuses the same instance after each reconnect, as long as destroy has not
        // cleared it.
        startHeartBeatTimer();
    }

    @Override
    public void onClosing() {
    }

    @Override
    public void onClosed() {
        stopHeartBeatTimer();
    }

    @Override
    public void onFailed() {
        stopHeartBeatTimer();
        // Runs after the timer stops, and reports every still-pending send as an error.
        handleAllMessageIfFailed();
    }

    private void startHeartBeatTimer() {
        getTimer().start();
        Log.i(TAG, "start heartbeat timer");
    }

    private void stopHeartBeatTimer() {
        // Stopping keeps the timer instance so onConnected can restart it. Only
        // destroyHeartBeatTimer discards it.
        if (mTimer != null) {
            mTimer.stop();
            Log.i(TAG, "stop heartbeat timer");
        }
    }

    private void destroyHeartBeatTimer() {
        if (mTimer != null) {
            mTimer.destroy();
            // 定时器销毁
            mTimer = null;
            Log.i(TAG, "destroy heartbeat timer");
        }
    }

    @Override
    public void onMessage(String text) {

    }

    @Override
    public void onDispatchMessage(Object msg) {
        // 过滤心跳包消息
        if (msg.equals(sReceivedHeartBeat)) return;
        // Anything other than a parsed message is dropped.
        if (!(msg instanceof MyMessageResult)) return;

        handleMessageIfSuccess((MyMessageResult) msg);
    }

    private void handleAllMessageIfFailed() {
        // Iterates a copy and clears the live map first, so a callback that calls sendMessage adds
        // to the fresh map instead of the one being looped over.
        Map<MyMessageResult, MessageSendCallback> failed = new HashMap<>(mSendCallbacks);
        mSendCallbacks.clear();
        for (Map.Entry<MyMessageResult, MessageSendCallback> en : failed.entrySet()) {
            MyMessageResult k = en.getKey();
            MessageSendCallback v = en.getValue();
            v.onSendError(k);
            Log.i(TAG, "send message failed,msg:" + k);
        }
    }

    private void handleMessageIfSuccess(MyMessageResult msg) {
        // Removes unconditionally. For a message from someone else this is normally null.
        MessageSendCallback remove = mSendCallbacks.remove(msg);

        // 从发送队列中找到则说明 自己发送成功
        if (isSentMessage(msg) && remove != null) {
            remove.onSendMessageSuccess(msg);
            Log.i(TAG, "send message success,msg:" + msg);
        } else {
            // 其他为接收到的消息
            for (MessageReceiveCallback callback : mReceiveCallback) {
                callback.onReceive(msg);
            }
            Log.i(TAG, "receive message,msg:" + msg);
        }
    }

    private RepeatingTimer getTimer() {
        if (null == mTimer) {
            mTimer = new RepeatingTimer(HEARTBEAT_INTERVAL) {

                @Override
                protected void onDoingAtTime() {
                    Log.i(TAG, "heartbeat timer loop send");
                    // Skips the tick after destroy.
                    if (mUserId == null) return;
                    int state = mWebSocketManager.getState();
                    switch (state) {
                        // Only state 2 sends. Every other state value does nothing on this tick.
                        case 2:
                            // 连接成功时才发送心跳,其他任何状态都不应该发送心跳
                            Log.i(TAG, "heartbeat send...");
                            sendHeartBeat();
                            break;
                    }
                }
            };
        }
        return mTimer;
    }

    private void sendHeartBeat() {
        mWebSocketManager.send(HEARTBEAT_MSG);
    }

    @Override
    public void setDispatchOrderId(String orderId) {
        mOrderId = orderId;
    }

    @Override
    public Object onMessage(String msg, WebSocket result) {
        Object ret;
        // Heartbeats are recognised by an exact match on the whole frame text.
        if (HEARTBEAT_MSG.equals(msg)) {
            // case 1 : 心跳包不处理
            Log.i(TAG, "dispatchMessage: type is heartbeat");
            ret = sReceivedHeartBeat;
        } else {
            MyMessageResult myMessageResult = mGson.fromJson(msg, MyMessageResult.class);
            ret = myMessageResult;
            if (isReceivedMessage(myMessageResult)) {
                // case 2  : 接收到的信息立即发送回执给服务器
                if (mOrderId != null && mOrderId.equals(myMessageResult.orderid)) {
                    myMessageResult = myMessageResult.toReceivedMessageResponse(myMessageResult);
                    String s = mGson.toJson(myMessageResult);
                    Log.i(TAG, "dispatchMessage: type is received message,start send response message");
                    // The receipt goes directly through the socket handed to the interceptor, not
                    // through mWebSocketManager.send.
                    result.send(s);
                }
            } else {
                // case 3  : 发送的信息到达客户端之后,不做额外处理
                Log.i(TAG, "dispatchMessage: type is sent message");
            }
        }
        // Either the sentinel or the parsed message. onDispatchMessage filters on exactly these
        // two.
        return ret;
    }

    private boolean isSentMessage(MyMessageResult msg) {
        // Classification rests only on senderid equalling the connected user id.
        return mUserId.equals(msg.senderid);
    }

    private boolean isReceivedMessage(MyMessageResult msg) {
        return !mUserId.equals(msg.senderid);
    }
}
