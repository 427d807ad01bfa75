/*
 * Receives the result of an update check: the server's version info, or a failure.
 */
package com.common.app.aidl;

/**
 * 检查更新的结果
 */
public interface UpdateCallback {

    void onUpdateInfo(UpdateInfo updateInfo);

    void onUpdateError();
}
