/*
 * Receives push broadcasts and logs each one with all of its extras. It acts only when the user
 * opens a notification: it reads the target from the JSON extra and reopens the home screen in
 * quick-test mode through AppRouter.openHomeQuickTest. Registration, custom message, notification
 * arrival, rich-push and connection broadcasts are only logged, and any other action is logged as
 * unhandled.
 */
package com.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.util.log.LogUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        // All branches sit in one try block, so an exception from any of them, logging included,
        // is caught here and handling of that broadcast stops.
        try {
            Bundle bundle = intent.getExtras();
            LogUtil.info(LOG_TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtil.info(LOG_TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.info(LOG_TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtil.info(LOG_TAG, "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt yields 0 when the ID extra is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtil.info(LOG_TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtil.info(LOG_TAG, "[MyReceiver] 用户点击打开了通知");
                handleNotificationOpened(context, bundle);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtil.info(LOG_TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Connection state arrives as a boolean extra, read as false when missing, and is
                // logged at warn level.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtil.warn(LOG_TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                LogUtil.info(LOG_TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){

        }

    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // Int and boolean extras use typed getters. The JSON extra is parsed and written one line
        // per field, so {"target":"ORDER_CARRY"} becomes key:cn.jpush.android.EXTRA, value:
        // [target - ORDER_CARRY]. An empty JSON extra is skipped with a verbose log.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtil.verbose(LOG_TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged, and the loop moves on to the next key.
                    LogUtil.error(LOG_TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    public static final String CUSTOM_PREFIX = "custom.";

    /**
     * The first switch turns the target into a jump type, and the second opens home with it. -1
     * matches no case in the second switch, so an unrecognised target opens nothing. A missing
     * target field makes getString throw JSONException, which is caught and printed.
     */
    private void handleNotificationOpened(Context context, Bundle bundle){
        String extras = bundle.getString("cn.jpush.android.EXTRA");

        // 0: square, 1: completed orders, 2: orders in progress, -1: unknown target
        int customJumpType = 0;

        try {
            JSONObject jsonObject = new JSONObject(extras);
            String target = jsonObject.getString("target");

            switch (target) {
                case "ORDER_COMPLETED":
                    customJumpType = 1;
                    break;
                case "ORDER_CARRY":
                    customJumpType = 2;
                    break;
                case "SQUARE":
                    break;
                default:
                    customJumpType = -1;
                    break;
            }

            switch (customJumpType) {
                case 1:
                    // Each case opens home with NEW_TASK, since the receiver's Context is not an
                    // Activity, and with CLEAR_TOP plus SINGLE_TOP to reuse an existing home
                    // instance.
                    AppRouter.openHomeQuickTest(context, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, 1);
                    break;
                case 2:
                    AppRouter.openHomeQuickTest(context, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, 2);
                    break;
                case 0:
                    AppRouter.openHomeQuickTest(context, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, 0);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
