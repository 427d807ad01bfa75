/*
 * Base for a web page's script interface, which receives create, save, result and destroy calls
 * from its host fragment. After handleDestroy the fragment reference is dropped, so
 * getWebViewFragment returns null from then on.
 */
package com.common;

import android.content.Intent;
import android.os.Bundle;

/**
 * 网页页面的 JS 接口，由宿主 {@link BaseWebViewFragment} 转发生命周期。handleDestroy 之后不再持有页面。
 */
public abstract class WebViewDelegate {
    private BaseWebViewFragment webViewFragment;

    public WebViewDelegate(BaseWebViewFragment webViewFragment) {
        this.webViewFragment = webViewFragment;
    }

    public BaseWebViewFragment getWebViewFragment() {
        return webViewFragment;
    }

    public void handleCreate(Bundle savedInstanceState) {
    }

    public void handleSaveState(Bundle bundle) {
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void handleDestroy() {
        webViewFragment = null;
    }
}
