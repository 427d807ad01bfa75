/*
 * Receives the polled order lists and accept or reject results; the String and Object arguments
 * echo what acceptOrder or rejectOrder was given.
 */
package com.nc.home.ui;

import com.core.bean.MasterAssignedOrderBean;
import com.core.bean.MasterOrderListBean;

import java.util.List;

public interface MasterOrderView {
    public void showOrderLists(List<MasterOrderListBean.DataBean> works, List<MasterOrderListBean.DataBean> assigned);
    public void onOrderListFinished();
    public void onOrderAccepted(MasterAssignedOrderBean bean,String obj,Object ob);
    public void onOrderRejected(MasterAssignedOrderBean bean,String obj,Object ob);
    public void onAcceptFinished();
    public void onRejectFinished();
}
