/*
 * Hosts the account center fragment in its container under a titled action bar.
 */
package com.nc.homesecondary.ui.user;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.BaseNoActionBarActivity;
import com.common.utils.FragmentUtils;
import com.nc.homesecondary.R;

/**
 * 账户中心：余额、充值，菜单里看账户明细
 */
@Route(path = "/secondary/aty/AccountCenter")
public class AccountCenterActivity extends BaseNoActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("账户中心");
        }
        // After a configuration change the fragment manager restores the old fragment. Adding one
        // only when the container is empty keeps a second copy from stacking on top.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            FragmentUtils.addFragment(getSupportFragmentManager(), AccountCenterFragment.class, R.id.container);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up is routed through back handling, so it follows the same path as the Back key instead
        // of finishing directly.
        onBackPressed();
        return true;
    }
}
