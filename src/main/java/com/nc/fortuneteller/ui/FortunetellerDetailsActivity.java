/*
 * Hosts the detail screen by placing FortunetellerDetailsFragment in R.id.container, with
 * arguments built from two intent extras: the detail id and a selected service id, each null when
 * its extra is absent. The activity keeps no state of its own; it passes activity results on to
 * whatever fragment is in the container and maps Up navigation to Back.
 */
package com.nc.fortuneteller.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.BaseActivity;
import com.common.utils.FragmentUtils;
import com.nc.fortuneteller.R;

/**
 * 大师详情
 */
@Route(path = "/fortuneteller/aty/details")
public class FortunetellerDetailsActivity extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fortuneteller_details);
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // it, and adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            FragmentUtils.addFragment(
                    getSupportFragmentManager(),
                    FortunetellerDetailsFragment.class,
                    R.id.container,
                    false, null,
                    FortunetellerDetailsFragment.newArguments(
                            getIntent().getStringExtra("fortuneteller_details_id"),
                            getIntent().getStringExtra("key_fortuneteller_details_selected_service_id")));
        }
    }

    // 详情页通过本页面打开登录、支付，结果交给详情 Fragment
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks the fragment up by container id on each result, so the result reaches whichever
        // fragment is in the container at that moment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override public boolean onSupportNavigateUp() {
        // Up behaves exactly like the system Back button here.
        onBackPressed();
        return true;
    }
}
