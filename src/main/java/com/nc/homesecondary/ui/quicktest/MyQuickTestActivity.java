/*
 * Hosts a quick-test order list whose kind depends on the user type stored in UserInfoRegister,
 * with an optional order-type extra passed as the list's filter. Results from pages started
 * through it are passed to the current list.
 */
package com.nc.homesecondary.ui.quicktest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.BaseNoActionBarActivity;
import com.common.app.UserInfoRegister;
import com.common.utils.FragmentUtils;
import com.nc.homesecondary.R;

/**
 * 我的快测: 用户的快测订单(类型 0 已完成, 1 进行中, 2 待支付, 不传为全部)或大师的快测订单
 */
@Route(path = "/secondary/aty/MyQuickTestActivity")
public class MyQuickTestActivity extends BaseNoActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("我的快测");
        }
        // Adding only on first creation avoids placing a second list over the one the fragment
        // manager restores.
        if (savedInstanceState == null) {
            // -1 marks a missing extra and becomes an empty string, meaning all orders per the
            // class comment; type 2 becomes "2".
            int type = getIntent().getIntExtra("key_quick_test_order_type", -1);
            Bundle args = MyQuickTestFragment.newArguments(type < 0 ? "" : String.valueOf(type));
            // Type 0 gets MyQuickTestFragment and any other value gets
            // MyFortunetellerQuickTestFragment; both receive the same arguments.
            Class<? extends Fragment> list = new UserInfoRegister(this).getType() == 0
                    ? MyQuickTestFragment.class : MyFortunetellerQuickTestFragment.class;
            FragmentUtils.addFragment(getSupportFragmentManager(), list, R.id.container, false, null, args);
        }
    }

    /** 回复页面由 getActivity() 启动, 结果交给当前列表 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, then the list in the container gets the same result directly.
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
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
