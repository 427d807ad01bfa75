package com.nc.home.ui;

import com.core.bean.PrivateChatCountsBean;

import java.util.List;

public interface PrivateChatView {
    void showPrivateChatCounts(List[] listBeans, PrivateChatCountsBean countsBeans);
    void onPrivateChatError();
    void onPrivateChatLoadFailed();
}
