/*
 * Shows HotArticleFragment in the container view under the title 热门文章, with an up arrow that
 * closes the screen; other code opens it through the route path on the class annotation.
 */
package com.nc.homesecondary.ui.hotarticle;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.BaseNoActionBarActivity;
import com.common.utils.FragmentUtils;
import com.nc.homesecondary.AppResources;

@Route(path = "/secondary/aty/HotArticleActivity")
public class HotArticleActivity extends BaseNoActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // Guarded because getSupportActionBar returns null when no action bar is installed; the
        // fragment is added either way.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("热门文章");
        }
        FragmentUtils.addFragment(getSupportFragmentManager(), HotArticleFragment.class, AppResources.Id.container);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
