/*
 * Adds two integer strings as longs, treating null or empty as zero and trimming whitespace before
 * parsing.
 */
package com.common.utils;

import android.text.TextUtils;

public class NumberSumUtils {

    /** 两个整数字符串之和，空串按 0 计 */
    public static String sumLongs(String a, String b) {
        return String.valueOf(toLong(a) + toLong(b));
    }

    private static long toLong(String number) {
        return TextUtils.isEmpty(number) ? 0 : Long.parseLong(number.trim());
    }
}
