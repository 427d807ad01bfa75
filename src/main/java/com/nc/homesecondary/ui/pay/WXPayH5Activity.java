/*
 * Hosts H5PayFragment for an H5 payment, building its arguments from the url in the pay info
 * passed by the launcher.
 */
package com.nc.homesecondary.ui.pay;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.BaseNoActionBarActivity;
import com.common.utils.FragmentUtils;
import com.core.bean.PayBean;
import com.nc.homesecondary.R;

@Route(path = "/secondary/aty/WXPayH5Activity")
public class WXPayH5Activity extends BaseNoActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("支付订单");
        }
        // The launcher must supply the pay info under this key, because its url is read directly
        // to build the fragment's arguments.
        PayBean.DataBean payBean = (PayBean.DataBean) getIntent().getParcelableExtra("key_pay_h5_order_info");
        FragmentUtils.addFragment(getSupportFragmentManager(), H5PayFragment.class, R.id.container, false,
                null, H5PayFragment.openExternal(payBean.url));
    }
}
