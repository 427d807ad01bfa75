/*
 * Callbacks a view model calls to show, finish, dismiss or cancel a code dialog.
 */
package com.nc.user.ui.login;

@SuppressWarnings("WeakerAccess")
public interface CodeDialogListener {
    void showCodeDialog();
    void onCodeFinished();
    void dismissCodeDialog();
    void onCancel();
}
