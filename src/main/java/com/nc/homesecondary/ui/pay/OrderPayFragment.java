/*
 * Shows the order being paid and a list of payment methods fetched from the server, then requests
 * payment info for the chosen method and opens the matching payment screen. Control runs
 * onViewCreated → loadPayWays → pay button → startPay → launchPayment, and results come back
 * through onActivityResult, which opens the result screen and finally finishes the host with a
 * result code. Because the instance is retained, orderData, payWays and both disposables survive
 * view recreation. orderId is also written to the state bundle, since it only becomes known once
 * payment info exists.
 */
package com.nc.homesecondary.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import com.common.AppRouter;
import com.common.BaseFragment;
import com.common.BaseResultObserver;
import com.common.ErrorHandlingObserver;
import com.common.app.AppInfo;
import com.common.app.UserInfoRegister;
import com.common.app.UserInfoStore;
import com.common.utils.ToastUtils;
import com.common.widget.DefDividerItemDecoration;
import com.core.api.HttpManager;
import com.core.bean.ConfirmPayBean;
import com.core.bean.PayBean;
import com.core.bean.PayWayListBean;
import com.nc.homesecondary.R;
import com.nc.homesecondary.adapter.PayTypeAdapter;

import java.util.List;

public class OrderPayFragment extends BaseFragment {

    /**
     * Argument key for the order bean; createArguments writes it and onCreate reads it back.
     */
    static final String ARG_ORDER_DATA = "arguments_order_data";
    static final String STATE_ORDER_ID = "saved_current_created_order_id";
    /**
     * These request codes let onActivityResult tell the in-app and H5 payment screens apart from
     * the final result screen.
     */
    private static final int REQUEST_CODE_WX_PAY = 32;
    private static final int REQUEST_CODE_WX_PAY_H5 = 33;
    private static final int REQUEST_CODE_PAYMENT_FINISH = 48;
    private static final String PAY_TYPE_WX = "wxpay";

    UserInfoStore userInfo;

    RecyclerView recyclerView;
    View payButton;
    private PayTypeAdapter payTypeAdapter;
    private Disposable listDisposable;
    private Disposable payDisposable;

    /**
     * Set in launchPayment just before a payment screen opens and later passed to the result
     * screen; it is null until then.
     */
    public String orderId;
    PayFlowListener listener;

