/*
 * Shows the user's coupons in a ViewPager linked to a TabLayout, one CouponsFragment per status,
 * under the title 我的优惠券. It reuses the activity_my_order layout, which must provide the viewpager
 * and tablayout ids.
 */
package com.nc.homesecondary.ui.pay;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.BaseNoActionBarActivity;
import com.nc.homesecondary.R;

import tzy.base.CommonDelayFragmentPagerAdapter;
import tzy.tablayout.TabLayout;

/**
 * 我的优惠券：未使用、已使用、已过期三个标签
 */
@Route(path = "/secondary/aty/CouponsActivity")
public class CouponsActivity extends BaseNoActionBarActivity {

    /**
     * Parallel to couponLabels: tab i gets key couponTypes[i] and title couponLabels[i], so
     * reordering one array without the other mislabels the tabs.
     */
    static final String[] couponTypes = new String[]{"0", "1", "2"};

    static final String[] couponLabels = new String[]{"未使用", "已使用", "已过期"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("我的优惠券");
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new CommonDelayFragmentPagerAdapter<>(getSupportFragmentManager(),
                couponTypes, couponLabels, CouponsFragment.class));
        ((TabLayout) findViewById(R.id.tablayout)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like the back key rather than calling finish directly.
        onBackPressed();
        return true;
    }
}
