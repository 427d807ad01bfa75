/*
 * Runs the pay flow in order: take the order id from the intent, fetch the order, open the
 * usable-coupon picker for its amount, confirm the order with the picked coupon or none, then add
 * OrderPayFragment with the confirmed data. The fetched order survives recreation through saved
 * state, while orderId is read from the intent again on each creation. A coupon result starts the
 * confirmation; every other result is passed to the fragment in the container.
 */
package com.nc.homesecondary.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.AppRouter;
import com.common.BaseNoActionBarActivity;
import com.common.BaseResultObserver;
import com.common.app.UserInfoRegister;
import com.common.utils.FragmentUtils;
import com.core.api.HttpManager;
import com.core.bean.ConfirmPayBean;
import com.core.bean.CouponListBean;
import com.core.bean.OrderInfoBean;
import com.core.bean.PayBean;
import com.nc.homesecondary.AppResources;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 订单支付：取订单、选择优惠券、确认订单（confirmPay）后显示 OrderPayFragment；
 * 本页打开的页面的结果转给 OrderPayFragment
 */
@Route(path = "/secondary/aty/order")
public class OrderPayActivity extends BaseNoActionBarActivity implements PayFlowListener {

    /**
     * Lets onActivityResult tell the coupon picker's result apart from results meant for the
     * fragment.
     */
    private static final int REQUEST_CODE_COUPON = 1;

    String orderId;
    /**
     * Null until the fetch succeeds; onActivityResult ignores coupon results while it is null, and
     * confirmOrder reads typename from it.
     */
    OrderInfoBean.DataBean order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        orderId = getIntent().getStringExtra("extra_order_id");
        // The fetch runs only on first creation; after recreation the order comes from saved state
        // and no new request is made.
        if (savedInstanceState == null) {
            HttpManager.getApiService().getOrderInfoById(orderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseResultObserver<OrderInfoBean>() {
                        @Override
                        public void onSuccess(OrderInfoBean bean) {
                            order = bean.data;
                            // Opening the picker right after the fetch makes coupon choice the
                            // next step; its result returns through onActivityResult under
                            // REQUEST_CODE_COUPON.
                            AppRouter.openUsableCoupons(OrderPayActivity.this, REQUEST_CODE_COUPON, order.paymoney, null);
                        }
                    });
        } else {
            order = savedInstanceState.getParcelable("order");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate restores from.
        outState.putParcelable("order", order);
    }

    /**
     * With a null coupon the order is confirmed without one, sending null as the coupon id.
     */
    void confirmOrder(CouponListBean.DataBean coupon) {
        HttpManager.getApiService().confirmPay(new UserInfoRegister(getApplicationContext()).getAuthToken(), orderId,
                null, order.typename, coupon == null ? null : coupon.id, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<ConfirmPayBean>() {
                    @Override
                    public void onSuccess(ConfirmPayBean bean) {
                        onOrderConfirmed(bean.data);
                    }
                });
    }

    @Override
    public void onOrderConfirmed(ConfirmPayBean.DataBean orderData) {
        // Added without the back stack, with the confirmed order data as arguments.
        FragmentUtils.addFragment(getSupportFragmentManager(), OrderPayFragment.class, AppResources.Id.container,
                false, null, OrderPayFragment.createArguments(orderData));
    }

    @Override
    public void onPayInfoCreated(PayBean.DataBean payBean) {
        // OrderPayFragment 自己打开支付页
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for the coupon request confirms the order; a result with no data, such as a
        // cancel, confirms with no coupon.
        if (requestCode == REQUEST_CODE_COUPON && order != null) {
            confirmOrder(data == null ? null : (CouponListBean.DataBean) data.getParcelableExtra("key_result_coupon"));
            return;
        }
        // Other results go to the fragment in the container, or to the base class when the
        // container is empty.
        Fragment fragment = getSupportFragmentManager().findFragmentById(AppResources.Id.container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves the same as back.
        onBackPressed();
        return true;
    }
}
