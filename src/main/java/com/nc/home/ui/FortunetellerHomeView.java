/*
 * View contract for the fortuneteller home: showHomeData receives the seven values the presenter
 * unpacks from the content array, and showMoney a refreshed balance.
 */
package com.nc.home.ui;

import com.core.bean.BannerBean;
import com.core.bean.CheckUserInfo;
import com.core.bean.MoneyBean;
import com.core.bean.PrivateChatCountsBean;

import java.util.List;

public interface FortunetellerHomeView extends AvatarUploadView {
    public void showHomeData(CheckUserInfo userInfo, MoneyBean moneyBean, BaseHomeModel.OrderCountData interpretCountData, BaseHomeModel.OrderCountData chatCountData, PrivateChatCountsBean chatCounts, boolean hasNewNotify, List<BannerBean.DataBean> banners);
    public void showMoney(MoneyBean moneyBean);
}
