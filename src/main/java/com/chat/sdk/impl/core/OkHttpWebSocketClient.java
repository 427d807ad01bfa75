/*
 * Wraps one OkHttp WebSocket at a time and turns its callbacks, which arrive on OkHttp's threads,
 * into Handler messages. This way state changes and listener calls all happen on the thread that
 * created the client. connect() opens a socket only when none is held, closeSocket() closes and
 * forgets it, and reconnect() does both in that order. Each socket event carries the socket it
 * came from, and the handler ignores events from a socket other than the current one, so a
 * replaced socket cannot overwrite its successor's state. Incoming text reaches the listener
 * either raw or, when an interceptor is set, as the interceptor's converted object.
 */
package com.chat.sdk.impl.core;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

class OkHttpWebSocketClient implements WebSocketClient {
    static final String TAG = OkHttpWebSocketClient.class.getName();
    private WebSocketClient.Listener listener;
    /**
     * Written only on the handler thread, but volatile so isConnected and getState see it from
     * other threads.
     */
    volatile int state = STATE_CLOSED;
    /**
     * 32 and 16 sit well above the state codes 1 to 5, so message kinds and state codes can share
     * one switch in MessageHandler.
     */
    private static final int MSG_DISPATCH = 1 << 5;
    private static final int MSG_TEXT = 1 << 4;
    /**
     * Handler(Callback) binds to the Looper of the constructing thread, so that thread must have
     * one, and every listener call runs there.
     */
    private final Handler handler = new Handler(new MessageHandler());
    volatile WebSocket webSocket;
    volatile MessageInterceptor interceptor;

    @Override
    public boolean connect(String url) {
        boolean executed = false;
        if (webSocket == null) {
            Request request = new Request.Builder().url(url).build();
            // CONNECTING is queued before the socket exists, so the listener sees it ahead of any
            // open or failure event from OkHttp.
            Message.obtain(handler, STATE_CONNECTING).sendToTarget();
            OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

            webSocket = okHttpClient.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    Log.i(TAG, "okhttp websocket onOpen:" + response);
                    Message.obtain(handler, STATE_CONNECTED).sendToTarget();
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    Log.i(TAG, "okhttp websocket onMessage text:" + text);
                    if (interceptor != null) {
                        // The interceptor runs on OkHttp's reader thread, not the handler thread.
                        // Its result, which may be null, is what the listener receives.
                        Object dispatchMessage = interceptor.onMessage(text, webSocket);
                        Message.obtain(handler, MSG_DISPATCH, dispatchMessage).sendToTarget();
                    } else {

                        Message.obtain(handler, MSG_TEXT, text).sendToTarget();
                    }
                }

                @Override
                public void onMessage(WebSocket webSocket, ByteString bytes) {
                    Log.i(TAG, "okhttp websocket onMessage bytes:" + bytes);

                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    Log.i(TAG, "okhttp websocket onClosing:" + code + ",reason:" + reason);
                    Message.obtain(handler, STATE_CLOSING, webSocket).sendToTarget();
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    Log.i(TAG, "okhttp websocket onClosed:" + code + ",reason:" + reason);
                    Message.obtain(handler, STATE_CLOSED, webSocket).sendToTarget();
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    t.printStackTrace();
                    Message.obtain(handler, STATE_FAILED, webSocket).sendToTarget();
                }

            });
            // shut down the client's dispatcher executor
            okHttpClient.dispatcher().executorService().shutdown();
            executed = true;
        }
        return executed;
    }

    private void closeSocket() {
        if (webSocket != null) {
            webSocket.close(1000, "closed");
            // Cleared right away. When reconnect then assigns a new socket, the old socket's
            // CLOSING and CLOSED events no longer match it and are dropped.
            webSocket = null;
        }
    }

    @Override
    public boolean send(String text) {
        // Returns false without sending unless the handler has already applied CONNECTED for a
        // held socket.
        return isConnected() ? webSocket.send(text) : false;
    }

    @Override
    public boolean isConnected() {
        return webSocket != null && getState() == STATE_CONNECTED;
    }

    @Override
    public void setMessageInterceptor(MessageInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void reconnect(String url) {
        closeSocket();
        connect(url);
    }

    @Override
    public void disconnect() {
        closeSocket();
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    class MessageHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            boolean value = true;
            switch (msg.what) {
                case MSG_TEXT:
                    String message = (String) msg.obj;
                    if (listener != null) listener.onMessage(message);
                    break;
                case STATE_CONNECTING:
                    state = STATE_CONNECTING;
                    if (listener != null) listener.onConnecting();
                    break;
                case STATE_CONNECTED:
                    state = STATE_CONNECTED;
                    if (listener != null) listener.onConnected();
                    break;
                case STATE_CLOSING:
                    // Skip events from a socket that has been replaced; when no socket is held,
                    // the event is still applied.
                    if (webSocket != null && msg.obj != webSocket) break;
                    state = STATE_CLOSING;
                    if (listener != null) listener.onClosing();
                    break;
                case STATE_CLOSED:
                    if (webSocket != null && msg.obj != webSocket) break;
                    state = STATE_CLOSED;
                    // Dropping the socket lets the next connect() open a fresh one.
                    webSocket = null;
                    if (listener != null) listener.onClosed();
                    break;
                case STATE_FAILED:
                    if (webSocket != null && msg.obj != webSocket) break;
                    state = STATE_FAILED;
                    webSocket = null;
                    if (listener != null) listener.onFailed();
                    break;
                case MSG_DISPATCH:
                    Object object = msg.obj;
                    if (listener != null) listener.onDispatchMessage(object);
                    break;
                default:
                    value = false;
                    break;
            }
            return value;
        }
    }
}
