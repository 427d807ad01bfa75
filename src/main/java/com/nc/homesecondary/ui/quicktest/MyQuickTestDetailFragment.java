/*
 * Shows the per-master sub-orders of one of the user's quick test orders and opens the answer view
 * for the one tapped. The whole list comes from a single request keyed by the auth token and the
 * order id from newArguments, so load-more is switched off in initView and onLoadMore does
 * nothing. Each refresh replaces the list with the full result.
 */
package com.nc.homesecondary.ui.quicktest;

import android.os.Bundle;
import android.view.View;

import com.common.ErrorHandlingObserver;
import com.common.app.UserInfoRegister;
import com.core.api.HttpManager;
import com.core.bean.QTOrderMasterListBean;
import com.nc.homesecondary.adapter.MyQuickTestDetailAdapter;

import tzy.base.BasePageAdapter;
import tzy.base.BaseRefreshListFragment;
import tzy.refreshlayout.MyRefreshLayout;

/**
 * 一个快测订单分给各位大师的订单, 查看解答
 */
public class MyQuickTestDetailFragment extends BaseRefreshListFragment<QTOrderMasterListBean.DataBean>
        implements MyQuickTestDetailAdapter.OnItemClickListener {
    private static final String ORDER_ID_KEY = "order_id";

    public static Bundle newArguments(String orderId) {
        Bundle args = new Bundle(1);
        args.putString(ORDER_ID_KEY, orderId);
        return args;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Class<? extends BasePageAdapter<QTOrderMasterListBean.DataBean, ?>> getAdapterClass() {
        return (Class) MyQuickTestDetailAdapter.class;
    }

    @Override
    protected void setupAdapter(BasePageAdapter<QTOrderMasterListBean.DataBean, ?> adapter) {
        ((MyQuickTestDetailAdapter) adapter).setListener(this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // The endpoint takes no page number, so load-more must stay off; onLoadMore has nothing to
        // fetch.
        refreshLayout.setLoadEnabled(false);
    }

    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {
        // No page or page size is sent; the whole result goes to onLoadSuccess in one step.
        loadPage(HttpManager.getApiService().getUserQuicklyMasterOrderList(new UserInfoRegister(getContext()).getAuthToken(),
                getArguments().getString(ORDER_ID_KEY)),
                new ErrorHandlingObserver<QTOrderMasterListBean>() {
                    @Override
                    public void onNext(QTOrderMasterListBean bean) {
                        onLoadSuccess(bean.data);
                    }
                });
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
    }

    @Override
    public void onItemClick(View v, MyQuickTestDetailAdapter adapter, int position) {
        // The id passed is that of the tapped sub-order, not the parent order id held in the
        // arguments.
        QuickAnswerActivity.start(this, ((QTOrderMasterListBean.DataBean) adapter.getItem(position)).id);
    }
}
