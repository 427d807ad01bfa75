/*
 * Shows the masters the user follows, fetched in one request with the user's auth token each time
 * the list is refreshed or reloaded. The base refresh list fragment supplies the recycler view and
 * load callbacks; this class plugs in ConcernedAdapter, a divider and two handlers. Tapping a row
 * opens that master's detail page, and the adapter's item action opens a private chat with the
 * master. Null entries are dropped from the response before the list sees them.
 */
package com.nc.homesecondary.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.common.AppRouter;
import com.common.BaseResultObserver;
import com.common.app.UserInfoRegister;
import com.common.app.UserInfoStore;
import com.common.widget.DefDividerItemDecoration;
import com.core.api.HttpManager;
import com.core.bean.MasterListBean;
import com.nc.homesecondary.AppResources;
import com.nc.homesecondary.adapter.ConcernedAdapter;

import java.util.Iterator;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import tzy.base.BasePageAdapter;
import tzy.base.BaseRecyclerAdapter;
import tzy.base.BaseRefreshListFragment;
import tzy.refreshlayout.MyRefreshLayout;

public class ConcernedFragment extends BaseRefreshListFragment<MasterListBean.DataBean> implements ConcernedAdapter.ItemListener {

    private Disposable disposable;
    /**
     * Created in onAttach, before any refresh can fetch; supplies the auth token.
     */
    UserInfoStore userInfoRegister;


    public void onAttach(Context context) {
        super.onAttach(context);
        userInfoRegister = new UserInfoRegister(context.getApplicationContext());
    }

    @Override
    public void initView(View view, @Nullable Bundle bundle) {
        super.initView(view, bundle);

        recyclerView.addItemDecoration(new DefDividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL, 10));
    }

    protected int getLayoutId() {
        return AppResources.Layout.frag_my_concered;
    }

    protected Class<? extends BasePageAdapter<MasterListBean.DataBean, ?>> getAdapterClass() {
        return ConcernedAdapter.class;
    }

    protected void setupAdapter(BasePageAdapter<MasterListBean.DataBean, ?> baseRecyclerAdapter) {

        baseRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            public void onItemClick(View view, BaseRecyclerAdapter baseRecyclerAdapter, int i) {
                MasterListBean.DataBean dataBean = (MasterListBean.DataBean) baseRecyclerAdapter.getItem(i);
                // Rows without a masterId do nothing when tapped.
                if (!TextUtils.isEmpty(dataBean.masterId)) {
                    AppRouter.openFortuneDetailDefault(getContext(), dataBean.masterId);
                }
            }
        });

        ((ConcernedAdapter) baseRecyclerAdapter).setItemListener(this);
    }

    /**
     * Success hands the list to onLoadSuccess, a handled error reports onLoadFailed with no items,
     * and onFinished calls finishLoading.
     */
    void fetchConcernedList(int i) {
        HttpManager.getApiService().getFollowList(userInfoRegister.getAuthToken())
                .map(new Function<MasterListBean, MasterListBean>() {
                    @Override
                    public MasterListBean apply(MasterListBean bean) throws Exception {

                        // Removes null entries in place, so [A, null, B] becomes [A, B] and the
                        // adapter and click handlers never get a null item; a null data list
                        // throws here and fails the request.
                        Iterator<MasterListBean.DataBean> it = bean.data.iterator();
                        while (it.hasNext()) {
                            if (it.next() == null) {
                                it.remove();
                            }
                        }
                        return bean;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<MasterListBean>() {

                    @Override
                    public void onSubscribe(Disposable subscription) {
                        // Kept so onDestroy can cancel a request that is still running.
                        disposable = subscription;
                    }

                    @Override
                    public void onSuccess(MasterListBean bean) {
                        super.onSuccess(bean);
                        onLoadSuccess(bean.data);

                    }

                    @Override
                    public void onFailure(MasterListBean bean) {
                        super.onFailure(bean);
                    }

                    @Override
                    public void onErrorHandled(Exception exc) {
                        super.onErrorHandled(exc);
                        onLoadFailed((List<MasterListBean.DataBean>) null);
                    }

                    @Override
                    public void onFinished() {
                        finishLoading();
                    }
                });
    }

    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroy();
    }

    /**
     * Reload runs the same full fetch as pull-to-refresh.
     */
    public void onReload(MyRefreshLayout myRefreshLayout) {
        onRefresh(myRefreshLayout);
    }

    public void onRefresh(MyRefreshLayout myRefreshLayout) {
        fetchConcernedList(0);
    }

    public void onLoadMore(MyRefreshLayout myRefreshLayout) {
    }

    /**
     * Opens a private chat between the current user, whose id comes from a new UserInfoRegister on
     * the activity, and the master at position i.
     */
    public void onItemAction(View view, ConcernedAdapter concernedAdapter, int i) {
        MasterListBean.DataBean item = concernedAdapter.getItem(i);

        AppRouter.openPrivateChat(getActivity(), new
                UserInfoRegister(getActivity()).getUserId(), item.masterId);
    }
}
