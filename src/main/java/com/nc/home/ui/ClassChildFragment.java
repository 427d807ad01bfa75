/*
 * Shows a paged, pull-to-refresh list of classroom type records and opens the tapped record
 * through AppRouter. The base delay-view fragment drives the list: its refresh, reload and
 * load-more callbacks all go through loadPage, which fetches one page on an IO thread and hands
 * the result on the main thread to onLoadSuccess or onLoadFailed, while onFinished ends the
 * loading state. The subscription of the latest request is kept so onDestroy can cancel it.
 */
package com.nc.home.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;

import com.common.AppRouter;
import com.common.BaseResultObserver;
import com.core.api.HttpManager;
import com.core.bean.BaseBean;
import com.core.bean.ClassroomTypeBean;
import com.nc.home.R2;
import com.nc.home.adapter.ClassroomItemAdapter;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import tzy.base.BaseDelayViewFragment;
import tzy.base.BasePageAdapter;
import tzy.base.BaseRecyclerAdapter;
import tzy.refreshlayout.MyRefreshLayout;

public class ClassChildFragment extends BaseDelayViewFragment<ClassroomTypeBean.DataBean.RecordBean> {
    /**
     * Subscription of the most recent page request, replaced by every loadPage call and cancelled
     * in onDestroy.
     */
    private Disposable disposable;

    /**
     * Adds a vertical divider, drawn with the divider_quick_test drawable, between rows before the
     * base class finishes its own view setup.
     */
    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R2.drawable.divider_quick_test));
        recyclerView.addItemDecoration(itemDecoration);
        super.initView(view, savedInstanceState);
    }

    @Override
    protected Class<? extends BasePageAdapter<ClassroomTypeBean.DataBean.RecordBean, ?>> getAdapterClass() {
        return ClassroomItemAdapter.class;
    }

    /**
     * Refresh is handled exactly like reload: both request page 1.
     */
    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {
        onReload(refreshLayout);
    }

    @Override
    public void onReload(MyRefreshLayout refreshLayout) {
        loadPage(1);
    }

    @Override
    protected void setupAdapter(BasePageAdapter<ClassroomTypeBean.DataBean.RecordBean, ?> adapter) {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseRecyclerAdapter adapter, int position) {
                // The listener receives a raw adapter, so the item is cast back to the record type
                // this fragment lists and handed whole to the router.
                ClassroomTypeBean.DataBean.RecordBean bean = ((ClassroomTypeBean.DataBean.RecordBean) adapter.getItem(position));
                AppRouter.openClassItem(getContext(), bean);

            }
        });
    }

    /**
     * The page adapter tracks the loaded pages and supplies the next page number; the page size
     * also comes from the adapter, so every request asks for the same count.
     */
    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
        loadPage(getPageAdapter().getNextPage());
    }

    /**
     * The request runs on the IO scheduler and its callbacks arrive on the main thread, so the
     * list updates below touch views from the UI thread.
     */
    private void loadPage(int page) {
        HttpManager.getApiService().getClassroomTypeList(page, getPageAdapter().getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // The response is cast to ClassroomTypeBean, the type this request is
                        // expected to produce.
                        onBeanReceived(((ClassroomTypeBean) baseBean));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onErrorHandled(Exception e) {
                        super.onErrorHandled(e);
                        // The cast gives the null argument a list type so the call binds to the
                        // list-taking onLoadFailed.
                        onLoadFailed((List<ClassroomTypeBean.DataBean.RecordBean>) null);
                    }

                    public void onBeanReceived(ClassroomTypeBean baseBean) {
                        // Runs the base observer's own success handling first, then passes the
                        // records on; a response without data is reported as a null list.
                        super.onSuccess(baseBean);
                        onLoadSuccess(baseBean.data == null ? null : baseBean.data.records);
                    }

                    @Override
                    public void onFinished() {
                        finishLoading();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancels the request if it is still running, so no callback reaches the fragment after it
        // is destroyed.
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
                disposable = null;
            }
        }
        super.onDestroy();
    }
}
