/*
 * Callbacks around a user info check: start, finish, missing user and login prompt.
 */
package com.nc.home.ui;

public interface LifecycleView {
    public void requestLogin();
    public void onCheckUserInfoStart();
    public void onUserInfoNotExist();
    public void onCheckUserInfoFinished();
}
