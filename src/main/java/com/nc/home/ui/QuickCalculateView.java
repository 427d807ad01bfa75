/*
 * View contract for quick calculation: full results with banners, home state alone, and hiding the
 * loading indicator.
 */
package com.nc.home.ui;

import com.core.bean.BannerBean;
import com.core.bean.QuickCalculateBean;

import java.util.List;

public interface QuickCalculateView {

    public void showQuickCalculate(BaseHomeModel.FortuneDetail fortuneDetail, List<BannerBean.DataBean> banners, QuickCalculateBean bean);
    public void showHomeState(BaseHomeModel.FortuneDetail fortuneDetail);
    public void hideLoading();
}
