/*
 * Shows the signed-in user's revelations in a two-column paged grid, with favor and delete actions
 * on each item. Paging requests go from the refresh callbacks through requestPage to
 * RevelationListPresenter. The presenter answers through the RevelationListView callbacks, which
 * feed the base class's load-success, failure and finish hooks. Favor and delete share one lazily
 * built progress dialog. It is shown only when the presenter accepts a request and hidden by the
 * matching Finished callback. The presenter is created in onCreate and released in onDestroy, so
 * its callbacks stop reaching the fragment after destruction.
 */
package com.nc.homesecondary.ui.revelation;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.common.app.UserInfoRegister;
import com.common.app.UserInfoStore;
import com.common.utils.DensityUtils;
import com.common.utils.ToastUtils;
import com.common.widget.GridSpacingItemDecoration;
import com.core.bean.revelation.RevelationListBean.DataBean;
import com.nc.homesecondary.AppResources;
import com.nc.homesecondary.adapter.RevelationListAdapter;

import java.util.List;

import tzy.base.BaseDelayViewFragment;
import tzy.base.BasePageAdapter;
import tzy.refreshlayout.MyRefreshLayout;

public class RevelationListFragment extends BaseDelayViewFragment<DataBean> implements RevelationListView {

    private RevelationListPresenter presenter;
    private ProgressDialog progressDialog;
    /**
     * Built in onAttach from the application context; onRefresh and onLoadMore read the user id
     * from it, so paging depends on the fragment being attached.
     */
    UserInfoStore userInfo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        userInfo = new UserInfoRegister(context.getApplicationContext());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSaveData(outState);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is attached right after creation, before any load can be requested, so the
        // presenter's callbacks have a target.
        presenter = new RevelationListPresenter(getActivity());
        presenter.onInitData(savedInstanceState);
        presenter.setView(this);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.frag_revelation_list;
    }

    @Override
    protected void initRecyclerView() {
        // Two columns; the decoration below is given the same count so the spacing matches the
        // span.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        // 25 dp is converted to pixels for the current screen, e.g. 75 px at density 3.0.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dp2px(getContext(), 25.0F), true));
    }

    @Override
    protected Class<? extends BasePageAdapter<DataBean, ?>> getAdapterClass() {
        return RevelationListAdapter.class;
    }

    @Override
    protected void setupAdapter(BasePageAdapter<DataBean, ?> adapter) {
        super.setupAdapter(adapter);
        ((RevelationListAdapter) adapter).setListener(new RevelationListAdapter.OnItemActionListener() {
            @Override
            public void onImageClick(View view, RevelationListAdapter adapter, int position) {
                DataBean bean = adapter.getItem(position);
                RevelationDetailActivity.start(getActivity(), bean.id);
            }

            @Override
            public void onEvaluationClick(View view, RevelationListAdapter adapter, int position) {
                DataBean bean = adapter.getItem(position);
                RevelationDetailActivity.start(getActivity(), bean.id);
            }

            @Override
            public void onFavorClick(View view, RevelationListAdapter adapter, int position) {
                DataBean bean = adapter.getItem(position);
                // favorRevelation returns false while an earlier favor request is still pending,
                // so the progress dialog appears only for a request that started and will be
                // closed by onFavorFinished.
                if (presenter.favorRevelation(bean.id, position)) {
                    getProgressDialog().show();
                }
            }

            @Override
            public void onDeleteClick(View view, RevelationListAdapter adapter, int position) {
                DataBean bean = adapter.getItem(position);
                // Deletion is confirmed in a dialog first; the id and position are carried into it
                // for the presenter call.
                showDeleteDialog(bean.id, position);
            }
        });
    }

    /**
     * Created on first use and reused by both favor and delete, so only one waiting indicator
     * exists.
     */
    public ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("请稍等......");
        }
        return progressDialog;
    }

    AppCompatDialog deleteDialog;

    public void showDeleteDialog(final String revelationId, final int position) {
        // A new dialog is built only when none is on screen, so repeated taps on delete do not
        // stack dialogs.
        if (deleteDialog == null || !deleteDialog.isShowing()) {
            deleteDialog = new AppCompatDialog(getContext());
            // Looks up the platform title divider by name and paints it transparent if this dialog
            // has one; when no such view is found the step is skipped.
            int id = deleteDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View view = deleteDialog.findViewById(id);
            if (view != null) {
                view.setBackgroundColor(0);
            }
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // 250 dp in pixels, e.g. 500 px at density 2.0; it is applied to the window after
            // show().
            final int width = (int) (250 * getResources().getDisplayMetrics().density);

            View content = getLayoutInflater().inflate(AppResources.Layout.dlg_confirm_delete_revelation, null);
            deleteDialog.setContentView(content);
            content.findViewById(AppResources.Id.dlg_button_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            });
            content.findViewById(AppResources.Id.dlg_button_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the request; progress appears only if the presenter
                    // accepted the delete, since a pending delete makes it return false.
                    deleteDialog.dismiss();
                    if (presenter.deleteRevelation(revelationId, position)) {
                        getProgressDialog().show();
                    }
                }
            });

            deleteDialog.show();
            // The width is written into the shown window's attributes, giving the dialog its fixed
            // width.
            Window window = deleteDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            window.setAttributes(params);
        }
    }

    @Override
    public void onReload(MyRefreshLayout layout) {
        // A reload is handled exactly like a refresh from page 1.
        onRefresh(layout);
    }

    @Override
    public void onRefresh(MyRefreshLayout layout) {
        requestPage(userInfo.getUserId(), 1);
    }

    @Override
    public void onLoadMore(MyRefreshLayout layout) {
        // The adapter tracks the pages it holds and supplies the next page number to request.
        requestPage(userInfo.getUserId(), getPageAdapter().getNextPage());
    }

    private void requestPage(String userId, int pageNumber) {
        presenter.loadList(userId, pageNumber);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // setupViews detaches this view and disposes the pending list, favor and delete calls
            // before the reference is dropped.
            presenter.setupViews();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onListLoaded(List<DataBean> list) {
        onLoadSuccess(list);
    }

    @Override
    public void onListLoadFailed() {
        // Passes null to the base failure handler; the presenter forwards no error detail.
        onLoadFailed(null);
    }

    @Override
    public void onListLoadFinished() {
        finishLoading();
    }

    @Override
    public void onFavorSuccess(int like, int position) {
        RevelationListAdapter adapter = (RevelationListAdapter) recyclerView.getAdapter();
        DataBean bean = adapter.getItem(position);
        // The server's count replaces the shown count and the liked flag is flipped: a favored
        // item gets "0", any other gets "1", then the row is redrawn.
        bean.likenum = String.valueOf(like);
        bean.isLike = bean.favored() ? "0" : "1";
        adapter.updateItem(bean, position);
    }

    @Override
    public void onFavorFailed() {
        ToastUtils.show("操作失败，当前网络状态不好，请稍后重试！");
    }

    @Override
    public void onFavorFinished() {
        // Dismissed only when showing, since the dialog may never have been created or may already
        // be closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDeleteSuccess(int position) {
        ToastUtils.show("删除启示录成功");
        RevelationListAdapter adapter = (RevelationListAdapter) recyclerView.getAdapter();
        // Removes the row at the position captured when delete was tapped.
        adapter.removeItem(position);
    }

    @Override
    public void onDeleteFailed() {
        ToastUtils.show("删除失败，当前网络状态不好，请稍后重试！");
    }

    @Override
    public void onDeleteFinished() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
