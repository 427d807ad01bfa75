/*
 * Hosts the revelation list fragment in its container, under a titled action bar whose Up button
 * finishes the activity.
 */
package com.nc.homesecondary.ui.revelation;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.AppRouter;
import com.common.BaseNoActionBarActivity;
import com.common.utils.FragmentUtils;
import com.nc.homesecondary.AppResources;

@Route(path = "/secondary/aty/RevelationList")
public class RevelationListActivity extends BaseNoActionBarActivity {

    /**
     * Delegates to AppRouter.openRevelationList with the fixed argument "2"; the navigation itself
     * happens there.
     */
    public static void start(Activity activity) {
        AppRouter.openRevelationList(activity, "2");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("启示录");
        }
        // The list fragment fills the container, and this activity keeps no list state of its own.
        FragmentUtils.addFragment(getSupportFragmentManager(), RevelationListFragment.class, AppResources.Id.container);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
