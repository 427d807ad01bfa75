/*
 * Hosts the about-us page: it sets a titled action bar with an up arrow, places AboutUsFragment
 * into the container view, and treats up as a back press.
 */
package com.nc.homesecondary.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.BaseNoActionBarActivity;
import com.common.utils.FragmentUtils;
import com.nc.homesecondary.AppResources;

/**
 * Registers the activity with ARouter under this path so it can be opened by path.
 */
@Route(path = "/secondary/aty/AboutUsActivity")
public class AboutUsActivity extends BaseNoActionBarActivity {
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setTitle("关于我们");
        }
        FragmentUtils.addFragment(getSupportFragmentManager(), AboutUsFragment.class,
                AppResources.Id.container);
    }

    /**
     * Returning true marks the up press as handled once onBackPressed has run.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
