/*
 * Hosts the message centre: a ViewPager with a system-notice page and a system-message page,
 * linked to a TabLayout whose titles come from TITLES. The action bar's up arrow behaves like the
 * back button.
 */
package com.nc.homesecondary.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.BaseNoActionBarActivity;
import com.nc.homesecondary.R;

import tzy.tablayout.TabLayout;

/**
 * 消息中心：系统通知、系统消息两个标签
 */
@Route(path = "/secondary/aty/NoticeActivity")
public class NoticeActivity extends BaseNoActionBarActivity {

    /**
     * Page count and tab titles both come from this array, so its order must match getItem: index
     * 0 is the notice page and index 1 the message page.
     */
    static final String[] TITLES = {"通知", "消息"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // The title and up arrow are set only when an action bar exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("消息中心");
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields a SystemMessageFragment, so adding a third
                // title would add a second message page.
                return position == 0 ? new SystemNoticeFragment() : new SystemMessageFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tablayout)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
