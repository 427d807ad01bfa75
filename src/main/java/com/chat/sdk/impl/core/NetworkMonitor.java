/*
 * Watches the device's connectivity through a broadcast receiver and answers one-off queries about
 * which networks are up. register() installs the receiver once. On each connectivity broadcast the
 * receiver reads the active network type, which is -1 when none is available. It notifies every
 * added listener only when that value differs from the last one seen. The query methods each fetch
 * the ConnectivityManager afresh and treat a missing service as no network. lastNetworkType is
 * kept across unregister and register, so a type already reported is not reported again after
 * re-registering.
 */
package com.chat.sdk.impl.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class NetworkMonitor {

    /**
     * Listeners are called in the order they were added. Adding the same one twice makes it called
     * twice, and remove drops only one entry.
     */
    final List<NetworkCallback> listeners = new ArrayList<>();
    /**
     * -1 means no network has been seen yet or none was available. A first broadcast that also
     * finds none therefore notifies nobody.
     */
    int lastNetworkType = -1;
    /**
     * Null whenever not registered; isRegistered and the guards in register and unregister rely on
     * this.
     */
    ConnectivityReceiver receiver;
    final Context context;

    public NetworkMonitor(Context context) {
        // Holding the application context keeps a short-lived caller such as an Activity from
        // being retained by the receiver registration.
        this.context = context.getApplicationContext();
    }

    public void addListener(NetworkCallback listener) {
        listeners.add(listener);
    }

    public void removeListener(NetworkCallback listener) {
        listeners.remove(listener);
    }

    public void register() {
        if (receiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            receiver = new ConnectivityReceiver();
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public boolean isRegistered() {
        return receiver != null;
    }

    /**
     * 获取当前活动的网络
     */
    public NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return mConnectivityManager == null ? null : mConnectivityManager.getActiveNetworkInfo();
    }

    /**
     * 是否存在活动的网络（wifi、移动网络，任意一种可用就会true）
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mConnectivityManager == null ? null : mConnectivityManager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    /**
     * 系统wifi网络是否可用
     */
    public boolean isWifiAvailable() {
        //noinspection deprecation
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = mConnectivityManager == null ? null : mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi != null && mWifi.isAvailable();
    }

    public boolean isMobileAvailable() {
        //noinspection deprecation
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mMobile = mConnectivityManager == null ? null : mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mMobile != null && mMobile.isAvailable();
    }

    public int getActiveNetworkType() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mConnectivityManager == null ? null : mConnectivityManager.getActiveNetworkInfo();
        // Returns a ConnectivityManager type constant such as TYPE_WIFI. It returns -1 when there
        // is no active network or it is not available, and the receiver compares these values to
        // detect changes.
        return info != null && info.isAvailable() ? info.getType() : -1;
    }

    class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                int networkType = getActiveNetworkType();
                if (networkType != lastNetworkType) {
                    lastNetworkType = networkType;
                    for (NetworkCallback listener : listeners) {
                        listener.onNetworkChanged(networkType);
                    }
                }
            }
        }
    }
}
