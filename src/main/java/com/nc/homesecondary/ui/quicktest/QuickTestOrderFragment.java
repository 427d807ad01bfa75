/*
 * Runs the confirm-order step of a quick test order. It fills the screen either from a map of
 * order fields passed in arguments or, when there is no map, by fetching an existing order by id.
 * It then fetches the first usable coupon to price the order. Whenever the order or the chosen
 * coupon changes, updateAmount recomputes the payable amount into actualMoney. Submitting adds
 * that amount and any coupon id to orderData, posts it, and hands the created order to the host
 * through QuickTestOrderListener. Each request keeps its Disposable in a field so onDestroy can
 * cancel it; the coupon and order-info handles also stop the same request from starting twice.
 */
package com.nc.homesecondary.ui.quicktest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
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
import io.reactivex.schedulers.Schedulers;

import com.common.AppRouter;
import com.common.BaseFragment;
import com.common.BaseResultObserver;
import com.common.ErrorHandlingObserver;
import com.common.app.UserInfoRegister;
import com.common.app.UserInfoStore;
import com.common.utils.SpanUtils;
import com.core.api.HttpManager;
import com.core.bean.CouponListBean;
import com.core.bean.QTCreateOrderResultBean;
import com.core.bean.QTOrderInfoBean;
import com.nc.homesecondary.AppResources;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 确认订单页面
 */
public class QuickTestOrderFragment extends BaseFragment {
    /*订单信息*/
    private static final String emptyValueText = "—";   //空值序列
    /**
     * Fields posted to createQuicklyOrder. They come from arguments or are built by
     * applyOrderData, and submitOrder adds actualMoney and couponId before sending.
     */
    HashMap<String,Object> orderData;   //订单信息
    TextView questionContentView;   //问题内容
    TextView createTimeView;    //创建时间
    TextView orderMoneyView;    //订单金额
    TextView couponMoneyView;   //优惠券金额
    TextView actualMoneyView;   //实际金额
    View nextButton;    //下一步

    QuickTestOrderListener callback;    //订单流程回调

    UserInfoStore userInfoRegister;

    /**
     * Coupon applied to the price. Null means none. It is set by updateAmount and by the coupon
     * picker result. Because it is a field, onViewCreated reapplies it when the view is recreated.
     */
    CouponListBean.DataBean selectedCoupon; //优惠券列表中所选的优惠券

    /**
     * Order price as text, read from the "payMoney" entry or the fetched order. It is the base for
     * coupon lookup and for the discount.
     */
    String payMoney;    //支付金额
    /**
     * Amount after discount, computed by updateAmount and posted as actualMoney on submit.
     */
    String actualMoney; //实际金额
    String orderId;

    /**
     * Non-null while the coupon request is live. loadCoupons is only started when it is null, and
     * onDestroy disposes it.
     */
    private Disposable couponDisposable;    //优惠券请求订阅
    private Disposable createOrderDisposable;   //创建订单请求订阅
    private Disposable orderInfoDisposable; //订单信息请求订阅

