/*
 * Wraps the server's latest-version response and decides, for a given Activity, whether to prompt
 * for an update. handle compares the server versionCode with the installed one. Only when the
 * server's code is larger does it show a dialog whose confirm button opens this app's market page.
 * dismiss closes that dialog afterwards.
 */
package com.common.app.aidl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.common.app.AppInfo;
import com.common.utils.ToastUtils;
import com.core.bean.AppVersion;
import com.lorrilia.prinonia.R;

/**
 * 服务端的最新版本。比当前版本新时提示更新，更新即打开应用市场的应用页。
 */
public class UpdateInfo {
    private final AppVersion appVersion;
    private final ToastUtils.ToastHelper toastHelper;
    /**
     * Set only when handle shows a dialog, so dismiss has something to close; it stays null
     * otherwise.
     */
    private AlertDialog dialog;

    public UpdateInfo(AppVersion appVersion, ToastUtils.ToastHelper toastHelper) {
        this.appVersion = appVersion;
        this.toastHelper = toastHelper;
    }

    /** 有新版本时弹出更新提示并返回 true，已是最新版本返回 false */
    public boolean handle(final Activity activity) {
        // A missing data block counts as no update, and so does an equal code: server 12 against
        // installed 12 returns false.
        if (appVersion.data == null || appVersion.data.versionCode <= AppInfo.getVersionCode(activity)) {
            return false;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.common_update_title)
                .setMessage("V" + appVersion.data.versionName)
                .setPositiveButton(R.string.common_update_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            toastHelper.show(activity.getString(R.string.common_update_no_market));
                        }
                    }
                })
                .setNegativeButton(R.string.common_update_later, null)
                .show();
        return true;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
