/*
 * Lists the quick test orders assigned to the signed-in master, page by page, through the refresh
 * list base class. Pull-to-refresh loads page 1 and load-more asks the adapter for its next page;
 * both send the auth token and the order type stored under MyQuickTestFragment.TYPE_KEY, so this
 * fragment expects arguments built by MyQuickTestFragment.newArguments. A tap on an order with
 * status "2" opens the reply screen with a request code, and any other order opens the answer
 * view.
 */
package com.nc.homesecondary.ui.quicktest;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.common.ErrorHandlingObserver;
import com.common.app.UserInfoRegister;
import com.core.api.HttpManager;
import com.core.bean.QTMasterOrderListBean;
import com.nc.homesecondary.adapter.MyFortunetellerQuickTestAdapter;

import tzy.base.BasePageAdapter;
import tzy.base.BaseRefreshListFragment;
import tzy.refreshlayout.MyRefreshLayout;

/**
 * 大师的快测订单: 待回复的去回复, 已回复的查看详情
 */
public class MyFortunetellerQuickTestFragment extends BaseRefreshListFragment<QTMasterOrderListBean.DataBean>
        implements MyFortunetellerQuickTestAdapter.OnQuickTestClickListener {
    /**
     * Request code matched in onActivityResult to reload the list after a reply.
     */
    private static final int REQUEST_REPLY = 1;

    @SuppressWarnings("unchecked")
    @Override
    protected Class<? extends BasePageAdapter<QTMasterOrderListBean.DataBean, ?>> getAdapterClass() {
        // The raw Class cast is needed because a class literal cannot carry the adapter's type
        // arguments.
        return (Class) MyFortunetellerQuickTestAdapter.class;
    }

    @Override
    protected void setupAdapter(BasePageAdapter<QTMasterOrderListBean.DataBean, ?> adapter) {
        ((MyFortunetellerQuickTestAdapter) adapter).setListener(this);
    }

    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {
        load(1);
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
        load(getPageAdapter().getNextPage());
    }

    /**
     * The page size comes from the adapter, so each request asks for exactly what the adapter
     * counts as a full page.
     */
    private void load(int page) {
        loadPage(HttpManager.getApiService().getMasterQuicklyOrderList(new UserInfoRegister(getContext()).getAuthToken(),
                getArguments().getString(MyQuickTestFragment.TYPE_KEY), page, getPageAdapter().getPageSize()),
                new ErrorHandlingObserver<QTMasterOrderListBean>() {
                    @Override
                    public void onNext(QTMasterOrderListBean bean) {
                        onLoadSuccess(bean.data);
                    }
                });
    }

    @Override
    public void onItemClick(View v, MyFortunetellerQuickTestAdapter adapter, int position) {
        QTMasterOrderListBean.DataBean order = (QTMasterOrderListBean.DataBean) adapter.getItem(position);
        // Status "2" sends the master to write a reply; every other status opens the read-only
        // answer view for the order id.
        if ("2".equals(order.status)) {
            QuickFortunetellerReplyActivity.start(getActivity(), order.id, REQUEST_REPLY);
        } else {
            QuickAnswerActivity.start(this, order.id);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a reply that ended with RESULT_OK reloads the list; a cancelled reply leaves it as
        // it is.
        if (requestCode == REQUEST_REPLY && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }
}
