/*
 * Runs the checkout step for an order created earlier. It shows the order's actualMoney, loads
 * payment methods from the server, keeps those allowed by their checkshow flag and minimum
 * version, and lists them for selection. The pay button takes the selected method, requests
 * payment parameters for the order and opens the matching payment screen. When that screen returns
 * OK, the host is sent currentOrderId through QuickTestOrderListener. Any other result is passed
 * to the activity, which then finishes. currentOrderId is saved in instance state so it survives
 * recreation while the payment screen is open.
 */
package com.nc.homesecondary.ui.quicktest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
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
import com.common.app.UserInfoRegister;
import com.common.app.UserInfoStore;
import com.common.utils.ToastUtils;
import com.common.widget.DefDividerItemDecoration;
import com.core.api.HttpManager;
import com.core.bean.PayBean;
import com.core.bean.PayWayListBean;
import com.core.bean.QTCreateOrderResultBean;
import com.nc.homesecondary.AppResources;
import com.nc.homesecondary.adapter.QTPayTypeAdapter;
import com.common.app.AppInfo;

import java.util.List;

/**
 * 支付页面
 */
public class QuickTestOrderPayFragment extends BaseFragment {
    /**
     * Argument key for the created order, read once in onCreate.
     */
    private static final String ORDER_DATA_ARG_KEY = "arguments_qt_order_data";
    /**
     * Key under which currentOrderId is kept in saved state.
     */
    static final String SAVED_ORDER_ID_KEY = "saved_current_created_order_id";

    QTCreateOrderResultBean.DataBean createdOrder;  //保存创建的订单信息，放在了arguments中
    /**
     * Set in launchPayment just before the payment screen opens, and reported to the host when
     * that screen returns OK.
     */
    public String currentOrderId;

    QuickTestOrderListener callback;
    UserInfoStore userInfoRegister;

    View payButton;
    RecyclerView payWayList;
    private QTPayTypeAdapter payTypeAdapter;

    /**
     * Last filtered list. Kept in a field so onViewCreated can fill a new adapter before the
     * reload finishes.
     */
    List<PayWayListBean.DataBean> payWays;

    private Disposable payWaysDisposable;
    private Disposable paymentDisposable;

    public static Bundle buildArguments(QTCreateOrderResultBean.DataBean createdOrder){
        Bundle args = new Bundle(1);
        args.putParcelable(ORDER_DATA_ARG_KEY,createdOrder);
        return args;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the id lets onActivityResult report the right order after the fragment is
        // recreated.
        outState.putString(SAVED_ORDER_ID_KEY,currentOrderId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (QuickTestOrderListener)context;
        userInfoRegister = new UserInfoRegister(context.getApplicationContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Arguments must hold the created order, because showPayMoney reads its actualMoney with
        // no null check.
        createdOrder = getArguments().getParcelable(ORDER_DATA_ARG_KEY);
        if (savedInstanceState != null){
            currentOrderId = savedInstanceState.getString(SAVED_ORDER_ID_KEY);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        ActionBar supportActionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if (supportActionBar != null){
            supportActionBar.setTitle("收银台");
        }
    }

    @Override
    public void onDetach() {
        callback = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources.Layout.frag_secondary_quick_test_order_pay,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showPayMoney(view,createdOrder);
        payWayList = view.findViewById(AppResources.Id.recyclerview);
        payWayList.setLayoutManager(new LinearLayoutManager(getContext()));
        payWayList.addItemDecoration(new DefDividerItemDecoration(getContext(),1));
        payWayList.setNestedScrollingEnabled(false);

        payButton = view.findViewById(AppResources.Id.pay);
        payTypeAdapter = new QTPayTypeAdapter();
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until a method is selected; a negative position means none.
                if (payTypeAdapter.getSelectedPosition()>=0){
                    PayWayListBean.DataBean bean = (PayWayListBean.DataBean) payTypeAdapter.getItem(payTypeAdapter.getSelectedPosition());
                    startPayment(createdOrder,bean);
                }
            }
        });
        payWayList.setAdapter(payTypeAdapter);
        // Shows methods loaded earlier, for example after the view is recreated, while loadPayWays
        // runs.
        updateAdapter(payWays);
        loadPayWays();
    }

    private void showPayMoney(View view,QTCreateOrderResultBean.DataBean data){
        TextView payMoneyView = view.findViewById(AppResources.Id.payMoney);
        String price = data.actualMoney;
        payMoneyView.setText("¥"+price);
    }

    private void loadPayWays(){
        // Only one load starts per fragment while the handle is set. The pay button stays disabled
        // until onFinished. observeOn comes before map, so the mapping, sorting and
        // isPayWayAvailable filtering run on the main thread.
        if(payWaysDisposable == null){
            payButton.setEnabled(false);
            HttpManager.getApiService().getPayWayList(AppInfo.getPlatform()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<PayWayListBean, List<PayWayListBean.DataBean>>() {
                        @Override
                        public List<PayWayListBean.DataBean> apply(PayWayListBean payWayListBean) throws Exception {
                            // Only a code of 200 keeps the data. Otherwise the mapper returns
                            // null, which RxJava 2 rejects as an error, so no list is delivered.
                            return (payWayListBean.code == 200)?payWayListBean.data:null;
                        }
                    }).flatMap(new Function<List<PayWayListBean.DataBean>, ObservableSource<PayWayListBean.DataBean>>() {
                @Override
                public ObservableSource<PayWayListBean.DataBean> apply(List<PayWayListBean.DataBean> list) throws Exception {
                    return Observable.fromIterable(list);
                }
            }).sorted().filter(new Predicate<PayWayListBean.DataBean>() {
                        @Override
                        public boolean test(PayWayListBean.DataBean dataBean) throws Exception {
                            return checkAvailable(dataBean);
                        }

                        public boolean checkAvailable(PayWayListBean.DataBean item) throws Exception{
                            return isPayWayAvailable(item.version,item.checkshow);
                        }
            }).toList().toObservable()
                    .subscribe(new ErrorHandlingObserver<List<PayWayListBean.DataBean>>() {
                        @Override
                        public void onNext(List<PayWayListBean.DataBean> dataBeans) {
                            onPayWaysReceived(dataBeans);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            payWaysDisposable = d;
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            payButton.setEnabled(true);
                        }

                        void onPayWaysReceived(List<PayWayListBean.DataBean> list){
                            setPayWays(list);
                        }
                    });
        }
    }

