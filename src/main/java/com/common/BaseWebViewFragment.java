/*
 * Fragment base around a WebView supplied by the subclass's layout. onCreateView inflates
 * getLayoutId, asks findWebView for the WebView, and enables JavaScript with a plain
 * WebViewClient. The url and extras set by callers are saved with the instance state and read back
 * in onCreate. The WebView is destroyed together with the view.
 */
package com.common;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.app.UserInfoRegister;
import com.lorrilia.prinonia.R;

/**
 * 含 WebView 的页面：子类给出布局和其中的 WebView；页面地址随状态保存。
 */
public abstract class BaseWebViewFragment extends BaseFragment {
    private static final String STATE_URL = "state_web_view_url";
    private static final String STATE_EXTRAS = "state_web_view_extras";

    /**
     * Null before onCreateView and after onDestroyView, so getWebView can return null.
     */
    private WebView webView;
    private String url;
    private Bundle extras;
    private ProgressDialog progressDialog;

    public abstract int getLayoutId();

    public abstract WebView findWebView(View rootView);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            url = savedInstanceState.getString(STATE_URL);
            extras = savedInstanceState.getBundle(STATE_EXTRAS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        webView = findWebView(root);
        // A plain WebViewClient makes link navigation load inside this WebView instead of being
        // handed to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_URL, url);
        outState.putBundle(STATE_EXTRAS, extras);
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    public WebView getWebView() {
        return webView;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlAndExtras(String url, Bundle extras) {
        this.url = url;
        this.extras = extras;
    }

    /**
     * Reads the token fresh from preferences on every call.
     */
    public String getAuthToken() {
        return new UserInfoRegister(getContext()).getAuthToken();
    }

    public ProgressDialog getProgressDialog() {
        // Created once on first use and reused afterwards; this method does not show it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getContext().getString(R.string.common_loading));
        }
        return progressDialog;
    }
}
