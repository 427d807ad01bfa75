/*
 * Callbacks a withdrawal screen uses to show its result, then close.
 */
package com.nc.homesecondary.ui.user;

/**
 * 提现页面的跳转：提交后显示结果，完成后关闭
 */
public interface WithdrawNavigator {

    void showResult();

    void finishWithdraw();
}
