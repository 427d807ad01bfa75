/*
 * Callbacks that a host implements to receive the confirmed order and the created payment info.
 */
package com.nc.homesecondary.ui.pay;

import com.core.bean.ConfirmPayBean;
import com.core.bean.PayBean;

public interface PayFlowListener {
    void onOrderConfirmed(ConfirmPayBean.DataBean orderData);

    void onPayInfoCreated(PayBean.DataBean payBean);
}
