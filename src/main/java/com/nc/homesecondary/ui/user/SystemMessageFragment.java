/*
 * Shows the user's system messages as a paged list. Tapping a row marks that message read on the
 * server. Tapping its view button does the same and at once opens the message's target page,
 * without waiting for the read request. A message shows as read only after the server confirms,
 * when its read flag is set and its row is redrawn.
 */
package com.nc.homesecondary.ui.user;

import android.view.View;

import com.common.AppRouter;
import com.common.BaseResultObserver;
import com.common.app.UserInfoRegister;
import com.core.api.HttpManager;
import com.core.bean.SystemMessageListBean;
import com.core.bean.UpdateNoticeReadStatusResultBean;
import com.nc.homesecondary.adapter.SystemMessageAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import tzy.base.BasePageAdapter;
import tzy.base.BaseRecyclerAdapter;
import tzy.base.BaseRefreshListFragment;
import tzy.refreshlayout.MyRefreshLayout;

/**
 * 系统消息：点开标为已读，“查看”打开消息的目标页
 */
public class SystemMessageFragment extends BaseRefreshListFragment<SystemMessageListBean.DataBean.SystemMessageBean> {

    @SuppressWarnings("unchecked")
    @Override
    protected Class<? extends BasePageAdapter<SystemMessageListBean.DataBean.SystemMessageBean, ?>> getAdapterClass() {
        return (Class) SystemMessageAdapter.class;
    }

    @Override
    protected void setupAdapter(BasePageAdapter<SystemMessageListBean.DataBean.SystemMessageBean, ?> adapter) {
        // A plain row tap only marks the message read and opens nothing.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseRecyclerAdapter adapter, int position) {
                markRead(position);
            }
        });
        ((SystemMessageAdapter) adapter).setListener(new SystemMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View button, SystemMessageAdapter adapter, int position) {
                markRead(position);
                SystemMessageListBean.DataBean.SystemMessageBean notice = getPageAdapter().getItem(position);
                // Messages pass only content.target to the router, with no extra parameter.
                AppRouter.dispatchNotice(getContext(), notice.content.target, null);
            }
        });
    }

    void markRead(final int position) {
        // The item is captured now, so the success callback updates the same object the tap
        // referred to.
        final SystemMessageListBean.DataBean.SystemMessageBean notice = getPageAdapter().getItem(position);
        HttpManager.getApiService().updateSysMsgReadStatus(new UserInfoRegister(getContext()).getAuthToken(), notice.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<UpdateNoticeReadStatusResultBean>() {
                    @Override
                    public void onSuccess(UpdateNoticeReadStatusResultBean bean) {
                        // "1" marks the message read locally, and the row is redrawn to show it.
                        notice.read = "1";
                        getPageAdapter().notifyItemChanged(position);
                    }
                });
    }

    void loadMessages(int page) {
        // Page 1 on refresh and the adapter's next page on load-more, each with the adapter's page
        // size.
        loadPage(HttpManager.getApiService().getSysMsgList(new UserInfoRegister(getContext()).getAuthToken(),
                page, getPageAdapter().getPageSize()),
                new BaseResultObserver<SystemMessageListBean>() {
                    @Override
                    public void onSuccess(SystemMessageListBean bean) {
                        // The page's items sit under data.sysMsgList.
                        onLoadSuccess(bean.data.sysMsgList);
                    }
                });
    }

    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {
        loadMessages(1);
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
        loadMessages(getPageAdapter().getNextPage());
    }
}
