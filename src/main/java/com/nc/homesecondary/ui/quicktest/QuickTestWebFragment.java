/*
 * Shows a quick test page in a web view: supplies the layout id and WebView lookup to the base web
 * view fragment, then loads the url from the bean passed through newArguments.
 */
package com.nc.homesecondary.ui.quicktest;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import com.common.BaseWebViewFragment;
import com.core.bean.QuickCalculateBean;
import com.nc.homesecondary.AppResources;

public class QuickTestWebFragment extends BaseWebViewFragment {
    private static final String EXTRA_URL = "extra_url";

    public static Bundle newArguments(QuickCalculateBean.DataBean url) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(EXTRA_URL, url);
        return arguments;
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.frag_quick_test;
    }

    @Override
    public WebView findWebView(View root) {
        WebView webView = (WebView) root.findViewById(AppResources.Id.webview);
        return webView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        QuickCalculateBean.DataBean parcelable = arguments.getParcelable(EXTRA_URL);
        // Requires arguments from newArguments holding a non-null bean, whose url field is loaded
        // after the base class has set up the view.
        getWebView().loadUrl(parcelable.url);
    }
}
