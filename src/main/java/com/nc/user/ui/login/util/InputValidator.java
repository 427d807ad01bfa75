/*
 * Validates input for login, registration and password recovery; each check returns a localised
 * error message from resources, or null when the value passes.
 */
package com.nc.user.ui.login.util;

import android.content.Context;
import android.text.TextUtils;

import com.common.utils.ValidatorUtils;
import com.nc.user.R;

import java.util.regex.Pattern;

/**
 * 登录、注册、找回密码的输入检查：返回要提示的错误，输入正确时返回 null
 */
public class InputValidator {
    /**
     * An 11-digit number starting with 1. matches() needs the whole string, so "13800000000"
     * passes, while "+8613800000000" or a 10-digit number fails.
     */
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    public static String checkPhone(String phone, Context context) {
        if (TextUtils.isEmpty(phone)) {
            return context.getString(R.string.login_empty_phone);
        }
        if (!PHONE.matcher(phone).matches()) {
            return context.getString(R.string.login_invalid_phone);
        }
        return null;
    }

    /** 短信验证码 */
    public static String checkAccount(String code, Context context) {
        // Only emptiness is checked; any non-empty code passes.
        if (TextUtils.isEmpty(code)) {
            return context.getString(R.string.login_empty_code);
        }
        return null;
    }

    public static String checkPassword(String password, Context context) {
        if (TextUtils.isEmpty(password)) {
            return context.getString(R.string.login_empty_password);
        }
        // The allowed length is defined in ValidatorUtils.
        if (!ValidatorUtils.isPasswordLength(password)) {
            return context.getString(R.string.login_invalid_password);
        }
        return null;
    }
}
