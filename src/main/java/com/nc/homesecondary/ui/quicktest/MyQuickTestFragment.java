/*
 * Lists the signed-in user's quick test orders of one type, paged like the master's list, and
 * routes a tap by the order's state. Status "0" reopens the order screen to pay, an order whose
 * user info is incomplete opens the info form, and any other order replaces this fragment in
 * R.id.container with its list of per-master sub-orders. TYPE_KEY is package-visible so the
 * master's order list reads the same argument.
 */
package com.nc.homesecondary.ui.quicktest;

import android.os.Bundle;
import android.view.View;

import com.common.ErrorHandlingObserver;
import com.common.app.UserInfoRegister;
import com.common.utils.FragmentUtils;
import com.core.api.HttpManager;
import com.core.bean.QTOrderListBean;
import com.nc.homesecondary.R;
import com.nc.homesecondary.adapter.MyQuickTestAdapter;

import tzy.base.BasePageAdapter;
import tzy.base.BaseRefreshListFragment;
import tzy.refreshlayout.MyRefreshLayout;

/**
 * 用户的快测订单: 待支付的去支付, 未填写信息的去填写, 其余查看各位大师的解答
 */
public class MyQuickTestFragment extends BaseRefreshListFragment<QTOrderListBean.DataBean>
        implements MyQuickTestAdapter.OnQuickTestItemClickListener {
    static final String TYPE_KEY = "quick_test_order_type";

    public static Bundle newArguments(String type) {
        Bundle args = new Bundle(1);
        args.putString(TYPE_KEY, type);
        return args;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Class<? extends BasePageAdapter<QTOrderListBean.DataBean, ?>> getAdapterClass() {
        return (Class) MyQuickTestAdapter.class;
    }

    @Override
    protected void setupAdapter(BasePageAdapter<QTOrderListBean.DataBean, ?> adapter) {
        ((MyQuickTestAdapter) adapter).setListener(this);
    }

    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {
        // Refresh always restarts at page 1; load-more asks the adapter which page follows the
        // ones it already holds.
        load(1);
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
        load(getPageAdapter().getNextPage());
    }

    private void load(int page) {
        loadPage(HttpManager.getApiService().getUserQuicklyOrderList(new UserInfoRegister(getContext()).getAuthToken(),
                getArguments().getString(TYPE_KEY), page, getPageAdapter().getPageSize()),
                new ErrorHandlingObserver<QTOrderListBean>() {
                    @Override
                    public void onNext(QTOrderListBean bean) {
                        onLoadSuccess(bean.data);
                    }
                });
    }

    @Override
    public void onItemClick(View v, MyQuickTestAdapter adapter, int position) {
        QTOrderListBean.DataBean order = (QTOrderListBean.DataBean) adapter.getItem(position);
        // Checked first, so an unpaid order goes to payment even when its user info is also
        // incomplete; the null order data tells the order screen to work from the existing order
        // id.
        if ("0".equals(order.status)) {
            QuickTestOrderActivity.start(getContext(), null, order.orderid);
        } else if (!order.isUserInfoCompleted()) {
            QuickTestOrderActivity.startCompleteInfo(getContext(), order.orderid);
        } else {
            // The parent order id goes in the arguments, and the detail fragment loads that
            // order's sub-orders.
            FragmentUtils.replaceFragment(getActivity().getSupportFragmentManager(), MyQuickTestDetailFragment.class, R.id.container, true, null,
                    MyQuickTestDetailFragment.newArguments(order.orderid));
        }
    }
}
