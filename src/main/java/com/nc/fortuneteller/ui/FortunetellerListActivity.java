/*
 * Hosts the master list for one service type. It reads a service bean from the intent and passes
 * its id and name to the list fragment. When no bean is present it passes no id and the title 大师.
 * A search menu item opens the search screen through AppRouter.
 */
package com.nc.fortuneteller.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.AppRouter;
import com.common.BaseActivity;
import com.common.utils.FragmentUtils;
import com.core.bean.ServiceBean;
import com.nc.fortuneteller.R;

/**
 * 占卜师列表，通过服务类型查询
 * @see {@link com.core.bean.ServiceBean.DataBean}
 */
@Route(path = "/fortuneteller/aty/list")
public class FortunetellerListActivity extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fortuneteller_list);
        // The bean may be absent when the route is opened without it. Both fragment arguments then
        // fall back: a null type id makes the fragment load the general master list.
        final ServiceBean.DataBean bean = getIntent().getParcelableExtra("extra_login_type");

        FragmentUtils.addFragment(
                getSupportFragmentManager(),
                FortunetellerListFragment.class,
                R.id.container,
                false, null,
                FortunetellerListFragment.newInstance(bean == null ? null : bean.id, bean == null ? "大师" : bean.name)
        );
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.men_fortuneteller_search, menu);
        return true;
    }

    /**
     * Only the search item is handled here. Every other item, including home, goes to the
     * superclass.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_search) {
            AppRouter.openFortuneSearch(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
