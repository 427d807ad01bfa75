/*
 * Display contract for a quick test order screen: order detail with answers and master service
 * info, loading, failure and content states, and a successful praise.
 */
package com.nc.homesecondary.ui.quicktest;

import com.core.bean.QuickOrderInfo;
import com.core.bean.ServiceListBean;
import com.nc.homesecondary.adapter.QuickAnswerAdapter;

import java.util.List;

public interface QuickTestOrderView {
    /**
     * 显示订单详情
     */
    void showOrderDetail(QuickOrderInfo.DataBean orderInfoData, List<QuickAnswerAdapter.AnswerItem> adapterData, ServiceListBean.DataBean masterServiceInfo, boolean canPraise, boolean hasMasterInfo);

    void showLoading();

    void hideLoading();

    void showLoadFailed();

    void hideContent();

    void onPraiseSucceeded();
}
