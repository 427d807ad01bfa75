/*
 * Shows the user agreement as a web page inside a WebView, with the status bar in the accent
 * colour and a titled action bar. It has no view model, so nothing here may call getViewModel. The
 * WebView is found in onViewCreated and is paused and resumed with the fragment. It is destroyed
 * in onDestroy, after which the field is null.
 */
package com.nc.user.ui.login;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.utils.statusbar.StatusBarUtils;
import com.nc.user.Resources2;
import com.nc.user.ui.login.viewmodel.ProtocolViewModel;

public class RegisterProtocolFragment extends BaseLoginFragment<ProtocolViewModel> {
    private WebView webView;
    private boolean viewActive;

    @SuppressWarnings("NullableProblems")
    @Override
    protected ProtocolViewModel createViewModel() {
        // None of this fragment's methods read the view model, so null is returned.
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden){
            StatusBarUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), Resources2.Color2.colorAccent));
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!isHidden()) {
            StatusBarUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), Resources2.Color2.colorAccent));
        }
        return inflater.inflate(Resources2.Layout.frag_register_protocol, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (WebView) view.findViewById(Resources2.Id.webView);
        // Every clicked link is loaded into the same WebView and true is returned, which keeps
        // navigation inside this page instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On API 21 and later the request overload delegates to the URL overload, so both
                // paths load links in place.
                if (Build.VERSION.SDK_INT >= 21) {
                    return shouldOverrideUrlLoading(view, request.getUrl().toString());
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

        });
        WebSettings settings = webView.getSettings();
        // Scripts on the loaded page may run and may open windows on their own.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl("http://app.example/help/user-agreement.html");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        configureActionBar(true,"用户协议");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused after the fragment and resumed before it, keeping its page
        // activity in step with the fragment lifecycle.
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        viewActive = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before onViewCreated ran; nulling the field
        // prevents use of a destroyed WebView.
        if (webView!=null){
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @SuppressWarnings("WeakerAccess")
    public WebView getWebView(){
        return viewActive?webView:null;
    }
}
