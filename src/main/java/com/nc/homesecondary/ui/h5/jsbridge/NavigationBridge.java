/*
 * Exposes navigation actions to page JavaScript and reacts to the screens they open. Each
 * JavaScript method moves to the UI thread and calls AppRouter. Login and profile edit are started
 * for a result with request codes 48 and 49, and handleActivityResult matches those codes. After a
 * successful login it stores the new account, writes the auth token into the host intent's extra
 * params and the fragment's URL, then reloads the page with the token appended. After a successful
 * edit it reloads the current URL.
 */
package com.nc.homesecondary.ui.h5.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.common.AppRouter;
import com.common.BaseWebViewFragment;
import com.common.WebViewDelegate;
import com.common.app.UserInfoRegister;
import com.common.broadcast.LocalBroadcastHelper;
import com.common.data.LoginResult;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class NavigationBridge extends WebViewDelegate {

    public NavigationBridge(BaseWebViewFragment webViewFragment) {
        super(webViewFragment);
    }

    @JavascriptInterface
    public void actionNavigateFortuneteller(final String fortunetellerId) {
        getWebViewFragment().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppRouter.openFortuneDetailDefault(getWebViewFragment().getContext(), fortunetellerId);
            }
        });
    }

    @JavascriptInterface
    public void actionNavigateFortunetellerList() {
        getWebViewFragment().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppRouter.openFortuneList(getWebViewFragment().getContext());
            }
        });
    }

    @JavascriptInterface
    public void actionContactUs() {
        getWebViewFragment().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The chat URL and title are fixed in this call, so changing the chat endpoint
                // means editing it here.
                AppRouter.openH5Type6(getWebViewFragment().getContext(), "https://v2.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=&s=1", "在线客服");
            }
        });
    }

    @JavascriptInterface
    public void actionNavigateLogin() {
        getWebViewFragment().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Request code 48 must match the login case in handleActivityResult, which
                // consumes this screen's result.
                AppRouter.openLogin(getWebViewFragment().getActivity(), 48);
            }
        });
    }

    @JavascriptInterface
    public void actionNavigateRegister() {
    }

    @JavascriptInterface
    public void actionNavigateEditPersonalData() {
        getWebViewFragment().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The stored token is read when the action runs, so the edit screen gets whatever
                // token the last saved login left.
                String authToken = new UserInfoRegister(getWebViewFragment().getContext()).getAuthToken();
                // Request code 49 pairs with the profile-edit case in handleActivityResult.
                AppRouter.openLoginWithToken(getWebViewFragment().getActivity(), 49, authToken);
            }
        });
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first. WebViewBridge passes every result to every
        // child, so this switch acts only on its own codes and ignores the rest.
        super.handleActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 48:
                if (resultCode == Activity.RESULT_OK) {
                    // The login broadcast goes out even when the WebView is gone and nothing
                    // reloads.
                    LocalBroadcastHelper.sendLoginBroadcast(getWebViewFragment().getContext(), data);

                    WebView webView = getWebViewFragment() == null ? null : getWebViewFragment().getWebView();
                    if (webView != null) {
                        String url = getWebViewFragment().getUrl();
                        // Builds on the current page URL, so its query string is kept and
                        // authToken is added at the end; for example, page?a=1 with token T
                        // becomes page?a=1&authToken=T. appendQueryParameter adds a parameter and
                        // does not replace one of the same name.
                        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();

                        // The auth token used below is read from
                        // loginResult.registerResult.data.auth_token.
                        LoginResult loginResult = data.getParcelableExtra("extra_result_login_login_data");

                        // Stores the new account before the page reloads.
                        saveLoginResult(loginResult);

                        uriBuilder.appendQueryParameter("authToken", loginResult.registerResult.data.auth_token);
                        String newUrl = uriBuilder.build().toString();
                        // Updates the intent extras and the fragment URL before loadUrl. This
                        // happens only when the intent carries the extra bundle.
                        openWebWithToken(newUrl, loginResult.registerResult.data.auth_token);
                        webView.loadUrl(newUrl);
                    }
                }
                break;
            case 49:
                if (resultCode == Activity.RESULT_OK) {
                    LocalBroadcastHelper.sendEditPersonalDataBroadcast(getWebViewFragment().getContext(), data);
                    WebView webView = getWebViewFragment() == null ? null : getWebViewFragment().getWebView();
                    if (webView != null) {
                        // Reloads the fragment's stored URL unchanged.
                        webView.loadUrl(getWebViewFragment().getUrl());
                    }
                }
                break;
        }
    }

    /**
     * Replaces any stored user with the one just logged in: it clears first, then saves the user
     * id, the token and the auth token.
     */
    private void saveLoginResult(LoginResult loginResult) {
        UserInfoRegister userInfoRegister = new UserInfoRegister(getWebViewFragment().getContext());
        userInfoRegister.clearUserInfo();
        userInfoRegister.saveAccount(loginResult.userId, loginResult.token,
                loginResult.registerResult.data.auth_token);
    }

    /**
     * Puts the new token into the host activity intent's extra bundle under authToken and hands
     * the URL and the bundle to the fragment. If the intent has no such bundle, nothing changes
     * and the fragment keeps its old URL.
     */
    private void openWebWithToken(String newUrl, String newToken) {
        Intent intent = getWebViewFragment().getActivity().getIntent();
        Bundle bundle = intent.getBundleExtra("key_h5_extra_data");
        if (bundle != null) {
            // A raw Map cast: the stored params are treated as a String-to-String map, and a fresh
            // map is created if none is stored yet.
            Map<String, String> map = (Map) bundle.getSerializable("key_h5_extra_data_params");
            if (map == null) {
                map = new LinkedHashMap<>();
            }
            map.put("authToken", newToken);
            // The map is written back because a newly created map is not yet in the bundle.
            bundle.putSerializable("key_h5_extra_data_params", (Serializable) map);
            getWebViewFragment().setUrlAndExtras(newUrl, bundle);
        }
    }
}
