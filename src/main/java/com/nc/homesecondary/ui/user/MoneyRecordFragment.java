/*
 * Shows the account's income and withdrawal records as a paged list. Refresh asks for page 1 and
 * load-more asks for the adapter's next page. Both go through loadRecords, which hands the request
 * and its observer to the base class's loadPage.
 */
package com.nc.homesecondary.ui.user;

import com.common.BaseResultObserver;
import com.common.app.UserInfoRegister;
import com.core.api.HttpManager;
import com.core.bean.AccountRecordBean;
import com.nc.homesecondary.adapter.MoneyDetailsAdapter;

import tzy.base.BasePageAdapter;
import tzy.base.BaseRefreshListFragment;
import tzy.refreshlayout.MyRefreshLayout;

/**
 * 资金明细：收入与提现，分页
 */
public class MoneyRecordFragment extends BaseRefreshListFragment<AccountRecordBean.DataBean.RecordBean> {

    @SuppressWarnings("unchecked")
    @Override
    protected Class<? extends BasePageAdapter<AccountRecordBean.DataBean.RecordBean, ?>> getAdapterClass() {
        // The raw Class cast lets MoneyDetailsAdapter satisfy the generic bound that the return
        // type declares.
        return (Class) MoneyDetailsAdapter.class;
    }

    void loadRecords(int page) {
        // The auth token is read from a fresh UserInfoRegister on every call, and the page size
        // comes from the adapter so that the request and the paging agree.
        loadPage(HttpManager.getApiService().getAccountRecordList(new UserInfoRegister(getContext()).getAuthToken(),
                page, getPageAdapter().getPageSize()),
                new BaseResultObserver<AccountRecordBean>() {
                    @Override
                    public void onSuccess(AccountRecordBean bean) {
                        onLoadSuccess(bean.data.records);
                    }
                });
    }

    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {
        loadRecords(1);
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
        loadRecords(getPageAdapter().getNextPage());
    }
}
