/*
 * Runs the withdrawal flow: the deposit form first, then the result screen once
 * WithdrawNavigator.showResult is called. Once a withdrawal has been submitted, the activity
 * returns RESULT_OK to its caller.
 */
package com.nc.homesecondary.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.BaseNoActionBarActivity;
import com.common.utils.FragmentUtils;
import com.nc.homesecondary.R;

/**
 * 提现
 */

@Route(path = "/secondary/aty/WithdrawActivity")
public class WithdrawActivity extends BaseNoActionBarActivity implements WithdrawNavigator {

    /**
     * Set by showResult; once it is set, leaving by back or up returns RESULT_OK.
     */
    private boolean withdrawSubmitted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle("提现");
        }

        // After recreation the fragment manager restores the form itself, so adding it again would
        // stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            FragmentUtils.addFragment(getSupportFragmentManager(), WithdrawDepositFragment.class, R.id.container);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (withdrawSubmitted) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void showResult() {
        withdrawSubmitted = true;
        // State loss is allowed, so the swap still goes ahead after the activity's state has been
        // saved.
        FragmentUtils.replaceFragmentAllowingStateLoss(getSupportFragmentManager(),
                WithdrawResultFragment.class, R.id.container);
    }

    @Override
    public void finishWithdraw() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
