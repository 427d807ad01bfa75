/*
 * Shows the evaluations for the id passed in the intent as a paged, pull-to-refresh list backed by
 * MasterDetailPresenter. The refresh layout drives every request: refresh and reload ask for page
 * 1, load-more asks for the adapter's next page, and both use the adapter's page size. Results
 * come back through EvaluationListCallback and either replace or extend the adapter's data,
 * depending on whether the layout is in its loading state. The pending evaluation request is
 * cancelled when the activity is destroyed.
 */
package com.nc.fortuneteller.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.BaseNoActionBarActivity;
import com.core.bean.MasterEvaluationListBean;
import com.nc.fortuneteller.R;
import com.nc.fortuneteller.adapter.EvaluationAdapter;

import tzy.refreshlayout.MyRefreshLayout;

/**
 * 大师的全部评价，分页加载
 */
@Route(path = "/fortuneteller/aty/evaluation")
public class FortunetellerEvaluationActivity extends BaseNoActionBarActivity
        implements EvaluationListCallback, MyRefreshLayout.OnRefreshLoadListener {

    MasterDetailPresenter presenter;
    final EvaluationAdapter adapter = new EvaluationAdapter();
    MyRefreshLayout refreshLayout;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("全部评价");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        presenter = new MasterDetailPresenter(this, getIntent().getStringExtra("fortuneteller_details_id"));
        // Set before autoReload starts the first request, so that request's result reaches this
        // activity.
        presenter.setEvaluationCallback(this);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadListener(this);
        refreshLayout.autoReload(true);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_fortuneteller_evaluation;
    }

    @Override public void onRefresh(MyRefreshLayout refreshLayout) {
        // Page numbering starts at 1; a refresh always restarts from the first page.
        presenter.loadEvaluations(1, adapter.getPageSize());
    }

    @Override public void onReload(MyRefreshLayout refreshLayout) {
        // Reload shares the refresh path, so it too restarts from page 1.
        onRefresh(refreshLayout);
    }

    @Override public void onLoadMore(MyRefreshLayout refreshLayout) {
        // The adapter tracks paging, so the next page number and the page size both come from it.
        presenter.loadEvaluations(adapter.getNextPage(), adapter.getPageSize());
    }

    @Override public void onEvaluationLoaded(MasterEvaluationListBean result) {
        // When refreshLayout.isLoading() is true the page is appended; otherwise it replaces the
        // list, and result.data is passed on unchanged even when null.
        if (refreshLayout.isLoading()) {
            adapter.addPage(result.data);
        } else {
            adapter.setPage(result.data, null);
        }
    }

    // 请求结束时回调
    @Override public void onEvaluationLoadStart() {
        refreshLayout.finishRefreshLoad();
    }

    @Override public void onEvaluationLoadFailed() {
        refreshLayout.showError();
    }

    @Override protected void onDestroy() {
        // Cancels the evaluation request through the presenter before the activity is torn down.
        presenter.cancelEvaluations();
        super.onDestroy();
    }

    @Override public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
