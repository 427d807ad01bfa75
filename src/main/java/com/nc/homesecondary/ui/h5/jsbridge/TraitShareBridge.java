/*
 * Lets page JavaScript open a share dialog for a trait. When sharing succeeds, it loads the unlock
 * URL with authToken and id appended, provided the URL has the same host as the current page. One
 * lazily created ShareListener serves as the dialog's callback: it shows a progress dialog while
 * sharing and performs the reload on the result. The unlock URL and trait id are saved and
 * restored. On recreation, the callback is attached to any dialog the fragment manager already
 * holds, so a restored dialog reports to this bridge instance.
 */
package com.nc.homesecondary.ui.h5.jsbridge;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.common.BaseWebViewFragment;
import com.common.WebViewDelegate;
import com.nc.homesecondary.ui.h5.share.ShareTraitDialogFragment;
import com.share.callback.ShareListener;
import com.analytics.event.StatisticsHelper;

public class TraitShareBridge extends WebViewDelegate {
    private static final String TAROT_UNLOCK_URL_KEY = "tarot_unlock_url";
    private static final String TAROT_ID_KEY = "tarot_id";
    private String unlockUrl;
    private String tarotId;

    /**
     * Both fields are built on first use by their getters and then reused.
     */
    private ProgressDialog progressDialog;
    private ShareListener shareHelper;

    public TraitShareBridge(BaseWebViewFragment webViewFragment) {
        super(webViewFragment);
    }

    @Override
    public void handleCreate(@Nullable Bundle savedInstanceState) {
        super.handleCreate(savedInstanceState);
        if (savedInstanceState != null) {
            unlockUrl = savedInstanceState.getString(TAROT_UNLOCK_URL_KEY);
            tarotId = savedInstanceState.getString(TAROT_ID_KEY);
            // Looks the dialog up by the class-name tag, the same tag that actionShareTrait uses
            // when showing it.
            ShareTraitDialogFragment dialogFragment = (ShareTraitDialogFragment) getWebViewFragment().getActivity().getSupportFragmentManager().findFragmentByTag(ShareTraitDialogFragment.class.getName());
            if (dialogFragment != null) {
                dialogFragment.setCallback(getShareHelper());
            }
        }
    }

    @Override
    public void handleSaveState(Bundle bundle) {
        super.handleSaveState(bundle);
        bundle.putString(TAROT_UNLOCK_URL_KEY, unlockUrl);
        bundle.putString(TAROT_ID_KEY, tarotId);
    }

    @JavascriptInterface
    public void actionShareTrait(String unlockURL, final String traitId, final String traitTime) {
        StatisticsHelper.recordEvent(getWebViewFragment().getContext(), "traits_unlock_share");
        this.unlockUrl = unlockURL;
        this.tarotId = traitId;
        // The token is read on the JavaScript thread and goes into the arguments of a new dialog.
        final String authToken = getWebViewFragment().getAuthToken();

        getWebViewFragment().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reuses a dialog already registered under the tag, so repeated calls do not stack
                // dialogs. Arguments are set only on a new dialog, so a reused one keeps its
                // original token and time.
                ShareTraitDialogFragment dialogFragment = (ShareTraitDialogFragment) getWebViewFragment().getActivity().getSupportFragmentManager().findFragmentByTag(ShareTraitDialogFragment.class.getName());
                if (dialogFragment == null) {
                    dialogFragment = new ShareTraitDialogFragment();
                    dialogFragment.setArguments(ShareTraitDialogFragment.createArguments(authToken, traitTime));
                }
                // The callback is set on every call, whether the dialog is new or reused.
                dialogFragment.setCallback(getShareHelper());
                // show is skipped when the dialog is already added, since adding it again would
                // fail.
                if (!dialogFragment.isAdded()) {
                    dialogFragment.show(getWebViewFragment().getActivity().getSupportFragmentManager(), ShareTraitDialogFragment.class.getName());
                }
            }
        });
    }

    /**
     * Created on first use with the fragment's context and reused for every share.
     */
    public ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getWebViewFragment().getContext());
            progressDialog.setMessage("分享中...");
        }

        return progressDialog;
    }

    /**
     * Created once. The same listener serves every dialog this bridge shows or restores.
     */
    public ShareListener getShareHelper() {
        if (shareHelper == null) {
            shareHelper = new ShareListener(getWebViewFragment().getActivity());
            shareHelper.setShareCallback(new ShareListener.ShareCallback() {
                @Override
                public void onShareStart() {
                    getProgressDialog().show();
                }

                @Override
                public void onShareResult(int errorCode) {
                    // The dialog is dismissed for any result code, success or not.
                    getProgressDialog().dismiss();
                    // 0 means the share succeeded
                    if (errorCode == 0) {
                        WebView webView = getWebViewFragment() == null ? null : getWebViewFragment().getWebView();
                        // Same reload as after a trait payment; for example, u?x=1 with token T
                        // and trait 7 becomes u?x=1&authToken=T&id=7. Nothing happens without a
                        // WebView or with an unlock URL on another host.
                        if (webView != null && !TextUtils.isEmpty(unlockUrl) && isPageHost(unlockUrl)) {
                            Uri.Builder uriBuilder = Uri.parse(unlockUrl).buildUpon();
                            uriBuilder.appendQueryParameter("authToken", getWebViewFragment().getAuthToken());
                            uriBuilder.appendQueryParameter("id", tarotId);
                            String newUrl = uriBuilder.build().toString();
                            // Stored as the fragment URL so that later reloads keep the unlocked
                            // page.
                            getWebViewFragment().setUrl(newUrl);
                            webView.loadUrl(newUrl);
                        }
                    }
                }
            });
        }
        return shareHelper;
    }

    /**
     * Returns true only when both URLs are non-empty and have the same host, compared without
     * regard to case. A missing host on either side gives false.
     */
    private boolean isPageHost(String url) {
        String pageUrl = getWebViewFragment().getUrl();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }
}
