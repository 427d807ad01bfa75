package com.nc.home.ui;

import com.core.bean.ArticleListBean;
import com.core.bean.BannerBean;
import com.core.bean.FindMasterBean;
import com.core.bean.QuestionAnswerBean;
import com.core.bean.TagMasterListBean;

import java.util.List;

public interface HomeContentView {
    void showArticles(BaseHomeModel.HomeFortuneData fortuneData);

    void showTagMasters(List<TagMasterListBean.DataBean> dataBeanList);

    void showHomeData(List<BannerBean.DataBean> banners
            , List<BannerBean.DataBean> rollAds
            , List<BannerBean.DataBean> dataBeans
            , List<FindMasterBean.DataBean> data
            , List<QuestionAnswerBean.DataBean> dataBeanList
            , List<ArticleListBean.DataBean> dataBeans1
            , boolean unreadMsgBean);

    void setRefreshing(boolean data);

    void onHomeDataFinished();

    void onTagMastersFailed();

}
