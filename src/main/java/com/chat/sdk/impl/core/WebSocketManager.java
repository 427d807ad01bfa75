/*
 * Keeps one WebSocket connection to a chosen URL alive by reacting to the client's state
 * callbacks, and passes every client event on to an optional outer listener. When the connection
 * closes or fails while a URL is set, it registers a NetworkMonitor and starts a RepeatingTimer. A
 * change to an available network, or a timer tick that finds the client failed with the network
 * up, triggers a new connect. Entering CONNECTING stops both watchers again. Setting url to null,
 * as disconnect() does, keeps later close events from restarting them.
 */
package com.chat.sdk.impl.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class WebSocketManager implements WebSocketClient.Listener, NetworkCallback {
    private static final String TAG = WebSocketManager.class.getName();
    final WebSocketClient client;
    /**
     * Non-null means the caller wants a connection; the watchers and both reconnect paths check it
     * before doing anything.
     */
    private volatile String url;
    NetworkMonitor networkMonitor;
    RepeatingTimer timer;
    final Context context;
    WebSocketClient.Listener listener;

    public WebSocketManager(Context context, WebSocketClient.Listener l) {
        this.context = context.getApplicationContext();
        client = new OkHttpWebSocketClient();
        client.setListener(this);
        this.listener = l;
    }

    public WebSocketManager(Context context) {
        this.context = context.getApplicationContext();
        client = new OkHttpWebSocketClient();
        client.setListener(this);
    }

    private NetworkMonitor getNetworkMonitor() {
        if (networkMonitor == null) {
            networkMonitor = new NetworkMonitor(context);
            networkMonitor.addListener(this);
        }
        return networkMonitor;
    }

    private RepeatingTimer getTimer() {
        if (timer == null) {
            timer = new RepeatingTimer() {
                @Override
                protected void onDoingAtTime() {
                    Log.i(TAG, "network timer loop connect");
                    // The timer is first created from onClosed or onFailed, so ticks run on the
                    // same thread as the client's callbacks. Only the FAILED state leads to a
                    // reconnect here; CLOSED or CLOSING is left to network changes.
                    if (url != null && client != null) {
                        switch (client.getState()) {
                            case WebSocketClient.STATE_FAILED:
                                reconnectIfOnline();
                                break;
                            default:
                                break;
                        }
                    }
                }

                private boolean reconnectIfOnline() {
                    // Reconnects only while the monitor is still registered, so ticks after
                    // stopListening or release do nothing.
                    if (networkMonitor != null && networkMonitor.isRegistered() && networkMonitor.isNetworkAvailable()) {
                        WebSocketManager.this.connect(url);
                        return true;
                    }
                    return false;
                }
            };
        }
        return timer;
    }


    public synchronized void connect(String url) {
        // With the same URL, a new connect is attempted only from FAILED, CLOSED or CLOSING, and
        // CONNECTING or CONNECTED is left alone. For example, calling connect twice with one URL
        // while connected does nothing the second time.
        if (this.url != null && this.url.equals(url)) {//url没有改变
            Log.i(TAG, "invoke connect,url not changed,url:" + url);
            switch (client.getState()) {
                case WebSocketClient.STATE_FAILED://连接断开
                case WebSocketClient.STATE_CLOSED:
                case WebSocketClient.STATE_CLOSING:
                    Log.i(TAG, "url not changed,but disconnected,start connecting....url:" + url);
                    client.connect(url);
                    this.url = url;
                    break;
                default:
                    break;
            }
        } else {
            // A different, non-empty URL closes any current socket and opens a new one. An empty
            // or null URL that differs from the stored one is ignored, and the stored URL is kept.
            if (!TextUtils.isEmpty(url)) {
                Log.i(TAG, "url changed,start connecting....url:" + url);
                client.reconnect(url);
                this.url = url;
            }
        }
    }

    void disconnect() {
        // Cleared before closing so that onClosed finds no URL and does not start the network and
        // timer watchers.
        url = null;
        if (client != null) client.disconnect();
    }

    /**
     * 充分释放资源
     */
    public synchronized void release() {
        disconnect();
        releaseListening();
    }

    public void setListener(WebSocketClient.Listener listener) {
        this.listener = listener;
    }

    /**
     * 设置消息拦截器
     */
    public void setMessageInterceptor(WebSocketClient.MessageInterceptor interceptor) {
        client.setMessageInterceptor(interceptor);
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    @Override
    public void onConnecting() {
        Log.i(TAG, "connecting.......");
        if (listener != null) listener.onConnecting();
        // A connection attempt is under way, so the watchers that would trigger another one are
        // stopped.
        stopListening();
    }

    @Override
    public void onConnected() {
        Log.i(TAG, "connecting success");
        if (listener != null) listener.onConnected();
    }

    @Override
    public void onClosing() {
        Log.i(TAG, "closing.......");
        if (listener != null) listener.onClosing();
    }

    @Override
    public void onClosed() {
        Log.i(TAG, "closed");
        if (listener != null) listener.onClosed();
        startListening();
    }

    @Override
    public void onFailed() {
        Log.i(TAG, "failed.......");
        if (listener != null) listener.onFailed();
        startListening();
    }

    @Override
    public void onMessage(String message) {
        Log.i(TAG, "onMessage:" + message);
        if (listener != null) listener.onMessage(message);
    }

    @Override
    public void onDispatchMessage(Object message) {
        Log.i(TAG, "onDispatchMessage:" + message);
        if (listener != null) listener.onDispatchMessage(message);
    }

    private void startListening() {
        if (url != null) {
            getNetworkMonitor().register();
            getTimer().start();
            Log.i(TAG, "start listen network and timer");
        }
    }

    private void stopListening() {
        if (networkMonitor != null) networkMonitor.unregister();
        if (timer != null) timer.stop();
        Log.i(TAG, "stop listen network and timer");
    }

    private void releaseListening() {
        if (networkMonitor != null) {
            networkMonitor.removeListener(this);
            // The listener is removed and the reference dropped, so a later startListening builds
            // a fresh monitor.
            if (networkMonitor.isRegistered()) networkMonitor.unregister();
            networkMonitor = null;
        }
        // The timer object is kept after destroy; a later start() makes a new thread for it.
        if (timer != null) timer.destroy();
        Log.i(TAG, "destroy listen network and timer");
    }

    @Override
    public void onNetworkChanged(int networkType) {
        Log.i(TAG, "network changed:" + networkType);
        // networkType is -1 when nothing is available, so only a move onto some network can
        // trigger a connect.
        if (networkType >= 0 && url != null && client != null) {//网络状态连接上了
            switch (client.getState()) {
                case WebSocketClient.STATE_FAILED:
                case WebSocketClient.STATE_CLOSED:
                case WebSocketClient.STATE_CLOSING://连接断开
                    client.connect(url);
                    break;
                default:
                    break;
            }
        }
    }

    public boolean send(String request) {
        return client.send(request);
    }

    public int getState() {
        return client.getState();
    }
}
