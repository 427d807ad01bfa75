/*
 * Shows the master's open orders and assigned orders, held by FortunetellerHomePresenter, in a
 * pull-to-refresh list, and receives the presenter's results through the MasterOrderView
 * callbacks. A refresh asks the presenter to load the order lists, and showOrderLists pushes the
 * new lists into SquareAdapter and switches between the empty state and the content state.
 * Accepting an order goes straight to the presenter behind a progress dialog, while grabbing one
 * first asks for confirmation in a separate dialog. After onOrderAccepted or onOrderRejected, both
 * lists are cleared, a refresh starts and the user's quick-test screen opens.
 */
package com.nc.home.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.common.AppRouter;
import com.core.bean.MasterAssignedOrderBean;
import com.core.bean.MasterOrderListBean;
import com.nc.home.R2;
import com.nc.home.adapter.SquareAdapter;

import java.util.List;

import tzy.refreshlayout.MyRefreshLayout;

public class SquareFragment extends BaseHomeChildFragment implements MasterOrderView {

    Toolbar toolbar;
    MyRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * Thirty seconds (30,000 ms), passed to every loadOrderList call from this fragment.
     */
    private static final long REFRESH_INTERVAL_MS = 1000 * 30;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is retained and registers itself with the presenter as its order listener,
        // which is how the MasterOrderView methods below get called.
        setRetainInstance(true);
        ((FortunetellerHomePresenter) getPresenter()).setOrderListener(this);
    }

    /**
     * Returns false and does nothing while an earlier confirmation dialog is still showing, so
     * repeated taps cannot stack dialogs. Otherwise it builds a new dialog and returns true.
     */
    private boolean showScrambleDialog(final MasterOrderListBean.DataBean bean, final int position) {
        if (scrambleDialog != null && scrambleDialog.isShowing()) {
            return false;
        }

        scrambleDialog = new AppCompatDialog(getContext());
        // A final local lets the button listeners dismiss this exact dialog even after
        // scrambleDialog points to a newer one.
        final Dialog dialog = scrambleDialog;
        View view = getLayoutInflater().inflate(R2.layout.dlg_home_square_scramble_order, null);
        dialog.setContentView(view);
        view.findViewById(R2.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R2.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //抢单,确认弹框并展示"正在抢单，请稍后..."
                dialog.dismiss();
                // The confirmation closes before the progress dialog opens. The progress dialog
                // then stays up until onRejectFinished, onAcceptFinished or onDestroy dismisses
                // it.
                showProgress("正在抢单，请稍后...").show();
                ((FortunetellerHomePresenter) getPresenter()).rejectOrder(bean.orderId, position);
            }
        });
        dialog.show();
        //set dialog layout width fill_parent
        Window window = dialog.getWindow();
        // Stretches the dialog window to the full width; this runs after show().
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        return true;
    }

    private ProgressDialog progressDialog;
    private Dialog scrambleDialog;

    /**
     * Keeps a single progress dialog and builds a new one when none exists or when it belongs to a
     * different activity, as happens when the retained fragment outlives its activity. The user
     * cannot cancel it. The message changes only while the dialog is hidden, so a dialog already
     * showing keeps its text, and callers must call show() themselves.
     */
    private ProgressDialog showProgress(String message) {
        if (progressDialog == null || progressDialog.getOwnerActivity() != getActivity()) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setOwnerActivity(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(message);
        }

        return progressDialog;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            host.onStatusBarColorChanged(ContextCompat.getColor(getContext(), R2.color.colorPrimaryDark));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (!isHidden()) {
            host.onStatusBarColorChanged(ContextCompat.getColor(getContext(), R2.color.colorPrimaryDark));
        }
        return inflater.inflate(R2.layout.frag_home_square, container, false);
    }

    void initToolbar(View view) {
        toolbar = (Toolbar) view.findViewById(R2.id.toolbar);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar(view);
        refreshLayout = (MyRefreshLayout) view.findViewById(R2.id.refresh_layout);
        // Only pull-to-refresh is used; the list has no load-more paging.
        refreshLayout.setLoadEnabled(false);
        recyclerView = (RecyclerView) view.findViewById(R2.id.recyclerview);
        recyclerView.addItemDecoration(new SquareAdapter.SquareDivider(getContext(), ContextCompat.getColor(getContext(), R2.color.activity_background), 1));
        final FortunetellerHomePresenter presenter = (FortunetellerHomePresenter) getPresenter();
        SquareAdapter adapter = new SquareAdapter(new SquareAdapter.OrderActionListener() {
            @Override
            public void onAcceptOrder(final MasterOrderListBean.DataBean bean, final int position) {
                //接单，并展示"正在接单，请稍后..."
                showProgress("正在接单，请稍后...").show();
                    ((FortunetellerHomePresenter) getPresenter()).acceptOrder(bean.orderId, position);
            }

            @Override
            public void onGrabOrder(final MasterOrderListBean.DataBean bean, final int position) {
                showScrambleDialog(bean, position);
            }
        });
        // Seeds the adapter with the lists the presenter already holds, so data from an earlier
        // load appears before any refresh finishes.
        adapter.setOrders(presenter.getMasterOrders(), presenter.getAssignedOrders());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadListener(new MyRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onReload(MyRefreshLayout view) {
                presenter.loadOrderList(REFRESH_INTERVAL_MS);
            }

            @Override
            public void onRefresh(MyRefreshLayout view) {
                presenter.loadOrderList(REFRESH_INTERVAL_MS);
            }

            @Override
            public void onLoadMore(MyRefreshLayout view) {

            }
        });
        // Starts a refresh only when the presenter is not already loading, which avoids a
        // duplicate request.
        if (!presenter.isOrderListLoading()) {
            refreshLayout.autoRefresh(true);
        }
    }

    @Override
    public void showOrderLists(List<MasterOrderListBean.DataBean> masterOrders, List<MasterOrderListBean.DataBean> assignedOrders) {
        SquareAdapter adapter = (SquareAdapter) recyclerView.getAdapter();
        adapter.setOrders(masterOrders, assignedOrders);
        updateRefreshState();
    }

    /**
     * Chooses the layout state from the adapter's item count: 0 shows the empty view, and anything
     * else shows the list.
     */
    private void updateRefreshState() {
        SquareAdapter adapter = (SquareAdapter) recyclerView.getAdapter();
        if (adapter.getItemCount() == 0) {
            refreshLayout.showEmpty();
        } else {
            refreshLayout.showContent();
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses any open dialogs and has the presenter dispose its pending work before the
        // fragment is destroyed.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (scrambleDialog != null) {
            scrambleDialog.dismiss();
            scrambleDialog = null;
        }
        ((FortunetellerHomePresenter) getPresenter()).disposeAll();
        super.onDestroy();
    }

    @Override
    public void onOrderListFinished() {
        refreshLayout.finishRefreshLoad();
    }

    @Override
    public void onOrderAccepted(MasterAssignedOrderBean bean, String orderId, Object tag) {
        // The tag must hold an Integer, or the cast throws. The lists are emptied, a fresh load
        // starts and the quick-test screen opens.
        clearOrders(orderId, (int) tag);
        refreshLayout.autoRefresh(true);
        AppRouter.openMyQuickTest(getContext());//跳转到我的快测界面
    }

    @Override
    public void onOrderRejected(MasterAssignedOrderBean bean, String orderId, Object tag) {
        clearOrders(orderId, (int) tag);
        refreshLayout.autoRefresh(true);
        AppRouter.openMyQuickTest(getContext());//跳转到我的快测界面
    }

    /**
     * Empties the presenter's lists in place where they exist and hands them to the adapter, so
     * the list stays blank until the refresh brings new data.
     */
    void clearOrders(String orderId, int position) {
        FortunetellerHomePresenter presenter = (FortunetellerHomePresenter) getPresenter();
        if (presenter.getAssignedOrders() != null) presenter.getAssignedOrders().clear();
        if (presenter.getMasterOrders() != null) presenter.getMasterOrders().clear();
        SquareAdapter adapter = (SquareAdapter) recyclerView.getAdapter();
        adapter.setOrders(presenter.getMasterOrders(), presenter.getAssignedOrders());
    }

    @Override
    public void onAcceptFinished() {
        // Only dismisses the dialog; the dialog object is kept so that showProgress can reuse it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRejectFinished() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
