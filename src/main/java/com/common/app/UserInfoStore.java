/*
 * Read-only access to the logged-in user's auth token, user id and account type.
 */
package com.common.app;

/**
 * 当前登录用户的信息
 */
public interface UserInfoStore {

    String getAuthToken();

    String getUserId();

    /** 0 用户，1 大师 */
    int getType();
}
