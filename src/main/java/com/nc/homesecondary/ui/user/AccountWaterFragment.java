/*
 * Shows the account detail entries in the shared refresh-list base class, fetching the whole list
 * on each pull-to-refresh.
 */
package com.nc.homesecondary.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.common.BaseResultObserver;
import com.common.app.UserInfoRegister;
import com.core.api.HttpManager;
import com.core.bean.AccountWaterBean;
import com.nc.homesecondary.adapter.AccountWaterAdapter;

import tzy.base.BasePageAdapter;
import tzy.base.BaseRefreshListFragment;
import tzy.refreshlayout.MyRefreshLayout;

/**
 * 账户明细：充值与消费
 */
public class AccountWaterFragment extends BaseRefreshListFragment<AccountWaterBean.DataBean> {

    @Override
    protected Class<? extends BasePageAdapter<AccountWaterBean.DataBean, ?>> getAdapterClass() {
        return AccountWaterAdapter.class;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Load-more is switched off after the base class has set up the view, because the request
        // takes no page or size argument.
        refreshLayout.setLoadEnabled(false);
    }

    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {
        loadPage(HttpManager.getApiService().getAccountWaterList(new UserInfoRegister(getContext()).getAuthToken()),
                new BaseResultObserver<AccountWaterBean>() {
                    @Override
                    public void onSuccess(AccountWaterBean bean) {
                        onLoadSuccess(bean.data);
                    }
                });
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
    }
}
