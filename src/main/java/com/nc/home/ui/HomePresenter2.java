/*
 * Presenter for the regular home screen, taking content from loadIndexedUserInfo and order counts
 * from loadOrderCounts. Its showIndexedValue unpacks a ten-slot array into one showHomeFortune
 * call on the HomeView.
 */
package com.nc.home.ui;

import android.content.Context;

import com.core.bean.BannerBean;
import com.core.bean.ChatListBean;
import com.core.bean.CheckUserInfo;
import com.core.bean.FollowCountBean;
import com.core.bean.HomeFortuneBean;
import com.core.bean.PrivateChatCountsBean;
import com.core.bean.UnreadMsgBean;

import java.util.List;

import io.reactivex.Observable;

public class HomePresenter2 extends HomePresenter <HomeModel, HomeView> {
    public HomePresenter2(Context context, HomeModel model, boolean onTouchBottomLoad) {
        super(context, model, onTouchBottomLoad);
    }

    public HomePresenter2(Context context, HomeModel model, boolean onTouchBottomLoad, CheckUserInfo.Data userInfo) {
        super(context, model, onTouchBottomLoad,userInfo);
    }

    @Override
    public Observable<BaseHomeModel.IndexedValue> requestContent(String userId) {
        return model.loadIndexedUserInfo(userId);
    }

    /**
     * Acts only on index 0 and ignores other indexes. Slots: 0 user info, 1 fortune data, 2 total
     * income, 3 follow counts, 4 and 5 order counts, 6 chat list, 7 chat counts, 8 unread flag, 9
     * banners.
     */
    @Override
    public void showIndexedValue(BaseHomeModel.IndexedValue indexedValue) {

        if (indexedValue.index == 0) {
            Object [] os = (Object [])indexedValue.value;
            CheckUserInfo userInfo = (CheckUserInfo)os[0];
            applyUserInfo(userInfo, true);
            HomeFortuneBean homeFortuneBean = (HomeFortuneBean)os[1];
            // Slot 2 must be a boxed Long; unboxing a null here throws NullPointerException.
            long totalIncome = (Long) os[2];
            FollowCountBean followCount = (FollowCountBean) os[3];
            BaseHomeModel.OrderCountData
                    interpretCountData = (BaseHomeModel.OrderCountData)os[4],
                    chatCountData = (BaseHomeModel.OrderCountData)os[5];
            ChatListBean chatList = (ChatListBean)os[6];
            PrivateChatCountsBean counts = (PrivateChatCountsBean)os[7];
            boolean hasNewNotify = ((UnreadMsgBean)os[8]).data;

            List<BannerBean.DataBean> banners = ((BannerBean)os[9]).data == null ? null : ((BannerBean)os[9]).data;
            ((HomeView)avatarView).showHomeFortune(userInfo, homeFortuneBean, totalIncome, followCount,
                    interpretCountData, chatCountData, chatList, counts,
                    hasNewNotify, banners);
        }
    }

    @Override
    protected Observable<BaseHomeModel.OrderCountData> requestQuestions(String userId, int pageNum) {
        return  model.loadOrderCounts(userId, pageNum);
    }
}
