/*
 * Loads the coupon list for one tab: the tab key both selects the server query and is parsed into
 * the adapter's status. A refresh fetches the list with the user's auth token and hands bean.data
 * to the base class, and load-more only repeats that refresh.
 */
package com.nc.homesecondary.ui.pay;

import com.common.AppRouter;
import com.common.BaseResultObserver;
import com.common.app.UserInfoRegister;
import com.core.api.HttpManager;
import com.core.bean.CouponListBean;
import com.nc.homesecondary.R;
import com.nc.homesecondary.adapter.CouponsAdapter;

import tzy.base.BaseDelayViewFragment;
import tzy.base.BasePageAdapter;
import tzy.refreshlayout.MyRefreshLayout;

/**
 * 一种状态（标签的key：0 未使用，1 已使用，2 已过期）的优惠券；“立即使用”去找大师
 */
public class CouponsFragment extends BaseDelayViewFragment<CouponListBean.DataBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_coupon;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Class<? extends BasePageAdapter<CouponListBean.DataBean, ?>> getAdapterClass() {
        return (Class) CouponsAdapter.class;
    }

    @Override
    protected void setupAdapter(BasePageAdapter<CouponListBean.DataBean, ?> adapter) {
        refreshLayout.setLoadEnabled(false);
        ((CouponsAdapter) adapter).setStatus(Integer.parseInt(getTabKey()));
        ((CouponsAdapter) adapter).setListener(new CouponsAdapter.CouponClickListener() {
            @Override
            public void onUseClicked() {
                // A row's use action sends the user to the fortune list.
                AppRouter.openFortuneList(getContext());
            }
        });
    }

    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {
        // A new UserInfoRegister is created on each refresh, so the token is read again every
        // time.
        loadPage(HttpManager.getApiService().getCouponList(new UserInfoRegister(getContext()).getAuthToken(), getTabKey()),
                new BaseResultObserver<CouponListBean>() {
                    @Override
                    public void onSuccess(CouponListBean bean) {
                        onLoadSuccess(bean.data);
                    }
                });
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
        // Repeats the full refresh; no page number is sent, so the result replaces rather than
        // extends the list.
        onRefresh(refreshLayout);
    }
}