    /**
     * Stores the list and pushes it to the adapter so the pay button can pick from it.
     */
    void setPayWays(List<PayWayListBean.DataBean> payWays){
        this.payWays = payWays;
        updateAdapter(this.payWays);
    }

    private void updateAdapter(List<PayWayListBean.DataBean> payWays){
        payTypeAdapter.setData(payWays);
    }

    //仅当checkShow为"0"且当前版本号不低于要求的版本时可用
    private boolean isPayWayAvailable(String version,String checkShow){
        // For example, version "2.0" becomes 2. With checkShow "0" and an app version code of 5
        // the method is available; with checkShow "1" it is not. An empty version counts as 0. An
        // unparseable version such as "x" throws before assignment, so versionCode stays 0. The
        // catch then allows the method when checkShow is "0" and the app code is not below 0.
        boolean isAvailable = true;
        int versionCode = 0;
        try {
            if (TextUtils.isEmpty(version)){
                versionCode = 0;
            }else {
                versionCode = Double.valueOf(version).intValue();
            }
            if ("0".equals(checkShow) && AppInfo.getVersionCode(getActivity().getApplicationContext())>=versionCode){
                return isAvailable;
            }
            isAvailable = false;
        }catch (NumberFormatException e){
            e.printStackTrace();
            if (!"0".equals(checkShow) || AppInfo.getVersionCode(getActivity().getApplicationContext())<versionCode){
                isAvailable = false;
            }
        }
        return isAvailable;
    }

    private void startPayment(final QTCreateOrderResultBean.DataBean order,final PayWayListBean.DataBean payType){
        // A tap while a payment request is in flight is ignored.
        if (paymentDisposable == null){
            Observable<PayBean> payResult = null;
            // Only "wxpay" builds a request. wap "0" uses the H5 endpoint, which also sends the
            // package name; any other wap value uses the app endpoint. Other payway values leave
            // payResult null, and the method returns.
            switch (payType.payway){
                case "wxpay":
                    if ("0".equals(payType.wap)){
                        payResult = HttpManager.getApiService().payQuicklyWxH5(userInfoRegister.getAuthToken(),order.orderId,order.actualMoney,AppInfo.getPlatform(),AppInfo.getPackageName());
                    }else {
                        payResult = HttpManager.getApiService().payQuicklyWxApp(userInfoRegister.getAuthToken(),order.orderId,order.actualMoney,AppInfo.getPlatform());
                    }
                    break;
            }
            if (payResult == null) {
                return;
            }
            payResult.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<PayBean>() {
                @Override
                public void onSuccess(PayBean payBean) {
                    onPayInfoReceived(payBean);
                }

                @Override
                public void onFailure(PayBean payBean) {
                    handleFailure(payBean);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    paymentDisposable = d;
                }

                private void onPayInfoReceived(PayBean bean){
                    // Missing payment data shows a failure toast instead of opening a payment
                    // screen.
                    if (bean.data == null){
                        ToastUtils.show("支付失败");
                    }else {
                        launchPayment(order,payType,bean.data);
                    }
                }

                private void handleFailure(PayBean bean){
                    // On code 1008, the activity is closed with RESULT_CANCELED before the default
                    // failure handling in super.onFailure.
                    if (bean.code == 1008){
                        getActivity().setResult(Activity.RESULT_CANCELED);
                        getActivity().finish();
                    }
                    super.onFailure(bean);
                }

                @Override
                public void onFinished() {
                    // Clearing the handle lets a later pay tap start a new request.
                    paymentDisposable = null;
                }
            });
        }
    }
    private void launchPayment(QTCreateOrderResultBean.DataBean order,PayWayListBean.DataBean payType,PayBean.DataBean payInfo){
        // Recorded before the screen opens so onActivityResult can report it.
        currentOrderId = order.orderId;
        switch (payType.payway){
            case "wxpay":
                // wap "0" opens the H5 screen with request code 33 and "1" opens the app screen
                // with 32. Any other value opens nothing.
                if ("0".equals(payType.wap)){
                    AppRouter.openWxPayH5(getActivity(), payInfo,
                            33);
                }else if("1".equals(payType.wap)){
                    AppRouter.openWxPay(getActivity(),payInfo,
                            32);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Disposes live requests so their callbacks do not run after destroy.
        if (payWaysDisposable != null && !payWaysDisposable.isDisposed()){
            payWaysDisposable.dispose();
            payWaysDisposable = null;
        }
        if (paymentDisposable != null && !paymentDisposable.isDisposed()){
            paymentDisposable.dispose();
            paymentDisposable = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 32 and 33 are the request codes from launchPayment. OK forwards the order id. Any other
        // result, including cancel, is copied to the activity along with its data, and the
        // activity finishes, ending the flow.
        switch (requestCode){
            case 32:
            case 33:
                if (resultCode == Activity.RESULT_OK){
                    if (callback != null){
                        callback.onOrderIdReceived(currentOrderId);
                    }
                }else {
                    getActivity().setResult(resultCode,data);
                    getActivity().finish();
                }
                break;
        }
    }
}
