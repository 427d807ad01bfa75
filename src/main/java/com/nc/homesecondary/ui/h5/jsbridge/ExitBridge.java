/*
 * Lets page JavaScript close the hosting activity. JavaScript interface calls arrive off the UI
 * thread, so exit posts finish() to the UI thread through runOnUiThread.
 */
package com.nc.homesecondary.ui.h5.jsbridge;

import android.webkit.JavascriptInterface;

import com.common.BaseWebViewFragment;
import com.common.WebViewDelegate;

public class ExitBridge extends WebViewDelegate {
    public ExitBridge(BaseWebViewFragment webViewFragment) {
        super(webViewFragment);
    }

    @JavascriptInterface
    public void exit() {
        getWebViewFragment().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWebViewFragment().getActivity().finish();
            }
        });
    }
}
