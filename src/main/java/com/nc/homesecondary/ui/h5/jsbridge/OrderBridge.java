/*
 * Lets page JavaScript pay for an order. It fetches the platform's pay ways, takes the first entry
 * whose payway is "wxpay", asks the server for a pay order and opens the payment screen with
 * request code 1. The order id and amount are kept in fields and saved and restored across
 * recreation, because the results arrive later in handleActivityResult. A successful payment opens
 * the pay-result screen with code 33 and falls through to reload the page with the order id as
 * lotid. A successful result for code 33 reloads the page in the same way.
 */
package com.nc.homesecondary.ui.h5.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import java.util.List;

public class OrderBridge extends WebViewDelegate {
    /**
     * These keys go into one saved-state bundle shared with the other bridges through
     * WebViewBridge.
     */
    private static final String ORDER_ID_KEY = "order_id";
    private static final String ORDER_MONEY_KEY = "order_money";

    /**
     * Set when an order is created and read when results return. Both are null until the first
     * order or a restore.
     */
    String orderId;
    String orderMoney;
    /**
     * Holds the running request from onSubscribe until onFinished clears it.
     */
    Disposable disposable;

    public OrderBridge(BaseWebViewFragment webViewFragment) {
        super(webViewFragment);
    }

    @Override
    public void handleCreate(@Nullable Bundle savedInstanceState) {
        super.handleCreate(savedInstanceState);
        // Only a recreated fragment has saved state. On first creation the fields stay null.
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString(ORDER_ID_KEY);
            orderMoney = savedInstanceState.getString(ORDER_MONEY_KEY);
        }
    }

    @Override
    public void handleSaveState(Bundle bundle) {
        super.handleSaveState(bundle);
        bundle.putString(ORDER_ID_KEY, orderId);
        bundle.putString(ORDER_MONEY_KEY, orderMoney);
    }

    /**
     * This runs on a JavaScript thread. The work is posted to the UI thread because it shows a
     * dialog and starts a request.
     */
    @JavascriptInterface
    public void actionCreateOrder(String orderId, final String orderType, final String orderMoney) {
        getWebViewFragment().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createWxPayOrder(orderId, orderType, orderMoney);
            }
        });
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    AppRouter.openLotsPayResult(getWebViewFragment().getActivity(), orderMoney, 33);
                }
                // falls through: a successful payment also reloads the page
            case 33:
                if (resultCode == Activity.RESULT_OK) {
                    WebView webView = getWebViewFragment() == null ? null : getWebViewFragment().getWebView();
                    if (webView != null) {
                        String url = getWebViewFragment().getUrl();
                        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
                        // Appends lotid to the current page URL; for example, page?x=1 for order
                        // 42 becomes page?x=1&lotid=42. The result is stored as the fragment URL,
                        // so a later reload keeps it.
                        uriBuilder.appendQueryParameter("lotid", orderId);
                        String newUrl = uriBuilder.build().toString();
                        getWebViewFragment().setUrl(newUrl);
                        webView.loadUrl(newUrl);
                    }
                }
                break;
        }
    }

    private void createWxPayOrder(String orderId, final String orderType, final String orderMoney) {
        // Stored before the request starts, so the activity-result handling can use them, even
        // after recreation.
        this.orderId = orderId;
        this.orderMoney = orderMoney;

        // The token is read once here and captured for the request made later on the io scheduler.
        final String token = getWebViewFragment().getAuthToken();
        // Shown here and dismissed in onFinished.
        getWebViewFragment().getProgressDialog().show();
        HttpManager.getApiService().getPayWayList(AppInfo.getPlatform())
                .flatMap(new Function<PayWayListBean, ObservableSource<PayWayListBean.DataBean>>() {
                    @Override
                    public ObservableSource<PayWayListBean.DataBean> apply(PayWayListBean payWayListBean) throws Exception {
                        // Flattens the response's list into single pay ways so they can be
                        // filtered one by one.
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
                        // If no wxpay entry is found, throwing ends the stream with an error, so
                        // no pay order is requested.
                        if (CollectionUtils.size(payWayList) <= 0) {
                            throw new IllegalStateException("获取微信支付方式失败");
                        }
                        // Only the first matching entry is used. Its id and payway are sent in the
                        // pay request.
                        PayWayListBean.DataBean dataBean = payWayList.get(0);
                        return HttpManager.getApiService().payLotWxApp(token, orderId, orderType, dataBean.id,
                                dataBean.payway, orderMoney, AppInfo.getPlatform(), AppInfo.getPackageName());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription; onFinished clears it again.
                        disposable = d;
                    }

                    @Override
                    public void onBeanReceived(BaseBean result) {
                        // A result can reach this observer through onBeanReceived or onNext, and
                        // both routes lead to handlePayBean.
                        handlePayBean((PayBean) result);
                    }

                    @Override
                    public void onNext(Object data) {
                        handlePayBean((PayBean) data);
                    }

                    // Calls the base onBeanReceived through super. Both overrides route here, so
                    // calling this.onBeanReceived would recurse.
                    private void handlePayBean(PayBean result) {
                        super.onBeanReceived(result);
                        if (result != null && result.data != null) {
                            // Request code 1 must match the first case in handleActivityResult.
                            AppRouter.openWxPay(getWebViewFragment().getActivity(), result.data, 1);
                        } else {
                            // A missing body or payload only shows a toast. No screen is started,
                            // so no activity result follows.
                            ToastUtils.show("支付失败:" + "val ept");
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Dismisses the progress dialog shown at the start of createWxPayOrder.
                        super.onFinished();
                        disposable = null;
                        getWebViewFragment().getProgressDialog().dismiss();
                    }
                });
    }
}