    public static Bundle createArguments(ConfirmPayBean.DataBean order) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_ORDER_DATA, order);
        return bundle;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate, so the id is still known if the host is recreated while a payment
        // screen is showing.
        outState.putString(STATE_ORDER_ID, orderId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Retaining the instance keeps the loaded pay ways and in-flight requests across
        // configuration changes, so onViewCreated can refill the adapter from payWays instead of
        // fetching again.
        setRetainInstance(true);
        // getArguments() must be non-null here, so the fragment has to be created with the bundle
        // from createArguments.
        orderData = getArguments().getParcelable(ARG_ORDER_DATA);
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString(STATE_ORDER_ID);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement PayFlowListener, or this cast throws ClassCastException
        // when the fragment attaches.
        listener = (PayFlowListener) context;
        userInfo = new UserInfoRegister(context.getApplicationContext());
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("支付订单");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_order_pay, container, false);
    }

    /**
     * Order bean taken from the arguments; the retained instance keeps it across view recreation.
     */
    ConfirmPayBean.DataBean orderData;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        bindOrderInfo(view, orderData);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DefDividerItemDecoration(getContext(), 1));
        recyclerView.setNestedScrollingEnabled(false);
        payTypeAdapter = new PayTypeAdapter();
        payButton = view.findViewById(R.id.pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative selected position means no method is picked yet, so the click does
                // nothing.
                if (payTypeAdapter.getSelectedPosition() >= 0) {
                    PayWayListBean.DataBean payWay =
                            (PayWayListBean.DataBean) payTypeAdapter.getItem(payTypeAdapter.getSelectedPosition());
                    startPay(orderData, payWay);
                }
            }
        });
        recyclerView.setAdapter(payTypeAdapter);
        // On a recreated view this restores the list cached in payWays; on the first pass payWays
        // is still null.
        setAdapterData(payWays);
        loadPayWays();
    }

    private void bindOrderInfo(View v, ConfirmPayBean.DataBean orderData) {
        TextView nameView = (TextView) v.findViewById(R.id.name);
        TextView actualMoneyView = (TextView) v.findViewById(R.id.actual_money);
        // Without an order, the name and amount keep their layout defaults; otherwise the amount
        // gets a yen-sign prefix, so 99.00 shows as ¥99.00.
        if (orderData != null) {
            nameView.setText(orderData.orderName);
            actualMoneyView.setText("¥" + orderData.actualMoney);
        }
    }

    private void loadPayWays() {
        // listDisposable is set on subscribe and cleared only in onDestroy, so the fetch runs once
        // per fragment instance; later view recreations skip it and rely on the cached list.
        if (listDisposable == null) {
            // The button stays disabled until the request finishes, so no payment can start before
            // any methods are shown.
            payButton.setEnabled(false);
            // observeOn comes before map, so the mapping, sorting and filtering below, including
            // isPayWayAvailable and its getActivity() call, all run on the main thread.
            HttpManager.getApiService()
                    .getPayWayList(AppInfo.getPlatform())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<PayWayListBean, List<PayWayListBean.DataBean>>() {
                        @Override
                        public List<PayWayListBean.DataBean> apply(PayWayListBean payWayListBean) throws Exception {
                            // A non-200 code maps to null, which RxJava 2 rejects with an error,
                            // so onNext never runs and only the error and finish paths do.
                            return payWayListBean.code == 200 ? payWayListBean.data : null;
                        }
                    })
                    .flatMap(new Function<List<PayWayListBean.DataBean>, ObservableSource<PayWayListBean.DataBean>>() {
                        @Override
                        public ObservableSource<PayWayListBean.DataBean> apply(List<PayWayListBean.DataBean> payWays) throws Exception {
                            // Each method is emitted on its own so sorted() and the filter can act
                            // on it before toList gathers one list again; sorted() uses natural
                            // order, so DataBean must be Comparable, and the list is empty if
                            // every method is filtered out.
                            return Observable.fromIterable(payWays);
                        }
                    })
                    .sorted()
                    .filter(new Predicate<PayWayListBean.DataBean>() {
                        @Override
                        public boolean test(PayWayListBean.DataBean dataBean) throws Exception {
                            return isAvailable(dataBean);
                        }

                        public boolean isAvailable(PayWayListBean.DataBean dataBean) throws Exception {
                            return isPayWayAvailable(dataBean.version, dataBean.checkshow);
                        }
                    })
                    .toList()
                    .toObservable()
                    .subscribe(new ErrorHandlingObserver<List<PayWayListBean.DataBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Storing the disposable here is what marks the load as started for
                            // the guard in loadPayWays.
                            listDisposable = d;
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            payButton.setEnabled(true);
                        }

                        @Override
                        public void onNext(List<PayWayListBean.DataBean> dataBeans) {
                            showPayWays(dataBeans);
                        }
                    });
        }
    }

    List<PayWayListBean.DataBean> payWays;

    void showPayWays(List<PayWayListBean.DataBean> dataBeans) {
        // Cached so that a recreated view can show the list without a new request.
        payWays = dataBeans;
        setAdapterData(payWays);
    }

    private void setAdapterData(List<PayWayListBean.DataBean> dataBeans) {
        payTypeAdapter.setData(dataBeans);
    }

    // checkshow 为 "0" 且当前版本号不低于要求的版本时，该支付方式可用
    private boolean isPayWayAvailable(String requestVersion, String checkShowTag) {
        boolean isAvailable = true;
        try {
            // The version string is parsed as a double and truncated: "12.9" gives a minimum of
            // 12, so version code 12 or higher passes, while an empty string gives a minimum of 0.
            int min = TextUtils.isEmpty(requestVersion) ? 0 : Double.valueOf(requestVersion).intValue();
            if (("0".equals(checkShowTag) && AppInfo.getVersionCode(getActivity().getApplicationContext()) >= min)) {

            } else {
                isAvailable = false;
            }

        } catch (NumberFormatException ne) {
            // An unparsable version falls back to a minimum of 0, so only the checkshow value
            // decides.
            ne.printStackTrace();
            int min = 0;
            if (("0".equals(checkShowTag) && AppInfo.getVersionCode(getActivity().getApplicationContext()) >= min)) {

            } else {
                isAvailable = false;
            }
        }
        return isAvailable;
    }

    private void startPay(ConfirmPayBean.DataBean orderData, PayWayListBean.DataBean dataBean) {
        // payDisposable is non-null while a pay request is in flight, so repeated taps are ignored
        // until onFinished clears it.
        if (payDisposable == null) {
            Observable<PayBean> observable = null;
            // Only "wxpay" is handled; any other payway leaves observable null, and the method
            // returns without feedback.
            switch (dataBean.payway) {
                case PAY_TYPE_WX:
                    // wap "0" selects the request that also sends the package name, which pairs
                    // with the H5 screen launched later; any other wap value uses the app request.
                    observable = "0".equals(dataBean.wap) ? HttpManager.getApiService().payWxPay(userInfo.getAuthToken(), orderData.orderId,
                            dataBean.id, dataBean.payway, orderData.actualMoney, AppInfo.getPlatform(), AppInfo.getPackageName())
                            : HttpManager.getApiService().payWxApp(userInfo.getAuthToken(), orderData.orderId,
                            dataBean.id, dataBean.payway, orderData.actualMoney, AppInfo.getPlatform());
                    break;
                default:
                    break;
            }
            if (observable == null) {
                return;
            }
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseResultObserver<PayBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            payDisposable = d;
                        }

                        @Override
                        public void onSuccess(PayBean payBean) {
                            onPayResult(payBean);
                        }

                        @Override
                        public void onFailure(PayBean payBean) {
                            onPayFailure(payBean);
                        }

                        @Override
                        public void onFinished() {
                            // Clearing the disposable here reopens the guard in startPay for
                            // another attempt.
                            payDisposable = null;
                        }

                        public void onPayResult(PayBean payResult) {
                            // A success with no data gives nothing to launch a payment screen
                            // with, so only a toast is shown.
                            if (payResult.data == null) {
                                ToastUtils.show("支付失败");
                            } else {
                                launchPayment(orderData, dataBean, payResult.data);
                            }
                        }

                        public void onPayFailure(PayBean payResult) {
                            // For this response code the host is finished as cancelled before the
                            // base failure handling runs.
                            if (payResult.code == 1008) {
                                getActivity().setResult(Activity.RESULT_CANCELED);
                                getActivity().finish();
                            }
                            super.onFailure(payResult);
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the codes used by launchPayment and by the result screen; any other request code
        // is ignored.
        switch (requestCode) {
            case REQUEST_CODE_WX_PAY:
            case REQUEST_CODE_WX_PAY_H5:
                if (resultCode == Activity.RESULT_OK) {
                    // A finished payment screen leads on to the result screen for the saved
                    // orderId, whose outcome arrives under REQUEST_CODE_PAYMENT_FINISH.
                    AppRouter.openPayResult(getActivity(), orderId, REQUEST_CODE_PAYMENT_FINISH);
                } else {
                    // Otherwise the payment screen's code and data pass unchanged to whoever
                    // started the host.
                    getActivity().setResult(resultCode, data);
                    getActivity().finish();
                }
                break;
            case REQUEST_CODE_PAYMENT_FINISH:
                // Both branches hand the result screen's code and data to the host before it
                // closes.
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().setResult(Activity.RESULT_OK, data);
                } else {
                    getActivity().setResult(resultCode, data);
                }
                getActivity().finish();
                break;
        }
    }

    private void launchPayment(ConfirmPayBean.DataBean orderData, PayWayListBean.DataBean payWay, PayBean.DataBean payBean) {
        // Saved first, so onActivityResult and onSaveInstanceState have the id once the payment
        // screen returns.
        orderId = orderData.orderId;
        switch (payWay.payway) {
            case PAY_TYPE_WX:
                // wap "0" opens the H5 screen and "1" opens the in-app one; other values open
                // nothing, even though startPay has already requested pay info.
                if ("0".equals(payWay.wap)) {
                    AppRouter.openWxPayH5(getActivity(), payBean, REQUEST_CODE_WX_PAY_H5);
                } else if ("1".equals(payWay.wap)) {
                    AppRouter.openWxPay(getActivity(), payBean, REQUEST_CODE_WX_PAY);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // With the instance retained, this runs only on final destruction and not on rotation, so
        // pending requests survive configuration changes.
        if (listDisposable != null && !listDisposable.isDisposed()) {
            listDisposable.dispose();
            listDisposable = null;
        }
        if (payDisposable != null && !payDisposable.isDisposed()) {
            payDisposable.dispose();
            payDisposable = null;
        }
        super.onDestroy();
    }
}
