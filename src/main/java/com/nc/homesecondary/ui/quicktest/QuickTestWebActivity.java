/*
 * Routed screen for a quick test web page: it reads a QuickCalculateBean.DataBean from the intent
 * and places a QuickTestWebFragment carrying it into the container.
 */
package com.nc.homesecondary.ui.quicktest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.utils.FragmentUtils;
import com.core.bean.QuickCalculateBean;
import com.nc.homesecondary.AppResources;

@Route(path = "/secondary/aty/quickTest")
public class QuickTestWebActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_quick_test);
        Intent intent = getIntent();
        // Callers must supply this extra under key_quick_test_url; the fragment dereferences it to
        // load its url.
        QuickCalculateBean.DataBean url = intent.getParcelableExtra("key_quick_test_url");
        FragmentUtils.addFragment(getSupportFragmentManager(), QuickTestWebFragment.class, AppResources.Id.container, false, null, QuickTestWebFragment.newArguments(url));
    }
}
