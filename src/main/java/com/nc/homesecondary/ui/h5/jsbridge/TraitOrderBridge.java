/*
 * Lets page JavaScript pay to unlock a trait. It records an analytics event and remembers the
 * unlock URL. Then, on the UI thread, it fetches pay ways, picks the first "wxpay" entry, requests
 * a tarot pay order and opens the payment screen with request code 2. The trait id, the amount and
 * the unlock URL live in fields and are saved and restored across recreation, because the payment
 * result returns later. On success the pay-result screen opens with code 34, and the WebView loads
 * the unlock URL with authToken and id appended, but only if that URL has the same host as the
 * current page.
 */
package com.nc.homesecondary.ui.h5.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import com.common.AppRouter;
import com.common.BaseResultObserver;
import com.common.BaseWebViewFragment;
import com.common.WebViewDelegate;
import com.common.app.AppInfo;
import com.common.utils.CollectionUtils;
import com.common.utils.ToastUtils;
import com.core.api.HttpManager;
import com.core.bean.BaseBean;
import com.core.bean.PayBean;
import com.core.bean.PayWayListBean;
import com.analytics.event.StatisticsHelper;

import java.util.List;

public class TraitOrderBridge extends WebViewDelegate {
    /**
     * These keys share one saved-state bundle with every other bridge through WebViewBridge.
     */
    private static final String TAROT_ID_KEY = "tarot_id";
    private static final String TAROT_MONEY_KEY = "tarot_money";
    private static final String TAROT_UNLOCK_URL_KEY = "tarot_unlock_url";

    /**
     * Set when an order starts and read when results return. Both are null before the first order
     * unless restored.
     */
    String tarotId;
    String tarotMoney;
    /**
     * Comes from JavaScript. It is loaded after payment only when isPageHost accepts it.
     */
    private String unlockUrl;
    /**
     * Holds the running request from onSubscribe until onFinished clears it.
     */
    Disposable disposable;

    public TraitOrderBridge(BaseWebViewFragment webViewFragment) {
        super(webViewFragment);
    }

    @Override
    public void handleCreate(@Nullable Bundle savedInstanceState) {
        super.handleCreate(savedInstanceState);
        // Only a recreated fragment has saved state to restore from.
        if (savedInstanceState != null) {
            tarotId = savedInstanceState.getString(TAROT_ID_KEY);
            tarotMoney = savedInstanceState.getString(TAROT_MONEY_KEY);
            unlockUrl = savedInstanceState.getString(TAROT_UNLOCK_URL_KEY);
        }
    }

    @Override
    public void handleSaveState(Bundle bundle) {
        super.handleSaveState(bundle);
        bundle.putString(TAROT_ID_KEY, tarotId);
        bundle.putString(TAROT_MONEY_KEY, tarotMoney);
        bundle.putString(TAROT_UNLOCK_URL_KEY, unlockUrl);
    }

