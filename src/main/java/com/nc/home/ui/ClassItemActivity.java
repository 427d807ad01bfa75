/*
 * Opens one classroom type: reads the record passed in the intent, shows its title in an
 * up-enabled action bar, and hosts ClassItemFragment in the container for that record's id.
 */
package com.nc.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.BaseActivity;
import com.common.utils.FragmentUtils;
import com.core.bean.ClassroomTypeBean;
import com.nc.home.R2;

@Route(path = "/home/aty/ClassItemActivity")
public class ClassItemActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.activity_class_item);
        ActionBar supportActionBar = getSupportActionBar();
        Intent intent = getIntent();
        // The record must be present under key_class_id; a missing extra leaves bean null, and the
        // title and id lookups below then throw.
        ClassroomTypeBean.DataBean.RecordBean bean =
                intent.getParcelableExtra("key_class_id");
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setTitle(bean.title);

            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        FragmentUtils.addFragment(getSupportFragmentManager(), ClassItemFragment.class, R2.id.container,
                false, null, ClassItemFragment.newArguments(bean.id));
    }

    /**
     * The up arrow acts as back; returning true marks the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
