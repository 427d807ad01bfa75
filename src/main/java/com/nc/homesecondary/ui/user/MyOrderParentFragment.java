/*
 * Embeds the same status-tabbed order pager as MyOrderActivity inside a fragment and uses the
 * child fragment manager, so the pages belong to this fragment. The user store is built in
 * onAttach, before initView reads the user type to choose the customer or the fortuneteller tabs.
 * A RESULT_OK result for either order request code reloads the child order pages.
 */
package com.nc.homesecondary.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.app.UserInfoRegister;
import com.common.app.UserInfoStore;
import com.nc.homesecondary.R;

import java.util.Arrays;
import java.util.List;

import tzy.base.BaseDelayFragment2;
import tzy.base.CommonDelayFragmentPagerAdapter;
import tzy.tablayout.TabLayout;

public class MyOrderParentFragment extends BaseDelayFragment2 {
    /**
     * Set in onAttach, so it already exists when initView and getTabCount call getType.
     */
    UserInfoStore userInfoRegister;

    ViewPager viewPager;
    TabLayout tabLayout;


    /**
     * Same values as MyOrderActivity's request codes, so either host treats a returning result the
     * same way.
     */
    public static final int REQUEST_REFRESH_ORDER = 1;
    public static final int REQUEST_REVIEW_ORDER = 2;

    /**
     * Parallel to orderStatusLabels, so pager index i shows the label at i; for example index 1 is
     * code "0", 待付款 (awaiting payment).
     */
    static final String[] orderStatusCodes = new String[]{
            "1", "0", "2", "3"
    };

    static final String[] orderStatusLabels = new String[]{
            "进行中", "待付款", "待评价", "已完成"
    };

    static final String[] fortunetellerStatusCodes = new String[]{
            "1", "0", "2", "3"
    };

    static final String[] fortunetellerStatusLabels = new String[]{
            "进行中", "待接单", "待评价", "已完成"
    };

    String orderType;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        userInfoRegister= new UserInfoRegister(context.getApplicationContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the activity's layout, which holds the viewpager and tablayout views that
        // initView looks up.
        return inflater.inflate(R.layout.activity_my_order, container, false);
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // Both label arrays hold 4 entries, so all four pages stay alive.
        viewPager.setOffscreenPageLimit(getTabCount(userInfoRegister));

        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        tabLayout.setSelectedIndicatorDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.my_order_indicator));

        CommonDelayFragmentPagerAdapter adapter = null;
        UserInfoStore ai = userInfoRegister;
        if (ai.getType() == 0) {
            // The child fragment manager ties the pages' lifecycle to this fragment instead of to
            // the hosting activity.
            adapter = new CommonDelayFragmentPagerAdapter<>(
                    getChildFragmentManager(),
                    orderStatusCodes, orderStatusLabels,
                    MyOrderFragment.class);
        } else {
            adapter = new CommonDelayFragmentPagerAdapter<>(
                    getChildFragmentManager(),
                    fortunetellerStatusCodes, fortunetellerStatusLabels,
                    MyFortunetellerOrderFragment.class);
        }

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // A non-empty orderType is a status code and is mapped to its tab index; for example "2"
        // maps to index 2.
        if (!TextUtils.isEmpty(orderType)) {
            List<String> codes = Arrays.asList(orderStatusCodes);
            int index = codes.indexOf(orderType);
            if (index != -1 && index < 4) {
                viewPager.setCurrentItem(index);
            }
        }
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
    }

    private int getTabCount(UserInfoStore userInfoRegister) {
        return userInfoRegister.getType() == 0 ?
                orderStatusLabels.length : fortunetellerStatusLabels.length;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Requests 1 and 2 with RESULT_OK refresh the child order pages; every other request code
        // goes to super.
        switch (requestCode) {
            case REQUEST_REFRESH_ORDER:
            case REQUEST_REVIEW_ORDER:
                if (resultCode == Activity.RESULT_OK) {
                    refreshChildFragments();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Follows the same refresh rule as the activity but over this fragment's children. Pages with
     * a view reload now and the others are marked not loaded; pages that are not MyOrderFragment
     * are skipped.
     */
    private void refreshChildFragments() {
        final List<Fragment> frags = getChildFragmentManager().getFragments();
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
}
