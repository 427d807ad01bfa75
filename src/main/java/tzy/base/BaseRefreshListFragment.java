/*
 * Base fragment for a paged list with pull-to-refresh and load-more. onViewCreated finds the
 * RecyclerView and the MyRefreshLayout. initView then creates the adapter by reflection, wires
 * everything up and starts the first load. That load shows the status view's loading state and
 * calls onReload, which forwards to onRefresh. Subclasses implement onRefresh and onLoadMore, for
 * example with loadPage, and report results through onLoadSuccess or onLoadFailed. finishLoading
 * then returns the layout to idle. The layout's state is what tells a refresh from a load-more, so
 * results must arrive before finishLoading.
 */
package tzy.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.ErrorHandlingObserver;
import com.lorrilia.prinonia.R;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import tzy.refreshlayout.MyRefreshLayout;

/**
 * 下拉刷新、上拉加载的分页列表Fragment.
 * 布局中需有 R.id.refresh_layout (MyRefreshLayout) 和 R.id.recycler_view (RecyclerView)
 */
public abstract class BaseRefreshListFragment<T> extends Fragment implements MyRefreshLayout.OnRefreshLoadListener {

    protected RecyclerView recyclerView;

    protected MyRefreshLayout refreshLayout;

    private BasePageAdapter<T, ?> pageAdapter;

    /**
     * Set when a page has been shown. It is package-visible so BaseDelayViewFragment can reset it
     * through setDataLoaded.
     */
    boolean dataLoaded;

    protected int getLayoutId() {
        return R.layout.base_refresh_list;
    }

    protected abstract Class<? extends BasePageAdapter<T, ?>> getAdapterClass();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refreshLayout = (MyRefreshLayout) view.findViewById(R.id.refresh_layout);
        initView(view, savedInstanceState);
    }

    public void initView(View view, @Nullable Bundle savedInstanceState) {
        try {
            // The adapter class needs an accessible no-argument constructor; otherwise the
            // fragment fails with IllegalStateException.
            pageAdapter = getAdapterClass().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + getAdapterClass(), e);
        }
        setupAdapter(pageAdapter);
        initRecyclerView();
        recyclerView.setAdapter(pageAdapter);
        // The listener is set before startLoad, because autoReload calls onReload only when a
        // listener is present.
        refreshLayout.setOnRefreshLoadListener(this);
        startLoad();
    }

    protected void setupAdapter(BasePageAdapter<T, ?> adapter) {
    }

    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * 第一次加载: 显示加载状态并回调onReload
     */
    void startLoad() {
        refreshLayout.autoReload(true);
    }

    public BasePageAdapter<T, ?> getPageAdapter() {
        return pageAdapter;
    }

    public boolean hasLoaded() {
        return dataLoaded;
    }

    public void refresh() {
        refreshLayout.autoRefresh(true);
    }

    @Override
    public void onReload(MyRefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }

    /**
     * 加载成功: 刷新时替换为第一页, 加载更多时追加
     */
    public void onLoadSuccess(List<T> list) {
        // This must run before finishLoading. finishRefreshLoad puts the state back to idle, and
        // after that a next page would replace the list instead of being appended.
        if (refreshLayout.isLoading()) {
            pageAdapter.addPage(list);
        } else {
            pageAdapter.setPage(list, null);
        }
        onPageShown();
    }

    /**
     * 第一页连同列表之外的头部数据
     */
    public void onLoadSuccess(List<T> list, SparseArray<Object> headers) {
        // Always treated as a first page, whatever state the layout is in.
        pageAdapter.setPage(list, headers);
        onPageShown();
    }

    private void onPageShown() {
        dataLoaded = true;
        // The choice is based on the adapter's total items, so an empty next page keeps the list
        // shown instead of the empty view.
        if (pageAdapter.getItemCount() == 0) {
            refreshLayout.showEmpty();
        } else {
            refreshLayout.showContent();
        }
    }

    public void onLoadFailed(List<T> list) {
        // A non-null list is shown as a normal result. With null, any existing items stay, and the
        // error view appears only when the list is empty.
        if (list != null) {
            onLoadSuccess(list);
        } else if (pageAdapter.getItemCount() == 0) {
            refreshLayout.showError();
        }
    }

    public void finishLoading() {
        refreshLayout.finishRefreshLoad();
    }

    /**
     * 请求一页: 结果交给 observer, 出错时 onLoadFailed, 结束时 finishLoading
     */
    protected <B> void loadPage(Observable<B> request, final ErrorHandlingObserver<B> observer) {
        // The request runs on an io thread and its callbacks on the main thread. Each callback
        // goes to the given observer first, and then the fragment adds its own step.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<B>() {
                    @Override
                    public void onNext(B bean) {
                        observer.onNext(bean);
                    }

                    @Override
                    public void onErrorHandled(Exception e) {
                        observer.onErrorHandled(e);
                        // An error with no data shows the error view only if nothing is listed
                        // yet.
                        onLoadFailed(null);
                    }

                    @Override
                    public void onPersonalDataRequired(Exception e) {
                        observer.onPersonalDataRequired(e);
                    }

                    @Override
                    public void onFinished() {
                        observer.onFinished();
                        // Ends the header, footer or status loading state after the observer's own
                        // onFinished has run.
                        finishLoading();
                    }
                });
    }
}
