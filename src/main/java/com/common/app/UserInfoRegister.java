/*
 * Stores the logged-in account and the user's profile in one private SharedPreferences file.
 * Phone, password and auth token are plain strings. The profile is one UserInfo object saved as
 * Gson JSON, and every profile getter parses that JSON again and falls back to null or 0 when none
 * is stored. Login state is just a non-empty token, so resetAccount logs out by emptying the file.
 */
package com.common.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.utils.ValidatorUtils;
import com.core.bean.CheckUserInfo;
import com.google.gson.Gson;
import com.lorrilia.prinonia.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录信息，保存在 SharedPreferences：账号（手机号、密码、authToken）与用户资料。
 */
public class UserInfoRegister implements UserInfoStore {
    /** 按生肖取默认头像 */
    public static final ZodiacHeadImages ZODIAC_HEAD_IMAGES = new ZodiacHeadImages();

    private static final String PREFERENCES_NAME = "user_info_register";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_AUTH_TOKEN = "auth_token";
    private static final String KEY_USER_INFO = "user_info";
    /**
     * One shared Gson instance for all profile reads and writes.
     */
    private static final Gson GSON = new Gson();

    private final SharedPreferences preferences;

    public UserInfoRegister(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        // True when any non-empty token is stored; whether the token is still valid is not checked
        // here.
        return !TextUtils.isEmpty(getAuthToken());
    }

    public void saveAccount(String phone, String password, String authToken) {
        // apply writes to disk in the background, but reads in this process see the new values
        // right away.
        preferences.edit()
                .putString(KEY_PHONE, phone)
                .putString(KEY_PASSWORD, password)
                .putString(KEY_AUTH_TOKEN, authToken)
                .apply();
    }

    @Override
    public String getAuthToken() {
        return preferences.getString(KEY_AUTH_TOKEN, null);
    }

    public String getPhone() {
        return preferences.getString(KEY_PHONE, null);
    }

    public String getMaskedPhone() {
        // Masking is left to ValidatorUtils; the phone is null when no account is saved.
        return ValidatorUtils.maskPhone(getPhone());
    }

    public String getPassword() {
        return preferences.getString(KEY_PASSWORD, null);
    }

    /**
     * Returns a builder over a single editor, so several changes land in one apply.
     */
    public Editor edit() {
        return new Editor(preferences.edit());
    }

    public void saveUserInfo(CheckUserInfo.Data.UserInfo userInfo) {
        preferences.edit().putString(KEY_USER_INFO, GSON.toJson(userInfo)).apply();
    }

    public CheckUserInfo.Data.UserInfo getUserInfo() {
        // Gson returns null for a null string, so when no profile is saved the result is null.
        return GSON.fromJson(preferences.getString(KEY_USER_INFO, null), CheckUserInfo.Data.UserInfo.class);
    }

    @Override
    public String getUserId() {
        CheckUserInfo.Data.UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.userId;
    }

    @Override
    public int getType() {
        CheckUserInfo.Data.UserInfo userInfo = getUserInfo();
        // Gives 0 when no profile is stored.
        return userInfo == null ? 0 : userInfo.flag;
    }

    /** 聊天服务以用户 id 登录 */
    public String getChatUserName() {
        return getUserId();
    }

    public String getNickname() {
        CheckUserInfo.Data.UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.nickName;
    }

    public String getHeadImage() {
        CheckUserInfo.Data.UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.headImage;
    }

    public String getZodiac() {
        CheckUserInfo.Data.UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.zodiac;
    }

    /** 0 可接单，1 不可接单 */
    public int getReceiveOrder() {
        CheckUserInfo.Data.UserInfo userInfo = getUserInfo();
        // Without a profile this reports 0, which is the can-take-orders value.
        return userInfo == null ? 0 : userInfo.reciveOrder;
    }

    public void setReceiveOrder(int receiveOrder) {
        // Reads the profile, changes one field and rewrites the whole JSON. Without a stored
        // profile the call does nothing.
        CheckUserInfo.Data.UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.reciveOrder = receiveOrder;
            saveUserInfo(userInfo);
        }
    }

    /** 清除用户资料，保留账号 */
    public void clearUserInfo() {
        preferences.edit().remove(KEY_USER_INFO).apply();
    }

    /** 退出登录：清除账号与用户资料 */
    public void resetAccount() {
        // Because clear empties the whole preferences file, any key later added to this file is
        // removed here as well.
        preferences.edit().clear().apply();
    }

    /**
     * Fluent wrapper that exposes only the password key; nothing is written until apply is called.
     */
    public static class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor setPassword(String password) {
            editor.putString(KEY_PASSWORD, password);
            return this;
        }

        public void apply() {
            editor.apply();
        }
    }

    public static class ZodiacHeadImages {
        /**
         * Maps each of the twelve zodiac characters to its head image drawable.
         */
        private final Map<String, Integer> images = new HashMap<>();

        ZodiacHeadImages() {
            images.put("鼠", R.drawable.common_zodiac_head_rat);
            images.put("牛", R.drawable.common_zodiac_head_ox);
            images.put("虎", R.drawable.common_zodiac_head_tiger);
            images.put("兔", R.drawable.common_zodiac_head_rabbit);
            images.put("龙", R.drawable.common_zodiac_head_dragon);
            images.put("蛇", R.drawable.common_zodiac_head_snake);
            images.put("马", R.drawable.common_zodiac_head_horse);
            images.put("羊", R.drawable.common_zodiac_head_sheep);
            images.put("猴", R.drawable.common_zodiac_head_monkey);
            images.put("鸡", R.drawable.common_zodiac_head_rooster);
            images.put("狗", R.drawable.common_zodiac_head_dog);
            images.put("猪", R.drawable.common_zodiac_head_pig);
        }

        /** 生肖对应的头像，未知时为默认头像 */
        public int get(String zodiac) {
            Integer image = images.get(zodiac);
            // Any other key falls back to the default: get("龙") yields the dragon drawable, while
            // get(null) finds no entry and yields the default.
            return image == null ? R.drawable.common_zodiac_head_default : image;
        }
    }
}
