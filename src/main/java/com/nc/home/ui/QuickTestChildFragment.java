/*
 * Shows a sorted, single-page list of quick tests inside a parent TestFragment, with
 * pull-to-refresh but no paging. A refresh or reload fetches the list on an IO thread, sorts it
 * there and hands it to the base class on the main thread. A tap asks the parent's presenter to
 * confirm login. Only then is the click recorded and the test's web page opened with the user's
 * auth token. The request's Disposable is kept so onDestroy can cancel a load still in flight.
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
import com.core.bean.CheckUserInfo;
import com.core.bean.QuickCalculateBean;
import com.nc.home.R;
import com.nc.home.adapter.QuickTestItemAdapter;

import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import tzy.base.BaseDelayViewFragment;
import tzy.base.BasePageAdapter;
import tzy.refreshlayout.MyRefreshLayout;

public class QuickTestChildFragment extends BaseDelayViewFragment<QuickCalculateBean.DataBean> {
    /**
     * Subscription of the latest list request, disposed in onDestroy so a late reply does not
     * reach a destroyed fragment.
     */
    private Disposable disposable;

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        DividerItemDecoration divider = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_quick_test));
        recyclerView.addItemDecoration(divider);
        // Load-more is switched off because the list comes in one piece, which is why onLoadMore
        // is empty.
        refreshLayout.setLoadEnabled(false);
        // The divider and refresh setup come before super.initView, so they are in place before
        // the base class continues its own setup.
        super.initView(view, savedInstanceState);
    }

    @Override
    protected Class<? extends BasePageAdapter<QuickCalculateBean.DataBean, ?>> getAdapterClass() {
        return QuickTestItemAdapter.class;
    }

    @Override
    protected void setupAdapter(BasePageAdapter<QuickCalculateBean.DataBean, ?> adapter) {
        super.setupAdapter(adapter);
        QuickTestItemAdapter quickTestAdapter = (QuickTestItemAdapter) adapter;
        quickTestAdapter.setItemClickListener(new QuickTestItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(final QuickCalculateBean.DataBean item) {
                // Assumes the parent fragment is a TestFragment; the login check and the presenter
                // it uses belong to that parent.
                TestFragment fragment = (TestFragment) getParentFragment();
                fragment.getPresenter().checkLogin(new HomePresenter.UserInfoCallback() {
                    @Override
                    public void onUserInfo(CheckUserInfo.Data.UserInfo userInfo) {
                        // The parent is looked up again inside the callback rather than reused
                        // from the outer handler.
                        TestFragment fragment = (TestFragment) getParentFragment();
                        fragment.getPresenter().addQuickTestClick(item.id);
                        AppRouter.openH5Type5(getContext(), item.url, null,
                                fragment.getPresenter().getUserInfoRegister().getAuthToken(),item.typeid);
                    }
                });
            }
        });
    }

    @Override
    public void onReload(MyRefreshLayout refreshLayout) {
        // A reload does the same work as a pull-to-refresh: one full fetch of the list.
        onRefresh(refreshLayout);
    }

    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {
        loadQuickTests();
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
    }

    private void loadQuickTests() {
        HttpManager.getInstance().getApiService()
                .getQuickCalculateList()
                .map(new Function<QuickCalculateBean, QuickCalculateBean>() {
                    @Override
                    public QuickCalculateBean apply(QuickCalculateBean bean) throws Exception {
                        if (bean != null && bean.data != null) {
                            Collections.sort(bean.data);
                        }
                        return bean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<QuickCalculateBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Overwrites any earlier subscription, so onDestroy only disposes the most
                        // recent request.
                        QuickTestChildFragment.this.disposable = d;
                    }

                    @Override
                    public void onErrorHandled(Exception e) {
                        super.onErrorHandled(e);
                        // The null is cast so that the list overload of onLoadFailed is chosen.
                        onLoadFailed((List<QuickCalculateBean.DataBean>) null);
                    }

                    @Override
                    public void onSuccess(QuickCalculateBean quickBean) {
                        super.onSuccess(quickBean);
                        // Passes the sorted list straight to the base class, which fills the
                        // adapter.
                        onLoadSuccess(quickBean.data);
                    }

                    @Override
                    public void onFinished() {
                        // Called once the request ends either way, so the refresh indicator is
                        // cleared on both success and failure.
                        finishLoading();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Disposing before super.onDestroy cancels a pending request, so no callback runs after
        // the fragment is torn down.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroy();
    }
}
