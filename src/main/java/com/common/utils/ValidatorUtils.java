/*
 * Checks password length and masks the middle of names or phone numbers for display.
 */
package com.common.utils;

import android.text.TextUtils;

/**
 * 输入校验与脱敏显示
 */
public class ValidatorUtils {
    private static final int PASSWORD_MIN_LENGTH = 6;
    private static final int PASSWORD_MAX_LENGTH = 16;

    public static boolean isPasswordLength(String password) {
        // Bounds are inclusive: lengths 6 through 16 pass, and null fails.
        return password != null && password.length() >= PASSWORD_MIN_LENGTH
                && password.length() <= PASSWORD_MAX_LENGTH;
    }

    /** 保留首尾各一个字，中间换成 * */
    public static String maskMiddle(String text) {
        // Null, empty and one-character input come back unchanged.
        if (TextUtils.isEmpty(text) || text.length() == 1) {
            return text;
        }
        if (text.length() == 2) {
            return text.charAt(0) + "*";
        }
        // For example, "abcd" becomes "a**d"; a two-character input keeps only its first
        // character, so "ab" becomes "a*".
        StringBuilder masked = new StringBuilder().append(text.charAt(0));
        for (int i = 1; i < text.length() - 1; i++) {
            masked.append('*');
        }
        return masked.append(text.charAt(text.length() - 1)).toString();
    }

    /** 手机号中间四位换成 * */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three characters and everything from index 7: "12345678901" becomes
        // "123****8901". Strings shorter than 11 are returned as is.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
