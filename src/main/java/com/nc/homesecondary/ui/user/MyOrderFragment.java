/*
 * Lists the current user's orders for one status tab and fetches them page by page from the
 * server. The tab key sets the action button labels on each row and what a tap opens: the chat,
 * the order payment page or the review screen. Loads subscribe on the RxJava io scheduler and
 * deliver on the main thread, where onLoadSuccess, onLoadFailed and finishLoading update the list.
 * The latest subscription is kept so onDestroy can cancel it.
 */
package com.nc.homesecondary.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.common.AppRouter;
import com.common.BaseResultObserver;
import com.common.ResourceIds;
import com.common.app.UserInfoRegister;
import com.common.widget.DefDividerItemDecoration;
import com.core.api.HttpManager;
import com.core.bean.OrderList;
import com.nc.homesecondary.R;
import com.nc.homesecondary.adapter.MyOrderAdapter;

import java.util.List;

import tzy.base.BaseDelayViewFragment;
import tzy.base.BasePageAdapter;
import tzy.base.BaseRecyclerAdapter;
import tzy.refreshlayout.MyRefreshLayout;
import tzy.refreshlayout.SimpleStatusView;

public class MyOrderFragment extends BaseDelayViewFragment<OrderList.DataBean>
        implements MyOrderAdapter.OnOrderItemClickListener {
    /**
     * Created in initView; each load reads the auth token from it, and the click handlers read the
     * user id.
     */
    UserInfoRegister userInfoRegister;

    /**
     * Holds only the most recent request's subscription, because each loadOrders call overwrites
     * it.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_order;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        DefDividerItemDecoration decoration = new DefDividerItemDecoration(this.getContext(), 1);
        recyclerView.addItemDecoration(decoration);
        // Assigned here, so any loadOrders call has to come after initView, since loadOrders reads
        // the auth token from this object.
        userInfoRegister = new UserInfoRegister(getActivity().getApplicationContext());
        super.initView(view, savedInstanceState);

        SimpleStatusView view2 = (SimpleStatusView) refreshLayout.getStatusView();
        view2.setEmptyImageResource(ResourceIds.DrawableIds.empty_order);
        view2.setEmptyText("当前暂无订单");
    }

    @Override
    protected Class<? extends BasePageAdapter<OrderList.DataBean, ?>> getAdapterClass() {
        return MyOrderAdapter.class;
    }

    @Override
    protected void setupAdapter(BasePageAdapter<OrderList.DataBean, ?> adapter) {
        // Sets the buttons per tab. In progress shows 在线咨询 (online consultation) and awaiting
        // payment shows 支付 (pay). Awaiting review shows 评价 (review) plus a second 查看咨询 (view
        // consultation) button, and completed shows only 查看咨询. A key that matches no code leaves
        // the adapter unconfigured.
        String status = getTabKey();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseRecyclerAdapter adapter, int position) {
            }
        });

        MyOrderAdapter orderAdapter = (MyOrderAdapter) adapter;
        if (status.equals(MyOrderActivity.orderStatusCodes[0])) {
            orderAdapter.configure("在线咨询", null, MyOrderFragment.this, status);
        } else if (status.equals(MyOrderActivity.orderStatusCodes[1])) {
            orderAdapter.configure("支付", null, MyOrderFragment.this, status);
        } else if (status.equals(MyOrderActivity.orderStatusCodes[2])) {
            orderAdapter.configure("评价", "查看咨询", MyOrderFragment.this, status);
        } else if (status.equals(MyOrderActivity.orderStatusCodes[3])) {
            orderAdapter.configure("查看咨询", "", MyOrderFragment.this, status);
        }
    }

    @Override
    public void onReload(MyRefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }

    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {
        // A refresh always restarts at page 1 for this tab's status.
        loadOrders(getTabKey(), 1);
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
        // Load-more asks the page adapter for the next page number rather than keeping its own
        // counter.
        loadOrders(getTabKey(), getPageAdapter().getNextPage());
    }

    private void loadOrders(String status, int page) {
        // Requests 10 orders per page for the given status, authorised with the user's auth token.
        HttpManager.getApiService()
                .getOrderListByType(this.userInfoRegister.getAuthToken(), status, page, 10)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<OrderList>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        MyOrderFragment.this.disposable = d;
                    }

                    @Override
                    public void onErrorHandled(Exception err) {
                        super.onErrorHandled(err);
                        // An error is reported to the list as a failed load with no items.
                        onLoadFailed((List<OrderList.DataBean>) null);
                    }

                    @Override
                    public void onSuccess(OrderList orderList) {
                        super.onSuccess(orderList);
                        onLoadSuccess(orderList.data);
                    }

                    @Override
                    public void onFailure(OrderList baseBean) {
                        super.onFailure(baseBean);
                    }

                    @Override
                    public void onFinished() {

                        // Ends the loading state that onRefresh or onLoadMore started on the
                        // refresh layout.
                        finishLoading();
                    }

                });
    }

    @Override
    public void onDestroy() {
        // Cancels a request still in flight, so its callbacks do not reach the list after the
        // fragment is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, MyOrderAdapter adapter, int position) {
        // Handles the main button. In progress and completed orders open the chat with the order's
        // master, awaiting payment opens the order page with mode 2, and awaiting review opens
        // CommentActivity with 1.
        String status = getTabKey();
        OrderList.DataBean item = adapter.getItem(position);
        if (status.equals(MyOrderActivity.orderStatusCodes[0])) {
            AppRouter.openChat(getActivity(), userInfoRegister.getUserId(), item.masterid, item.orderid);
        } else if (status.equals(MyOrderActivity.orderStatusCodes[1])) {
            AppRouter.openOrder(getActivity(), item.orderid, 2);
        } else if (status.equals(MyOrderActivity.orderStatusCodes[2])) {
            CommentActivity.start(getActivity(), item, 1);
        } else if (status.equals(MyOrderActivity.orderStatusCodes[3])) {
            AppRouter.openChat(getActivity(), userInfoRegister.getUserId(), item.masterid, item.orderid);
        }

    }

    @Override
    public void onChatClick(View view, MyOrderAdapter adapter, int position) {
        String status = getTabKey();
        OrderList.DataBean item = adapter.getItem(position);
        // Only the awaiting review tab has a second button (查看咨询), so every other tab ignores this
        // callback.
        if (status.equals(MyOrderActivity.orderStatusCodes[2])) {
            AppRouter.openChat(getActivity(), userInfoRegister.getUserId(), item.masterid, item.orderid);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads page 1 when a RESULT_OK result for either order request code reaches this
        // fragment; other codes and results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case MyOrderActivity.REQUEST_REFRESH_ORDER:
                case MyOrderActivity.REQUEST_REVIEW_ORDER:
                    loadOrders(getTabKey(), 1);
                    break;

            }
        }
    }
}
