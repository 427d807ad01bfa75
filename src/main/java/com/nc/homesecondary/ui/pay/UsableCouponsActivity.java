/*
 * Hosts the coupon picker. It forwards two intent extras as the fragment's arguments and shows an
 * action bar whose up arrow behaves like back, so the caller receives whatever result the fragment
 * last set.
 */
package com.nc.homesecondary.ui.pay;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.BaseNoActionBarActivity;
import com.common.utils.FragmentUtils;
import com.nc.homesecondary.R;

@Route(path = "/secondary/aty/UsableCouponsActivity")
public class UsableCouponsActivity extends BaseNoActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value under the condition-money key is stored as productId but becomes the
        // fragment's money argument, which the coupon filter checks against.
        String productId = getIntent().getStringExtra("key_coupons_condition_money");
        String couponId = getIntent().getStringExtra("key_coupons_selected_id");
        FragmentUtils.addFragment(getSupportFragmentManager(), UsableCouponsFragment.class, R.id.container,
                false, null, UsableCouponsFragment.createArguments(productId, couponId));

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle("使用优惠券");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
