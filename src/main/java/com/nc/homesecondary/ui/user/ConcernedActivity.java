/*
 * Hosts ConcernedFragment in its container under a titled action bar.
 */
package com.nc.homesecondary.ui.user;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.BaseNoActionBarActivity;
import com.common.utils.FragmentUtils;
import com.nc.homesecondary.R;

/**
 * 我的关注：关注的大师
 */
@Route(path = "/secondary/aty/ConcernedActivity")
public class ConcernedActivity extends BaseNoActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("我的关注");
        }
        // A recreated activity reuses the fragment the manager restored, instead of adding a
        // second one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            FragmentUtils.addFragment(getSupportFragmentManager(), ConcernedFragment.class, R.id.container);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through back handling, so it behaves the same as the Back key.
        onBackPressed();
        return true;
    }
}
