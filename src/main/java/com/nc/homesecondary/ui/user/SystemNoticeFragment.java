/*
 * Shows the user's system notices as a paged list; tapping a row or its view button marks the
 * notice read on the server. The view button also routes to the notice's target page with its
 * parameter, right away rather than after the read request returns. A notice turns read in the
 * list only once the server call succeeds.
 */
package com.nc.homesecondary.ui.user;

import android.view.View;

import com.common.AppRouter;
import com.common.BaseResultObserver;
import com.common.app.UserInfoRegister;
import com.core.api.HttpManager;
import com.core.bean.SystemNoticeListBean;
import com.core.bean.UpdateNoticeReadStatusResultBean;
import com.nc.homesecondary.adapter.SystemNoticeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import tzy.base.BasePageAdapter;
import tzy.base.BaseRecyclerAdapter;
import tzy.base.BaseRefreshListFragment;
import tzy.refreshlayout.MyRefreshLayout;

/**
 * 系统通知：点开标为已读，“查看”打开通知的目标页
 */
public class SystemNoticeFragment extends BaseRefreshListFragment<SystemNoticeListBean.DataBean.SystemNoticeBean> {

    @SuppressWarnings("unchecked")
    @Override
    protected Class<? extends BasePageAdapter<SystemNoticeListBean.DataBean.SystemNoticeBean, ?>> getAdapterClass() {
        return (Class) SystemNoticeAdapter.class;
    }

    @Override
    protected void setupAdapter(BasePageAdapter<SystemNoticeListBean.DataBean.SystemNoticeBean, ?> adapter) {
        // A plain row tap marks the notice read and opens nothing.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseRecyclerAdapter adapter, int position) {
                markRead(position);
            }
        });
        ((SystemNoticeAdapter) adapter).setListener(new SystemNoticeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View button, SystemNoticeAdapter adapter, int position) {
                markRead(position);
                SystemNoticeListBean.DataBean.SystemNoticeBean notice = getPageAdapter().getItem(position);
                // Unlike system messages, notices carry a param that is passed to the router
                // together with the target.
                AppRouter.dispatchNotice(getContext(), notice.target, notice.param);
            }
        });
    }

    void markRead(final int position) {
        // Holding the item itself, not just its position, lets the callback flip the flag on the
        // object that was tapped.
        final SystemNoticeListBean.DataBean.SystemNoticeBean notice = getPageAdapter().getItem(position);
        HttpManager.getApiService().updateNoticeReadStatus(new UserInfoRegister(getContext()).getAuthToken(), notice.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<UpdateNoticeReadStatusResultBean>() {
                    @Override
                    public void onSuccess(UpdateNoticeReadStatusResultBean bean) {
                        // Read status "1" is set through the bean's setter, and then only that row
                        // is redrawn.
                        notice.setReadStatus("1");
                        getPageAdapter().notifyItemChanged(position);
                    }
                });
    }

    void loadNotices(int page) {
        // Each call asks for the given page with the adapter's page size; refresh passes 1 and
        // load-more passes the adapter's next page.
        loadPage(HttpManager.getApiService().getSystemNoticeList(new UserInfoRegister(getContext()).getAuthToken(),
                page, getPageAdapter().getPageSize()),
                new BaseResultObserver<SystemNoticeListBean>() {
                    @Override
                    public void onSuccess(SystemNoticeListBean bean) {
                        // The items come from data.userSysNoticeList.
                        onLoadSuccess(bean.data.userSysNoticeList);
                    }
                });
    }

    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {
        loadNotices(1);
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
        loadNotices(getPageAdapter().getNextPage());
    }
}
