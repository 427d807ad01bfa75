/*
 * Takes share requests and reports them through ShareCallback. onShare calls onShareStart and
 * then, right away, onShareResult with ERROR_SHARE_UNAVAILABLE, whatever the type or bitmap. So
 * every share ends in failure, and with no callback set nothing happens.
 */
package com.share.callback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * 分享到微信、QQ。这里没有微信和QQ的分享服务，分享都以失败结束，经由 ShareCallback 通知。
 */
public class ShareListener {
    /** 分享失败的错误码（0 为成功） */
    public static final int ERROR_SHARE_UNAVAILABLE = -1;

    private ShareCallback shareCallback;

    public ShareListener(Activity activity) {
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * @param type 1 微信，2 QQ，3 QQ空间
     */
    public void onShare(int type, Bitmap bitmap) {
        if (shareCallback != null) {
            shareCallback.onShareStart();
            shareCallback.onShareResult(ERROR_SHARE_UNAVAILABLE);
        }
    }

    /** 分享页面返回的结果；这里不会打开分享页面，没有要处理的结果 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public interface ShareCallback {
        void onShareStart();

        void onShareResult(int errorCode);
    }
}
