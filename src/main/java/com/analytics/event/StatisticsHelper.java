/*
 * Writes statistics events to LogUtil under the Statistics tag instead of reporting them. An event
 * is logged as its id alone, or as id and label joined by one space.
 */
package com.analytics.event;

import android.content.Context;

import com.util.log.LogUtil;

/**
 * 统计事件。统计服务不在这里，事件写到日志。
 */
public class StatisticsHelper {
    private static final String TAG = "Statistics";

    public static void onEvent(Context context, String eventId) {
        LogUtil.info(TAG, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        LogUtil.info(TAG, eventId + " " + label);
    }

    /**
     * Alias of the three-argument onEvent. recordEvent likewise forwards to the two-argument form.
     */
    public static void onEventWithLabel(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void recordEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }
}
