/*
 * Lists a fortune-teller's orders for one tab; the tab key comes from getTabKey() and goes both to
 * the adapter and to every request. Refresh loads page 1, load-more loads the adapter's next page,
 * and each request asks for ten orders. Tapping a row or its chat button opens a chat with the
 * order's user for that order.
 */
package com.nc.homesecondary.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.common.AppRouter;
import com.common.BaseResultObserver;
import com.common.ResourceIds;
import com.common.app.UserInfoRegister;
import com.common.widget.DefDividerItemDecoration;
import com.core.api.HttpManager;
import com.core.bean.FortunetellerOrderListBean;
import com.nc.homesecondary.R;
import com.nc.homesecondary.adapter.MyFortunetellerOrderAdapter;

import tzy.base.BaseDelayViewFragment;
import tzy.base.BasePageAdapter;
import tzy.refreshlayout.MyRefreshLayout;
import tzy.refreshlayout.SimpleStatusView;

/**
 * 大师的订单：按标签（待接单、进行中、待评价、已完成）分页加载，按钮打开与用户的咨询
 */
public class MyFortunetellerOrderFragment extends BaseDelayViewFragment<FortunetellerOrderListBean.DataBean>
        implements MyFortunetellerOrderAdapter.OnOrderClickListener {
    UserInfoRegister userInfoRegister;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_order;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        recyclerView.addItemDecoration(new DefDividerItemDecoration(getContext(), 1));
        // loadOrders and onChatClick both read userInfoRegister, so it is set before
        // super.initView; the application context keeps it from holding on to the activity.
        userInfoRegister = new UserInfoRegister(getActivity().getApplicationContext());
        super.initView(view, savedInstanceState);
        // Gives the refresh layout's empty-state view an order image and a no-orders message.
        SimpleStatusView statusView = (SimpleStatusView) refreshLayout.getStatusView();
        statusView.setEmptyImageResource(ResourceIds.DrawableIds.empty_order);
        statusView.setEmptyText("当前暂无订单");
    }

    @Override
    protected Class<? extends BasePageAdapter<FortunetellerOrderListBean.DataBean, ?>> getAdapterClass() {
        return MyFortunetellerOrderAdapter.class;
    }

    @Override
    protected void setupAdapter(BasePageAdapter<FortunetellerOrderListBean.DataBean, ?> adapter) {
        ((MyFortunetellerOrderAdapter) adapter).configure("在线咨询", "查看咨询", this, getTabKey());
    }

    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {
        loadOrders(1);
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
        loadOrders(getPageAdapter().getNextPage());
    }

    private void loadOrders(int page) {
        loadPage(HttpManager.getApiService()
                .getMasterOrderListByType(userInfoRegister.getAuthToken(), getTabKey(), page, 10),
                new BaseResultObserver<FortunetellerOrderListBean>() {
                    @Override
                    public void onSuccess(FortunetellerOrderListBean bean) {
                        // bean.data is the page's list of orders and goes straight to
                        // onLoadSuccess.
                        onLoadSuccess(bean.data);
                    }
                });
    }

    @Override
    public void onItemClick(View v, MyFortunetellerOrderAdapter adapter, int position) {
        // A row tap does exactly what the chat button does.
        onChatClick(v, adapter, position);
    }

    @Override
    public void onChatClick(View v, MyFortunetellerOrderAdapter adapter, int position) {
        FortunetellerOrderListBean.DataBean item = adapter.getItem(position);
        // The chat is opened between the signed-in user and the order's user, and is tied to the
        // order id.
        AppRouter.openChat(getActivity(), userInfoRegister.getUserId(), item.userid, item.orderid);
    }
}
