/*
 * Lets quick test detail fragments ask their host activity to start an order or open feedback
 * without depending on the activity class.
 */
package com.nc.homesecondary.ui.quicktest;

/**
 * 快测详情页的跳转: 提问下单、查看反馈详情
 */
public interface OrderNavigator {
    void openAskQuestion(String typeId, String questionSysId, String scope, String content, String payMoney);

    void openFeedbackDetail(String typeId, String questionSysId, String masterOrderId, String masterId, String title);
}
