/*
 * Hosts one H5Fragment that loads a web page built from the intent's URL and extra data, with a
 * title bar only when the intent asks for one. Activity results are passed on to the fragment's
 * bridge, so a page that started another screen through it can receive the result.
 */
package com.nc.homesecondary.ui.h5;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.BaseNoActionBarActivity;
import com.common.utils.FragmentUtils;
import com.nc.homesecondary.AppResources;

/**
 * 网页：key_h5_url 加上 key_h5_extra_data 中 key_h5_extra_data_params 的参数，标题由 key_h5_title_visible、key_h5_title_text 决定
 */
@Route(path = "/secondary/aty/H5Activity")
public class H5Activity extends BaseNoActionBarActivity {
    /**
     * Kept so onActivityResult can reach the fragment's bridge.
     */
    private H5Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ActionBar actionBar = getSupportActionBar();
        // Both conditions are needed; without the flag or without an action bar, the toolbar view
        // is hidden with GONE instead.
        if (intent.getBooleanExtra("key_h5_title_visible", false) && actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(intent.getStringExtra("key_h5_title_text"));
        } else {
            findViewById(AppResources.Id.toolbar).setVisibility(View.GONE);
        }
        fragment = (H5Fragment) FragmentUtils.addFragment(getSupportFragmentManager(), H5Fragment.class, AppResources.Id.container, false, null,
                H5Fragment.createArguments(intent.getStringExtra("key_h5_url"), intent.getBundleExtra("key_h5_extra_data")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every result to the bridge with the request and result codes unchanged.
        fragment.getBridge().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
