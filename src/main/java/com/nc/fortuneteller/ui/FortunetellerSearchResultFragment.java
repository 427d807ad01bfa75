/*
 * Lists the masters that match a search keyword, using the refreshable list provided by
 * BaseRefreshListFragment. The keyword travels through the fragment arguments: search stores it
 * there and refreshes if the fragment is visible, and onRefresh reads it back, cancels any running
 * request and starts a new one. Rows are drawn by FortunetellerSearchResultListAdapter, and
 * tapping one opens that master's detail screen. A single disposable tracks the current request,
 * so a newer search or onDestroy can cancel it.
 */
package com.nc.fortuneteller.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.common.AppRouter;
import com.common.BaseResultObserver;
import com.common.ResourceIds;
import com.common.widget.DefDividerItemDecoration;
import com.core.api.HttpManager;
import com.core.bean.BaseBean;
import com.core.bean.SearchResultBean;
import com.nc.fortuneteller.adapter.FortunetellerSearchResultListAdapter;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import tzy.base.BasePageAdapter;
import tzy.base.BaseRecyclerAdapter;
import tzy.base.BaseRefreshListFragment;
import tzy.refreshlayout.MyRefreshLayout;
import tzy.refreshlayout.SimpleStatusView;

public class FortunetellerSearchResultFragment extends BaseRefreshListFragment<SearchResultBean.DataBean> {

    private static final String TAG = FortunetellerSearchResultFragment.class.getName();
    /**
     * The argument key is prefixed with the class name to keep it distinct from other keys in the
     * same Bundle.
     */
    private static final String SEARCH_KEY_ARG = TAG + ".search_key";

    static Bundle createArguments(String key) {
        Bundle bundle = new Bundle(1);
        bundle.putString(SEARCH_KEY_ARG, key);
        return bundle;
    }

    /**
     * Returns null when no arguments were ever set, and onRefresh treats that the same as an empty
     * keyword.
     */
    private static String getSearchKey(Bundle args) {
        return args == null ? null : args.getString(SEARCH_KEY_ARG);
    }

    /**
     * Replacing the arguments makes this key the one every later refresh uses; while the fragment
     * is hidden, the key is only stored and the search waits for the next refresh.
     */
    public void search(String key) {
        setArguments(createArguments(key));
        if (isVisible()) {
            refresh();
        }
    }

    @Override
    public void initView(View v, @Nullable Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        recyclerView.addItemDecoration(new DefDividerItemDecoration(getContext(),
                -4018784, 1));
        // The cast assumes the refresh layout supplies a SimpleStatusView; its empty state is
        // customised for searches that return nothing.
        SimpleStatusView statusView = (SimpleStatusView) refreshLayout.getStatusView();
        statusView.setEmptyImageResource(ResourceIds.DrawableIds.empty_search_result);
        statusView.setEmptyText("暂无搜索");
        statusView.setEmptyTextColor(0xffb1b1b1);
    }

    @Override
    protected Class<? extends BasePageAdapter<SearchResultBean.DataBean, ?>> getAdapterClass() {
        return FortunetellerSearchResultListAdapter.class;
    }

    @Override
    protected void setupAdapter(BasePageAdapter<SearchResultBean.DataBean, ?> adapter) {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseRecyclerAdapter adapter, int position) {
                // The generic adapter is cast back to the search-result item type, and the item's
                // userId opens the detail screen.
                SearchResultBean.DataBean item = (SearchResultBean.DataBean) adapter.getItem(position);
                AppRouter.openFortuneDetailDefault(getContext(), item.userId);
            }
        });
    }

    private Disposable searchDisposable;

    void loadSearchResults(int page, String key) {
        // Runs the search on the io scheduler; callbacks arrive on the main thread and report to
        // the base list through onLoadSuccess, onLoadFailed and finishLoading.
        HttpManager.getApiService().searchMaster(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver() {
                    @Override
                    public void onSuccess(BaseBean result) {
                        handleSuccess((SearchResultBean) result);
                    }

                    @Override
                    public void onFailure(BaseBean result) {
                        handleFailure((SearchResultBean) result);
                    }

                    @Override
                    public void onFinished() {
                        finishLoading();
                    }

                    @Override
                    public void onErrorHandled(Exception e) {
                        super.onErrorHandled(e);
                        // On error, the base list is told that the load failed with no items.
                        onLoadFailed((List) null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        searchDisposable = d;
                    }

                    void handleSuccess(SearchResultBean result) {
                        onLoadSuccess(result.data);
                    }

                    void handleFailure(SearchResultBean result) {
                        super.onFailure(result);
                    }
                });
    }

    @Override
    public void onReload(MyRefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {
        // No request is made for a missing or empty key, so a refresh before the first search
        // leaves the list unchanged.
        Bundle args = getArguments();
        String key = getSearchKey(args);
        if (!TextUtils.isEmpty(key)) {
            // The previous request is cancelled first, so an older response cannot overwrite newer
            // results.
            cancelSearch();
            loadSearchResults(1, key);
        }
    }

    void cancelSearch() {
        if (searchDisposable != null) {
            if (!searchDisposable.isDisposed()) {
                searchDisposable.dispose();
                searchDisposable = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        cancelSearch();
        super.onDestroy();
    }
}
