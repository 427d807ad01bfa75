/*
 * Runs an app version check. If an AppVersion is passed in, it builds an UpdateInfo and handles it
 * at once. Otherwise it enqueues a checkAppVersion request for the current channel and, when the
 * response has a body, hands the UpdateInfo to the callback or handles it itself. release cancels
 * the pending request and dismisses any UpdateInfo shown.
 */
package com.common.app;

import android.app.Activity;

import com.common.app.aidl.UpdateCallback;
import com.common.app.aidl.UpdateInfo;
import com.common.utils.ToastUtils;
import com.core.api.HttpManager;
import com.core.bean.AppVersion;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 版本更新：已取得版本信息时直接提示，否则向服务端检查并把结果交给 UpdateCallback。
 */
public class AppUpdater {
    private final Activity activity;
    private final ToastUtils.ToastHelper toastHelper;
    private final UpdateCallback callback;
    private final AppVersion appVersion;
    /**
     * Kept so that release can cancel it; null until the network check starts.
     */
    private Call<AppVersion> call;
    private UpdateInfo updateInfo;

    public AppUpdater(Activity activity, ToastUtils.ToastHelper toastHelper, UpdateCallback callback) {
        this(activity, toastHelper, callback, null);
    }

    public AppUpdater(Activity activity, ToastUtils.ToastHelper toastHelper, UpdateCallback callback,
                      AppVersion appVersion) {
        this.activity = activity;
        this.toastHelper = toastHelper;
        this.callback = callback;
        this.appVersion = appVersion;
    }

    public void startUpdate() {
        // With a preset version the callback is never called; the info is handled immediately.
        if (appVersion != null) {
            updateInfo = new UpdateInfo(appVersion, toastHelper);
            updateInfo.handle(activity);
            return;
        }
        call = HttpManager.getApiService().checkAppVersion(AppInfo.getChannel());
        call.enqueue(new Callback<AppVersion>() {
            @Override
            public void onResponse(Call<AppVersion> call, Response<AppVersion> response) {
                // An empty body is reported to the callback as an error; with no callback, nothing
                // happens.
                if (response.body() != null) {
                    updateInfo = new UpdateInfo(response.body(), toastHelper);
                    if (callback != null) {
                        callback.onUpdateInfo(updateInfo);
                    } else {
                        updateInfo.handle(activity);
                    }
                } else if (callback != null) {
                    callback.onUpdateError();
                }
            }

            @Override
            public void onFailure(Call<AppVersion> call, Throwable t) {
                // A call cancelled by release reports no error.
                if (!call.isCanceled() && callback != null) {
                    callback.onUpdateError();
                }
            }
        });
    }

    public void release() {
        if (call != null) {
            call.cancel();
        }
        if (updateInfo != null) {
            updateInfo.dismiss();
        }
    }
}
