/*
 * Contract for a single WebSocket connection: its numbered states, the calls that open, replace
 * and close it, and the callbacks a Listener receives for state changes and incoming text. A
 * MessageInterceptor may turn each incoming text into an object. That object is then delivered
 * through onDispatchMessage instead of onMessage.
 */
package com.chat.sdk.impl.core;

import okhttp3.WebSocket;

public interface WebSocketClient {
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_CLOSING = 4;
    public static final int STATE_CLOSED = 5;

    public void setListener(Listener listener);

    public boolean connect(String url);

    public void reconnect(String url);

    public void disconnect();

    public int getState();

    public boolean isConnected();

    public boolean send(String request);

    public void setMessageInterceptor(MessageInterceptor interceptor);

    public interface Listener {
        public void onConnecting();

        public void onConnected();

        public void onClosing();

        public void onClosed();

        public void onFailed();

        public void onMessage(String message);

        public void onDispatchMessage(Object message);

    }

    public interface MessageInterceptor {
        /**
         * Invoked when a text (type `0x1`) message has been received.
         *
         * @return 转换的结果
         */
        public Object onMessage(String text, WebSocket webSocket);
    }
}
