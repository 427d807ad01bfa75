/*
 * Called with a new order only when its data is non-null.
 */
package com.nc.home.ui;

import com.core.bean.NewOrderBean;

public interface NewOrderCallback {
    public void onNewOrder(NewOrderBean newOrderBean);
}
