/*
 * Builds the page URL from the fragment arguments, loads it into the layout's WebView and exposes
 * a WebViewBridge to the page's scripts as the global object android. The bridge is created in
 * onCreate, before onCreateView needs it, and receives the fragment's create, save-state and
 * destroy events so it can keep its own state across recreation.
 */
package com.nc.homesecondary.ui.h5;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.common.BaseWebViewFragment;
import com.nc.homesecondary.AppResources;
import com.nc.homesecondary.ui.h5.jsbridge.WebViewBridge;

import java.util.Map;

/**
 * H5Activity 的网页，页面通过 WebViewBridge 调用应用
 */
public class H5Fragment extends BaseWebViewFragment {
    private static final String ARG_URL = "arg_h5_url";
    private static final String ARG_EXTRAS = "arg_h5_extras";
    private WebViewBridge bridge;

    /**
     * extras may be null; onCreate then appends no query parameters.
     */
    public static Bundle createArguments(String url, Bundle extras) {
        Bundle args = new Bundle(2);
        args.putString(ARG_URL, url);
        args.putBundle(ARG_EXTRAS, extras);
        return args;
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.frag_h5;
    }

    @Override
    public WebView findWebView(View rootView) {
        return (WebView) rootView.findViewById(AppResources.Id.webview);
    }

    public WebViewBridge getBridge() {
        return bridge;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bridge = new WebViewBridge(this);
        bridge.handleCreate(savedInstanceState);
        // A URL already held by the base class is kept as is, so the query parameters are appended
        // only once.
        if (getUrl() == null) {
            Bundle extras = getArguments().getBundle(ARG_EXTRAS);
            Uri.Builder builder = Uri.parse(getArguments().getString(ARG_URL)).buildUpon();
            // The params entry must be a Serializable Map; each entry becomes one query parameter
            // in the map's iteration order, e.g. {id=5, type=a} turns .../page into
            // .../page?id=5&type=a.
            Map<?, ?> params = extras == null ? null : (Map<?, ?>) extras.getSerializable("key_h5_extra_data_params");
            if (params != null) {
                for (Map.Entry<?, ?> param : params.entrySet()) {
                    // String.valueOf turns a null key or value into the text null.
                    builder.appendQueryParameter(String.valueOf(param.getKey()), String.valueOf(param.getValue()));
                }
            }
            setUrlAndExtras(builder.build().toString(), extras);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Registered before loadUrl so scripts on the first loaded page can already call it.
        getWebView().addJavascriptInterface(bridge, "android");
        getWebView().loadUrl(getUrl());
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        bridge.handleSaveState(outState);
    }

    @Override
    public void onDestroy() {
        bridge.handleDestroy();
        super.onDestroy();
    }
}
