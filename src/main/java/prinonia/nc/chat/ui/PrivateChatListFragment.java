/*
 * Refreshable, paged list of private chat entries built on BaseRefreshListFragment, which receives
 * PrivateChatListAdapter as its adapter class. newArguments packs a user id into a bundle under
 * USER_ID_KEY. onDestroy disposes the held subscription if it is still live.
 */
package prinonia.nc.chat.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.core.bean.PrivateChatListBean;

import prinonia.chat.adapter.PrivateChatListAdapter;

import tzy.base.BasePageAdapter;
import tzy.base.BaseRefreshListFragment;
import tzy.refreshlayout.MyRefreshLayout;

public class PrivateChatListFragment extends BaseRefreshListFragment<PrivateChatListBean.DataBean> {

    /**
     * Bundle key that newArguments writes the user id under.
     */
    private static final String USER_ID_KEY = "private_chat_user_id";


    public static Bundle newArguments(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID_KEY, userId);
        return bundle;
    }

    private io.reactivex.disposables.Disposable subscription;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected Class<? extends BasePageAdapter<PrivateChatListBean.DataBean, ?>> getAdapterClass() {
        // The raw Class cast skips the generic check, so an adapter of the wrong item type would
        // surface only at runtime.
        return (Class) PrivateChatListAdapter.class;
    }

    @Override
    public void onRefresh(final MyRefreshLayout refreshLayout) {
    }

    @Override
    public void onReload(MyRefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
    }


    // 设置分页pageIndex
    private void setPageIndex(int pageIndex) {

    }


    @Override
    public void onDestroy() {
        // Disposes the subscription only if it is still live, and clears it before the base class
        // tears down.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }

        super.onDestroy();
    }
}
