/*
 * Sends and receives in-app broadcasts for three events: login, profile edit and follow-state
 * change. Each send method builds an Intent with its action and passes it to send, which limits
 * delivery to this package. registerReceiver2 subscribes one receiver to all three actions, so the
 * receiver has to branch on getAction. Each registration needs a matching unregisterReceiver2
 * call.
 */
package com.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 应用内广播：登录、修改个人资料、关注状态变化。只发给本应用。
 */
public class LocalBroadcastHelper {
    public static final String ACTION_LOGIN = "broadcast_action_login";
    public static final String ACTION_EDIT_PERSONAL_DATA = "broadcast_action_edit_personal_data";
    public static final String ACTION_CONCERN_CHANGED = "broadcast_action_concern_changed";
    public static final String EXTRA_CONCERN = "extra_concern";

    /** data 为登录页返回的结果 */
    public static void sendLoginBroadcast(Context context, Intent data) {
        // Copies every extra from the login page's result Intent onto the broadcast.
        send(context, new Intent(ACTION_LOGIN).putExtras(data));
    }

    /** data 为个人资料页返回的结果 */
    public static void sendEditPersonalDataBroadcast(Context context, Intent data) {
        send(context, new Intent(ACTION_EDIT_PERSONAL_DATA).putExtras(data));
    }

    public static void sendConcernChangedBroadcast(Context context, boolean concern) {
        // Receivers read the flag through EXTRA_CONCERN.
        send(context, new Intent(ACTION_CONCERN_CHANGED).putExtra(EXTRA_CONCERN, concern));
    }

    /** 注册接收以上三种广播 */
    public static void registerReceiver2(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_LOGIN);
        filter.addAction(ACTION_EDIT_PERSONAL_DATA);
        filter.addAction(ACTION_CONCERN_CHANGED);
        // From API 33 the export flag is accepted; RECEIVER_NOT_EXPORTED stops other apps from
        // sending these actions to this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregisterReceiver2(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    private static void send(Context context, Intent intent) {
        // Setting the package makes the broadcast explicit to this app, so no other installed app
        // receives it.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
