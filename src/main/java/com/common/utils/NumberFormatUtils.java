/*
 * Adds thousands separators to an integer string; non-numeric input throws NumberFormatException
 * from Long.parseLong.
 */
package com.common.utils;

import java.text.DecimalFormat;

public class NumberFormatUtils {

    /** 整数加千位分隔符：1234567 -> 1,234,567 */
    public static String formatWithCommas(String number) {
        return new DecimalFormat(",###").format(Long.parseLong(number));
    }
}
