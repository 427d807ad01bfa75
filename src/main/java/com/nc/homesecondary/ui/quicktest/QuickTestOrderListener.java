/*
 * Callbacks a host implements to follow a quick test order: creation, id arrival, back navigation
 * and completion.
 */
package com.nc.homesecondary.ui.quicktest;

import com.core.bean.QTCreateOrderResultBean;

public interface QuickTestOrderListener {
    void onOrderCreated(QTCreateOrderResultBean.DataBean dataBean);

    void onOrderIdReceived(String orderId);

    void onBackRequested();

    /**
     * 订单填写完整信息成功
     */
    void onOrderCompleted(String orderId);
}
