/*
 * Shows the locally stored list of recently browsed masters as one non-paged list read from the
 * recent-browse repository. Each load converts the stored RecentBrowse records to
 * MasterListBean.DataBean rows and then turns pull-to-refresh off, so later reloads go through
 * refresh(), as happens after the menu's clear action. Tapping a row opens the master's detail
 * page, and the row's action button opens a private chat.
 */
package com.nc.homesecondary.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.common.AppRouter;
import com.common.app.UserInfoRegister;
import com.common.db.DatabaseProvider;
import com.common.db.entity.RecentBrowse;
import com.common.db.repository.CachedRecentBrowseSource;
import com.common.db.repository.RecentBrowseSource;
import com.common.utils.ToastUtils;
import com.common.widget.DefDividerItemDecoration;
import com.core.bean.MasterListBean;
import com.nc.homesecondary.R;
import com.nc.homesecondary.adapter.ConcernedAdapter;

import java.util.ArrayList;
import java.util.List;

import tzy.base.BasePageAdapter;
import tzy.base.BaseRecyclerAdapter;
import tzy.base.BaseRefreshListFragment;
import tzy.refreshlayout.MyRefreshLayout;
import tzy.refreshlayout.SimpleStatusView;

public class RecentBrowseFragment extends BaseRefreshListFragment<MasterListBean.DataBean>
        implements ConcernedAdapter.ItemListener {

    /**
     * Obtained in onAttach from DatabaseProvider and used both to load and to clear the history.
     */
    private CachedRecentBrowseSource database;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        database = DatabaseProvider.provideRecentBrowseRepository(context.getApplicationContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's menu callbacks below are never invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_recent_browse, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selected = false;
        // Clears the whole history asynchronously. onCount reloads the list, and onEmpty shows a
        // toast (出了点问题，请稍后再试, "something went wrong, try again later"). The menu item counts as
        // handled at once, before the clear finishes.
        if (item.getItemId() == R.id.action_recent_browse) {
            database.clear(new RecentBrowseSource.CountCallback() {
                @Override
                public void onCount(int cnt) {
                    refresh();
                }

                @Override
                public void onEmpty() {
                    ToastUtils.show("出了点问题，请稍后再试！");
                }
            });

            selected = true;
        } else {
            selected = super.onOptionsItemSelected(item);
        }
        return selected;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_recent_browse;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        recyclerView.addItemDecoration(new DefDividerItemDecoration(getContext(), 1, 10));

        // The history loads in one piece, so load-more is switched off and onLoadMore does
        // nothing.
        refreshLayout.setLoadEnabled(false);

        SimpleStatusView statusView = (SimpleStatusView) refreshLayout.getStatusView();
        statusView.setEmptyText("当前暂无浏览记录");
    }

    @Override
    protected Class<? extends BasePageAdapter<MasterListBean.DataBean, ?>> getAdapterClass() {
        return ConcernedAdapter.class;
    }

    @Override
    protected void setupAdapter(BasePageAdapter<MasterListBean.DataBean, ?> adapter) {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseRecyclerAdapter adapter, int position) {
                MasterListBean.DataBean item = (MasterListBean.DataBean) adapter.getItem(position);
                // Rows without a masterId have no detail page and ignore taps.
                if (!TextUtils.isEmpty(item.masterId)) {
                    AppRouter.openFortuneDetailDefault(getContext(), item.masterId);
                }
            }
        });
        ((ConcernedAdapter) adapter).setItemListener(this);
    }

    void loadRecords(int p) {
        database.loadList(new RecentBrowseSource.ListCallback() {
            @Override
            public void onLoaded(List<RecentBrowse> records) {
                // Keeps the repository's order, with one row per record.
                List<MasterListBean.DataBean> items = new ArrayList<>();
                for (int i = 0; i < records.size(); i++) {
                    RecentBrowse rb = records.get(i);
                    items.add(rb.toDataBean());
                }

                onLoadSuccess(items);
                finishLoading();
                // Pull-to-refresh is switched off after each load, so further reloads only come
                // from refresh().
                refreshLayout.setRefreshEnabled(false);
            }

            @Override
            public void onEmpty() {
                // Having no records still counts as a successful load, with an empty list rather
                // than a failure.
                onLoadSuccess(new ArrayList<MasterListBean.DataBean>());
                finishLoading();
                refreshLayout.setRefreshEnabled(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReload(MyRefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }

    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {
        // Each refresh reads the whole history again.
        loadRecords(0);
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
    }

    @Override
    public void onItemAction(View view, ConcernedAdapter adapter, int position) {
        MasterListBean.DataBean item = adapter.getItem(position);
        // Opens a private chat between the current user and this row's master.
        AppRouter.openPrivateChat(getActivity(),
                new UserInfoRegister(getActivity()).getUserId(), item.masterId);
    }
}