    /**
     * Packs either the field map or an existing order id. onViewCreated prefers the map and
     * fetches by id only when the map is null.
     */
    public static Bundle buildArguments(HashMap<String,Object> orderData,String orderId){
        Bundle args = new Bundle(2);    //带有2个参数的包
        args.putSerializable(QuickTestOrderActivity.EXTRA_PARAMS_MAP,orderData);
        args.putString(QuickTestOrderActivity.EXTRA_ORDER_ID,orderId);
        return args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement QuickTestOrderListener, otherwise this cast throws
        // ClassCastException.
        callback = (QuickTestOrderListener)context;//类型转换
        userInfoRegister = new UserInfoRegister(context.getApplicationContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the action bar title is never set.
        setHasOptionsMenu(true);    //需要填充菜单的回调
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        ActionBar supportActionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if (supportActionBar != null){
            supportActionBar.setTitle("确认订单");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources.Layout.frag_secondary_quick_test_order_confirm,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        orderData = (HashMap<String,Object>)getArguments().getSerializable(QuickTestOrderActivity.EXTRA_PARAMS_MAP);
        orderId = getArguments().getString(QuickTestOrderActivity.EXTRA_ORDER_ID);
        /*根据传递过来的数据，显示订单信息*/
        if (orderData != null){
            // The map must hold a non-null payMoney entry, because its text becomes the base price
            // for coupons and the discount.
            payMoney = orderData.get("payMoney").toString();
            // On first creation selectedCoupon is null, so the full price shows until a coupon
            // arrives.
            showOrderInfo(orderData,selectedCoupon);
            //没有正在进行的优惠券请求时才加载
            if (couponDisposable == null) loadCoupons(payMoney);

        }
        else if (!TextUtils.isEmpty(orderId)){
            loadOrderInfo(orderId);
        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });

        couponMoneyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only once order data exists, so taps do nothing while the order
                // is still being fetched by id. Request code 1 is the one matched in
                // onActivityResult.
                if (orderData != null && orderData.size()>0){
                    String selectCouponId = (selectedCoupon==null)?null:selectedCoupon.id;
                    AppRouter.openUsableCoupons(getActivity(),1,payMoney,selectCouponId);
                }
            }
        });
    }

    private void bindViews(View view){
        questionContentView = view.findViewById(AppResources.Id.question_content);
        createTimeView = view.findViewById(AppResources.Id.create_time);
        orderMoneyView = view.findViewById(AppResources.Id.order_money);
        couponMoneyView = view.findViewById(AppResources.Id.coupon_money);
        actualMoneyView = view.findViewById(AppResources.Id.actual_money);
        nextButton = view.findViewById(AppResources.Id.next);
    }

    /**
     * true means a request is running and disables the next button and the amount view; false
     * enables them. Each request passes true at start and false in onFinished.
     */
    private void setButtonsEnabled(boolean waitingLoad){
        nextButton.setEnabled(!waitingLoad);
        actualMoneyView.setEnabled(!waitingLoad);
    }

    @Override
    public void onDetach() {
        // Cleared so a create-order result arriving after detach is not sent to the old activity;
        // onOrderResultReceived checks it for null.
        callback = null;
        super.onDetach();
    }

    private void loadOrderInfo(String orderId){
        // A call made while a fetch is in flight is ignored.
        if (orderInfoDisposable == null){
            setButtonsEnabled(true);
            HttpManager.getApiService().getQuicklyOrderInfo(orderId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<QTOrderInfoBean>() {
                        @Override
                        public void onSuccess(QTOrderInfoBean qtOrderInfoBean) {
                            onOrderInfoReceived(qtOrderInfoBean);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            orderInfoDisposable = d;
                        }

                        // Fills orderData from the response before loading coupons, so the coupon
                        // lookup uses the payMoney that applyOrderData has just set.
                        private void onOrderInfoReceived(QTOrderInfoBean bean){
                            super.onSuccess(bean);
                            applyOrderData(bean.data);
                            if (couponDisposable == null) loadCoupons(payMoney);
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            orderInfoDisposable = null;
                            setButtonsEnabled(false);
                        }
                    });
        }
    }


    /**
     * Creates the map when the screen was opened by id. orderId and payMoney are always written.
     * The four text fields are written only when non-empty, so empty server values leave existing
     * entries untouched. Ends by redrawing the screen.
     */
    private void applyOrderData(QTOrderInfoBean.DataBean data){
        if (orderData == null) orderData = new HashMap<>();
        orderData.put("orderId",data.orderid);
        if (!TextUtils.isEmpty(data.typeid)) orderData.put("typeId",data.typeid);
        if (!TextUtils.isEmpty(data.questionsysid)) orderData.put("questionSysId",data.questionsysid);
        if (!TextUtils.isEmpty(data.scope)) orderData.put("scope",data.scope);
        if (!TextUtils.isEmpty(data.content)) orderData.put("content",data.content);
        orderData.put("payMoney",data.paymoney);
        payMoney = data.paymoney;
        showOrderInfo(orderData,selectedCoupon);
    }

    /**
     * Only the first coupon becomes the default. The list is flattened into single items and
     * take(1) stops after the first. For example, the list [A, B] gives updateAmount(amount, A).
     * An empty list emits nothing, so the current coupon and amounts stay as they are.
     */
    private void loadCoupons(final String amount){
        setButtonsEnabled(true);
        HttpManager.getApiService().getQuicklyCouponList(userInfoRegister.getAuthToken(),amount)
                .map(new Function<CouponListBean, List<CouponListBean.DataBean>>() {
                    @Override
                    public List<CouponListBean.DataBean> apply(CouponListBean couponListBean) throws Exception {
                        return couponListBean.data;
                    }
                })
                .flatMap(new Function<List<CouponListBean.DataBean>, ObservableSource<CouponListBean.DataBean>>() {
                    @Override
                    public ObservableSource<CouponListBean.DataBean> apply(List<CouponListBean.DataBean> list) throws Exception {
                        return Observable.fromIterable(list);
                    }
                }).take(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<CouponListBean.DataBean>() {
                    @Override
                    public void onNext(CouponListBean.DataBean dataBean) {
                        onCouponReceived(dataBean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        couponDisposable = d;
                    }

                    private void onCouponReceived(CouponListBean.DataBean bean){
                        // Uses the amount captured when loadCoupons was called, not the current
                        // payMoney field.
                        updateAmount(amount,bean);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Clearing the handle lets later couponDisposable checks start a new load.
                        couponDisposable = null;
                        setButtonsEnabled(false);
                    }
                });
    }

    private void showOrderInfo(HashMap<String,Object> orderData,CouponListBean.DataBean selectCoupon){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // The time shown is the device clock at render time, not a value from the order, so it
        // changes each time showOrderInfo runs.
        createTimeView.setText(sdf.format(new Date()));  //以当前时间作为创建时间
        // Without order data, every field shows the placeholder and no price is computed.
        if (orderData == null || orderData.size() == 0){
            questionContentView.setText(emptyValueText);
            orderMoneyView.setText(emptyValueText);
            couponMoneyView.setText("暂无可用优惠券>");
            actualMoneyView.setText(emptyValueText);
            return;
        }

        String questionContent = (String)orderData.get("content");
        questionContentView.setText(questionContent);
        String payMoney = orderData.get("payMoney").toString();
        orderMoneyView.setText("¥"+payMoney);

        updateAmount(payMoney,selectCoupon);
    }

    /**
     * Overwrites selectedCoupon with the argument, so passing null clears the coupon. A null
     * coupon and a coupon with an empty iminus both show the no-coupon text and charge the full
     * amount.
     */
    private void updateAmount(String orderAmount,CouponListBean.DataBean coupon){
        selectedCoupon = coupon;
        if (selectedCoupon == null){
            couponMoneyView.setText("暂无可用优惠券>");
            actualMoneyView.setText("¥"+orderAmount);
            this.actualMoney = orderAmount;
        }else{
            String couponReduceMoney = coupon.iminus;
            if (TextUtils.isEmpty(couponReduceMoney)){
                couponMoneyView.setText("暂无可用优惠券>");
                actualMoneyView.setText("¥"+orderAmount);
                this.actualMoney = orderAmount;
            }else {
                // Shows the coupon value with a trailing " >" drawn in a second colour.
                SpanUtils.setSecondColor(couponMoneyView, "¥"+couponReduceMoney, " >", 0xFF999999);
                //减去优惠金额，最低0.01
                this.actualMoney = (new BigDecimal(orderAmount).subtract(new BigDecimal(couponReduceMoney)))
                        .max(new BigDecimal("0.01")).toString();
                actualMoneyView.setText("¥"+actualMoney);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1 is handled, so cancelling the picker keeps the current
        // coupon.
        if (resultCode == Activity.RESULT_OK){
            if (1 == requestCode){
                // If the extra is missing, getParcelableExtra returns null and the coupon is
                // cleared.
                selectedCoupon = (CouponListBean.DataBean)data.getParcelableExtra("key_result_coupon");
                updateAmount(payMoney,selectedCoupon);
            }
        }
    }

    private void submitOrder(){
        // Taps do nothing until order data exists.
        if (orderData == null) return;
        // Disables the buttons until onFinished, which stops repeat submits while the post runs.
        setButtonsEnabled(true);
        orderData.put("actualMoney",actualMoney);
        // A coupon id is added only for a coupon with a non-empty id.
        if (selectedCoupon != null && !TextUtils.isEmpty(selectedCoupon.id)){
            orderData.put("couponId",selectedCoupon.id);
        }
        HttpManager.getApiService().createQuicklyOrder(userInfoRegister.getAuthToken(),orderData).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<QTCreateOrderResultBean>() {
            @Override
            public void onSuccess(QTCreateOrderResultBean qtCreateOrderResultBean) {
                onOrderResultReceived(qtCreateOrderResultBean);
            }

            @Override
            public void onSubscribe(Disposable d) {
                createOrderDisposable = d;
            }

            private void onOrderResultReceived(QTCreateOrderResultBean bean){
                super.onSuccess(bean);
                // Only a non-null data payload is forwarded to the host through onOrderCreated.
                if (callback != null && bean.data != null){
                    callback.onOrderCreated(bean.data);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                setButtonsEnabled(false);
                createOrderDisposable = null;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Disposes any live request so its callbacks do not touch views after destroy.
        if (couponDisposable != null && !couponDisposable.isDisposed()){
            couponDisposable.dispose();
            couponDisposable = null;
        }
        if (createOrderDisposable != null && !createOrderDisposable.isDisposed()){
            createOrderDisposable.dispose();
            createOrderDisposable = null;
        }
        if (orderInfoDisposable != null && !orderInfoDisposable.isDisposed()){
            orderInfoDisposable.dispose();
            orderInfoDisposable = null;
        }
        super.onDestroy();
    }
}
