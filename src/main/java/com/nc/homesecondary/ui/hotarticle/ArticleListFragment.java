/*
 * Shows a paged article list on top of BaseRefreshListFragment. Refresh and reload request page 1,
 * and load-more requests the adapter's next page, always 10 items per page. A success goes to
 * onLoadSuccess, an error to onLoadFailed with null, and finishLoading runs in onFinished. Tapping
 * a row opens that article's detail screen through AppRouter.
 */
package com.nc.homesecondary.ui.hotarticle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.common.AppRouter;
import com.common.adapter.CommonArticleListAdapter;
import com.common.BaseResultObserver;
import com.common.widget.DefDividerItemDecoration;
import com.core.api.HttpManager;
import com.core.bean.ArticleListBean;
import com.core.bean.BaseBean;
import com.nc.homesecondary.AppResources;

import java.util.List;

import tzy.base.BasePageAdapter;
import tzy.base.BaseRecyclerAdapter;
import tzy.base.BaseRefreshListFragment;
import tzy.refreshlayout.MyRefreshLayout;

public class ArticleListFragment extends BaseRefreshListFragment<ArticleListBean.DataBean> {
    /**
     * Holds only the latest request, because each loadPage overwrites it; onDestroy cancels only
     * that one.
     */
    private Disposable disposable;

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView.addItemDecoration(new DefDividerItemDecoration(getContext(), 0xffE9E9E9, 1));
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.frag_hot_article;
    }

    @Override
    protected void setupAdapter(final BasePageAdapter<ArticleListBean.DataBean, ?> adapter) {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseRecyclerAdapter adapter, int position) {
                // The listener's adapter parameter shadows the outer one, and the cast assumes
                // every item is an ArticleListBean.DataBean.
                ArticleListBean.DataBean data = (ArticleListBean.DataBean) adapter.getItem(position);
                AppRouter.openArticleDetail(getContext(), data.id);
            }
        });
    }

    @Override
    protected Class<? extends BasePageAdapter<ArticleListBean.DataBean, ?>> getAdapterClass() {
        return CommonArticleListAdapter.class;
    }

    @Override
    public void onReload(MyRefreshLayout refreshLayout) {
        // Reload is treated as a full refresh, starting again from page 1.
        onRefresh(refreshLayout);
    }

    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {
        loadPage(1);
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
        // The adapter's paging state picks the page that follows, while refresh always restarts at
        // 1.
        loadPage(getPageAdapter().getNextPage());
    }

    private void loadPage(int page) {
        // The page size is fixed at 10 for every request, including the first.
        HttpManager.getApiService().getArticleList(page, 10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver() {
                    @Override
                    public void onSuccess(BaseBean response) {
                        handleList((ArticleListBean) response);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onErrorHandled(Exception e) {
                        super.onErrorHandled(e);
                        // The raw List cast selects the List overload of onLoadFailed; null means
                        // no items came with the failure.
                        onLoadFailed((List) null);
                    }

                    public void handleList(ArticleListBean response) {
                        // The base onSuccess runs before the rows are handed to the list.
                        super.onSuccess(response);
                        onLoadSuccess(response.data);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Ends the base fragment's loading state once the base observer reports
                        // the request as finished.
                        finishLoading();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancels a request still in flight so its callbacks do not reach a destroyed fragment.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroy();
    }
}