    @JavascriptInterface
    public void actionCreateOrderTrait(final String unlockURL, final String traitId, final String traitsMoney) {
        // The event is recorded before any work, so it counts attempts whether the order succeeds
        // or not.
        StatisticsHelper.recordEvent(getWebViewFragment().getContext(), "traits_unlock_pay");
        // unlockUrl is set here on the JavaScript thread. The id and the amount are set later on
        // the UI thread, in createWxPayOrder.
        this.unlockUrl = unlockURL;
        getWebViewFragment().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createWxPayOrder(traitId, traitsMoney);
            }
        });
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    AppRouter.openLotsPayResult(getWebViewFragment().getActivity(), tarotMoney, 34);
                }
                // falls through: a successful payment also reloads the unlock page
            case 34:
                if (resultCode == Activity.RESULT_OK) {
                    WebView webView = getWebViewFragment() == null ? null : getWebViewFragment().getWebView();
                    // A reload needs both a WebView and an unlock URL on the page's host.
                    // Otherwise nothing loads, although the result screen may still have opened.
                    if (webView != null && isPageHost(unlockUrl)) {
                        // Builds on the unlock URL and keeps its query; for example, u?x=1 with
                        // token T and trait 7 becomes u?x=1&authToken=T&id=7.
                        Uri.Builder uriBuilder = Uri.parse(unlockUrl).buildUpon();
                        // The token is read at result time, not the one captured when the order
                        // was created.
                        uriBuilder.appendQueryParameter("authToken", getWebViewFragment().getAuthToken());
                        uriBuilder.appendQueryParameter("id", tarotId);
                        String newUrl = uriBuilder.build().toString();
                        // Stored as the fragment URL so that later reloads keep the unlocked page.
                        getWebViewFragment().setUrl(newUrl);
                        webView.loadUrl(newUrl);
                    }
                }
                break;
        }
    }

    /**
     * Returns true only when both URLs are non-empty and have the same host, compared without
     * regard to case, so Host and host match. A URL with no host, such as a bare path, gives
     * false.
     */
    private boolean isPageHost(String url) {
        String pageUrl = getWebViewFragment().getUrl();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        // If the page URL has no host, equalsIgnoreCase(null) returns false, which counts as a
        // mismatch.
        return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    /**
     * The same pipeline as order payment, but the request goes to payTarotWxApp, which gets the
     * payway but not the pay-way id or the package name, and the payment screen uses request code
     * 2.
     */
    private void createWxPayOrder(final String traitId, final String traitsMoney) {
        // Stored before the request starts, so the result handling and handleSaveState can use
        // them.
        this.tarotId = traitId;
        this.tarotMoney = traitsMoney;

        // The token is read once here and captured for the request made later on the io scheduler.
        final String token = getWebViewFragment().getAuthToken();
        getWebViewFragment().getProgressDialog().show();
        HttpManager.getApiService().getPayWayList(AppInfo.getPlatform())
                .flatMap(new Function<PayWayListBean, ObservableSource<PayWayListBean.DataBean>>() {
                    @Override
                    public ObservableSource<PayWayListBean.DataBean> apply(PayWayListBean payWayListBean) throws Exception {
                        // Flattens the list so each pay way can be tested on its own.
                        return Observable.fromIterable(payWayListBean.data);
                    }
                })
                .filter(new Predicate<PayWayListBean.DataBean>() {
                    @Override
                    public boolean test(PayWayListBean.DataBean dataBean) throws Exception {
                        return "wxpay".equals(dataBean.payway);
                    }
                })
                .toList().toObservable()
                .flatMap(new Function<List<PayWayListBean.DataBean>, ObservableSource<PayBean>>() {
                    @Override
                    public ObservableSource<PayBean> apply(List<PayWayListBean.DataBean> payWayList) throws Exception {
                        // If no wxpay entry is found, throwing ends the stream with an error
                        // before any pay order is requested.
                        if (CollectionUtils.size(payWayList) <= 0) {
                            throw new IllegalStateException("获取微信支付方式失败");
                        }
                        // Only the first matching entry is used.
                        PayWayListBean.DataBean dataBean = payWayList.get(0);
                        return HttpManager.getApiService().payTarotWxApp(token, traitId,
                                dataBean.payway, traitsMoney, AppInfo.getPlatform());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription; onFinished clears it.
                        disposable = d;
                    }

                    @Override
                    public void onBeanReceived(BaseBean result) {
                        // A result can arrive through onBeanReceived or onNext, and both routes
                        // lead to handlePayBean.
                        handlePayBean((PayBean) result);
                    }

                    @Override
                    public void onNext(Object data) {
                        handlePayBean((PayBean) data);
                    }

                    private void handlePayBean(PayBean result) {
                        // Calls the base onBeanReceived through super, because this class's
                        // onBeanReceived routes here and would recurse.
                        super.onBeanReceived(result);
                        if (result != null && result.data != null) {
                            // Request code 2 must match the first case in handleActivityResult.
                            AppRouter.openWxPay(getWebViewFragment().getActivity(), result.data, 2);
                        } else {
                            // Without a payload only a toast appears, and no activity result
                            // follows.
                            ToastUtils.show("支付失败:" + "val ept");
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        disposable = null;
                        // Dismisses the progress dialog shown at the start of createWxPayOrder.
                        getWebViewFragment().getProgressDialog().dismiss();
                    }
                });
    }
}
