/*
 * Shows the current user's orders in a tabbed pager with one page per order status. onCreate reads
 * the user type to choose the tab codes, labels and page fragment class, wires the TabLayout to
 * the ViewPager, and jumps to the tab named by the extra_order_type extra. Screens started for
 * result with REQUEST_REFRESH_ORDER or REQUEST_REVIEW_ORDER report back through onActivityResult,
 * which then reloads the existing order pages.
 */
package com.nc.homesecondary.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.BaseNoActionBarActivity;
import com.common.app.UserInfoRegister;
import com.nc.homesecondary.R;

import java.util.Arrays;
import java.util.List;

import tzy.base.CommonDelayFragmentPagerAdapter;
import tzy.tablayout.TabLayout;

@Route(path = "/secondary/aty/myOrder")
public class MyOrderActivity extends BaseNoActionBarActivity {

    ViewPager viewPager;
    TabLayout tabLayout;


    /**
     * Request codes shared with MyOrderFragment and routed through onActivityResult; a RESULT_OK
     * reply to either one reloads the order pages.
     */
    public static final int REQUEST_REFRESH_ORDER = 1;
    public static final int REQUEST_REVIEW_ORDER = 2;

    /**
     * Tab keys in pager order, parallel to orderStatusLabels: index 0 is code "1" with 进行中 (in
     * progress), index 1 is code "0" with 待付款 (awaiting payment), then "2" with 待评价 (awaiting
     * review) and "3" with 已完成 (completed).
     */
    static final String[] orderStatusCodes = new String[]{
            "1", "0", "2", "3"
    };

    static final String[] orderStatusLabels = new String[]{
            "进行中", "待付款", "待评价", "已完成"
    };

    /**
     * Same codes as orderStatusCodes, used for non-zero user types; only the second label differs,
     * 待接单 (awaiting acceptance).
     */
    static final String[] fortunetellerStatusCodes = new String[]{
            "1", "0", "2", "3"
    };

    static final String[] fortunetellerStatusLabels = new String[]{
            "进行中", "待接单", "待评价", "已完成"
    };

    String orderType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setTitle("我的订单");
        }

        final UserInfoRegister userInfoRegister = new UserInfoRegister(this.getApplicationContext());

        orderType = getIntent().getStringExtra("extra_order_type");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // getTabCount gives 4 for either user type, so every tab's page is kept alive and
        // switching tabs does not throw away a loaded list.
        viewPager.setOffscreenPageLimit(getTabCount(userInfoRegister));

        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tabLayout.setSelectedIndicatorDrawable(ContextCompat.getDrawable(this,
                R.drawable.my_order_indicator));

        CommonDelayFragmentPagerAdapter adapter = null;
        UserInfoRegister ai = new UserInfoRegister(this.getApplicationContext());
        // User type 0 gets the customer tabs backed by MyOrderFragment; any other type gets the
        // fortuneteller labels backed by MyFortunetellerOrderFragment.
        if (ai.getType() == 0) {
            adapter = new CommonDelayFragmentPagerAdapter<>(
                    getSupportFragmentManager(),
                    orderStatusCodes, orderStatusLabels,
                    MyOrderFragment.class);
        } else {
            adapter = new CommonDelayFragmentPagerAdapter<>(
                    getSupportFragmentManager(),
                    fortunetellerStatusCodes, fortunetellerStatusLabels,
                    MyFortunetellerOrderFragment.class);
        }

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // The extra holds a status code, not a tab index, so it is looked up in orderStatusCodes:
        // code "0" gives index 1 and selects the 待付款 tab. An unknown code gives -1 and leaves the
        // first tab selected.
        if (!TextUtils.isEmpty(orderType)) {
            List<String> codes = Arrays.asList(orderStatusCodes);
            int index = codes.indexOf(orderType);
            if (index != -1 && index < 4) {
                viewPager.setCurrentItem(index);
            }
        }
    }

    private int getTabCount(UserInfoRegister userInfoRegister) {
        return userInfoRegister.getType() == 0 ?
                orderStatusLabels.length : fortunetellerStatusLabels.length;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_REFRESH_ORDER:
            case REQUEST_REVIEW_ORDER:
                // Only successful results cause a reload; a cancelled result for these two request
                // codes stops here and is not passed to super.
                if (resultCode == Activity.RESULT_OK) {
                    refreshFragments();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Walks every fragment in the support fragment manager and refreshes only the MyOrderFragment
     * instances. A page whose view exists reloads now, and a page without a view is marked not
     * loaded so it loads when shown. Fragments of other types are skipped.
     */
    private void refreshFragments() {
        int currentItem = viewPager.getCurrentItem();
        final List<Fragment> frags = getSupportFragmentManager().getFragments();
        for (Fragment frag : frags) {
            if (frag instanceof MyOrderFragment) {
                MyOrderFragment orderFragment = (MyOrderFragment) frag;

                if (orderFragment.isViewCreated()) {
                    orderFragment.refresh();
                } else {
                    orderFragment.setDataLoaded(false);
                }
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

}
