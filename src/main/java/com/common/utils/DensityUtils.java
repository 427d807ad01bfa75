/*
 * Converts dp and sp values to pixels using the context's display metrics; dpToPx is an alias of
 * dp2px.
 */
package com.common.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp、sp 换算为像素
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // The int cast truncates: 1.5dp at density 1.5 is 2.25, which becomes 2 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }
}
