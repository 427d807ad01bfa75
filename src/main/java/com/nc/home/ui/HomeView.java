/*
 * View contract for the regular home screen, filled by one showHomeFortune call per content load.
 * The earningStats argument receives the total income that HomePresenter2 reads from slot 2.
 */
package com.nc.home.ui;

import com.core.bean.BannerBean;
import com.core.bean.ChatListBean;
import com.core.bean.CheckUserInfo;
import com.core.bean.FollowCountBean;
import com.core.bean.HomeFortuneBean;
import com.core.bean.PrivateChatCountsBean;

import java.util.List;

public interface HomeView extends AvatarUploadView {
    public void showHomeFortune(CheckUserInfo userInfo, HomeFortuneBean homeFortuneBean, long earningStats,
                                FollowCountBean followCount, BaseHomeModel.OrderCountData interpretCountData, BaseHomeModel.OrderCountData chatCountData,
                                ChatListBean chatList, PrivateChatCountsBean counts,
                                boolean hasNewNotify, List<BannerBean.DataBean> banners);
}
