/*
 * Moves a quick-test order through its steps by swapping fragments in one container: an order
 * form, the pay page, a user-info form and a success page. The fragments move the flow forward by
 * calling the QuickTestOrderListener methods this activity implements. It starts at the form when
 * given a params map and order id, or straight at the user-info form when the complete-info flag
 * is set.
 */
package com.nc.homesecondary.ui.quicktest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.common.BaseNoActionBarActivity;
import com.common.utils.FragmentUtils;
import com.core.bean.QTCreateOrderResultBean;
import com.nc.homesecondary.R;

import java.util.HashMap;

/**
 * 快测下单: 确认订单 -> 收银台 -> 填写信息 -> 等待回复
 */
public class QuickTestOrderActivity extends BaseNoActionBarActivity implements QuickTestOrderListener {

    public static final String EXTRA_PARAMS_MAP = "extra_params_map";
    public static final String EXTRA_ORDER_ID = "extra_order_id";
    /** 已支付、待填写信息的订单直接进入填写信息 */
    static final String EXTRA_COMPLETE_INFO = "extra_complete_info";

    /**
     * Starts at the order form; orderData goes in as a Serializable extra and is read back with
     * getSerializableExtra.
     */
    public static void start(Context context, HashMap<String, Object> orderData, String orderId) {
        Intent intent = new Intent(context, QuickTestOrderActivity.class);
        intent.putExtra(EXTRA_PARAMS_MAP, orderData);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    /**
     * Starts at the user-info step, skipping the form and payment.
     */
    static void startCompleteInfo(Context context, String orderId) {
        Intent intent = new Intent(context, QuickTestOrderActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_COMPLETE_INFO, true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Only on first creation; after recreation the fragment manager restores whichever step
        // was showing.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String orderId = intent.getStringExtra(EXTRA_ORDER_ID);
            if (intent.getBooleanExtra(EXTRA_COMPLETE_INFO, false)) {
                // Reuses the callback so the container opens on the user-info form; the pop inside
                // it finds an empty back stack and does nothing.
                onOrderIdReceived(orderId);
            } else {
                FragmentUtils.addFragment(getSupportFragmentManager(), QuickTestOrderFragment.class, R.id.container, false, null,
                        QuickTestOrderFragment.buildArguments((HashMap<String, Object>) intent.getSerializableExtra(EXTRA_PARAMS_MAP), orderId));
            }
        }
    }

    @Override
    public void onOrderCreated(QTCreateOrderResultBean.DataBean dataBean) {
        // The pay page is put on the back stack, so back from it returns to the order form.
        FragmentUtils.replaceFragment(getSupportFragmentManager(), QuickTestOrderPayFragment.class, R.id.container, true, null,
                QuickTestOrderPayFragment.buildArguments(dataBean));
    }

    @Override
    public void onOrderIdReceived(String orderId) {
        // Pops the pay page first, then replaces the form without the back stack, so back from the
        // user-info form leaves the activity rather than reopening payment.
        getSupportFragmentManager().popBackStackImmediate();
        FragmentUtils.replaceFragment(getSupportFragmentManager(), QuickTestOrderUserInfoFragment.class, R.id.container, false, null,
                QuickTestOrderUserInfoFragment.newArguments(orderId));
    }

    @Override
    public void onBackRequested() {
        onBackPressed();
    }

    @Override
    public void onOrderCompleted(String orderId) {
        // Also kept off the back stack, so back from the success page does not return to the
        // user-info form.
        FragmentUtils.replaceFragment(getSupportFragmentManager(), QuickTestOrderPaySuccessFragment.class, R.id.container, false, null,
                QuickTestOrderPaySuccessFragment.buildArguments(orderId));
    }

    /** 优惠券、支付页面由 getActivity() 启动, 结果交给当前页面 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // The result goes to whichever step is currently in the container.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
