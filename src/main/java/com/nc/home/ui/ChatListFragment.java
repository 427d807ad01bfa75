/*
 * Shows the user's order chats in two tabs, in progress and completed, in a ViewPager linked to a
 * tab layout. The page adapter reads the same pageLists array that showLists fills. Loading goes
 * through the presenter, cast to FortunetellerHomePresenter, which gets this fragment as its chat
 * callback in onCreate: loadChatList logs in with saved credentials, and results come back through
 * showPrivateChatCounts, onPrivateChatError or onPrivateChatLoadFailed. Incoming chat messages
 * only set dataChanged, and the reload waits for onResume or a change in hidden state. The parent
 * fragment, cast to TabListener, receives unread counts.
 */
package com.nc.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chat.sdk.impl.api.ChatClient;
import com.chat.sdk.impl.custom.MessageReceiveCallback;
import com.chat.sdk.impl.custom.MyMessageResult;
import com.common.AppRouter;
import com.common.utils.CollectionUtils;
import com.core.bean.OrderChatListBean;
import com.core.bean.PrivateChatCountsBean;
import com.nc.home.R;
import com.nc.home.adapter.ChatListPageAdapter;

import java.util.List;

import tzy.refreshlayout.MyRefreshLayout;
import tzy.refreshlayout.SimpleStatusView;
import tzy.tablayout.TabLayout;

public class ChatListFragment extends BaseHomeChildFragment implements PrivateChatView {
    /**
     * Its length fixes the number of pages and of slots in pageLists.
     */
    private static final String[] statusKeys = {String.valueOf(0), String
            .valueOf(1)};
    private static final String[] tabTitles = {"进行中", "已完成"};
    ViewPager viewPager;
    TabLayout tabLayout;
    MyRefreshLayout refreshLayout;
    /**
     * One list per tab, shared by reference with the page adapter, so showLists replaces entries
     * in place and then notifies.
     */
    private final List[] pageLists = new List[statusKeys.length];
    /**
     * Set by the chat message callback so the next refreshIfVisible reloads even while this tab is
     * hidden.
     */
    private boolean dataChanged;

    TabListener parentCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment must implement TabListener, or this cast throws ClassCastException.
        parentCallback = (TabListener) getParentFragment();
    }

    @Override
    public void onDetach() {
        parentCallback = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setRetainInstance(true);
        ((FortunetellerHomePresenter) getPresenter()).setChatCallback(this);
        ChatClient.getInstance().addMessageReceiveCallback(chatReceiveCallback);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfVisible();
    }

    private void refreshIfVisible() {
        // Reloads when the tab is shown or new messages arrived, but only once resumed with a
        // view. A message while hidden sets dataChanged, so the next onResume reloads even if the
        // tab is still hidden.
        if ((dataChanged || !isHidden()) && isResumed() && getView() != null) {
            loadChatList();
            // Cleared right after the request starts; a later message sets it again.
            dataChanged = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Each time the tab appears it sets its own status bar colour, since other tabs use
            // different colours.
            host.onStatusBarColorChanged(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        }
        refreshIfVisible();
    }

    @Override
    public void onDestroy() {
        ChatClient.getInstance().removeMessageReceiveCallback(chatReceiveCallback);
        ((FortunetellerHomePresenter) getPresenter()).cancelTagRequest();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        if (!isHidden()) host.onStatusBarColorChanged(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        return inflater.inflate(R.layout.frag_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        viewPager = (ViewPager) view.findViewById(R.id.test_viewpager);
        refreshLayout = (MyRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setLoadEnabled(false);
        refreshLayout.setOnRefreshLoadListener(new MyRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onRefresh(MyRefreshLayout parent) {
                loadChatList();
            }

            @Override
            public void onReload(MyRefreshLayout parent) {
                loadChatList();
            }

            @Override
            public void onLoadMore(MyRefreshLayout parent) {
                //nothing
            }
        });

        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        tabLayout.setSelectedIndicatorDrawable(ContextCompat.getDrawable(getContext(),R.mipmap
                .chat_indicator));

        final ChatListPageAdapter pageAdapter = new ChatListPageAdapter(tabTitles, pageLists);

        pageAdapter.setOnItemClickListener(new ChatListPageAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(OrderChatListBean.DataBean item) {
                //进行打开聊天界面的动作
                ((FortunetellerHomePresenter) getPresenter()).markChatRead(item.orderId);
                AppRouter.openChat(getActivity(), item.masterId, item.userId, item.orderId);
                // Passes the opened chat's unread count up to the parent.
                if (parentCallback != null) parentCallback.onTabScrolled(item.unreadNum);
                return true;
            }
        });

        refreshLayout.setOnChildScrollUpCallback(new MyRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(MyRefreshLayout parent, @Nullable View child) {
                //由于我们的内容里面
                //嵌套了一个可以识别左右滑动的layout
                //因此在检查的时候需要特别注意，我们的列表内容是RecyclerView，这样就不能采用默认的判断方式
                return pageAdapter.getListView(viewPager.getCurrentItem()).canScrollVertically(-1);
            }
        });

        refreshLayout.setOnRequestDisallowInterceptTouchEventListener(new MyRefreshLayout.OnRequestDisallowInterceptTouchEventListener() {
            @Override
            public boolean onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                //这里需要强制让刷新组件不要拦截任何内容区的触摸标志
                return true;
            }
        });

        viewPager.setAdapter(pageAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts an automatic refresh only when cancelCheck returns false.
        if (!((FortunetellerHomePresenter) getPresenter()).cancelCheck()) {
            refreshLayout.autoRefresh(true);
        }
    }

    public void loadChatList() {
        ((FortunetellerHomePresenter) getPresenter()).loginWithSavedCredentials();
    }

    private void showLists(List[] lists) {
        // Copies only the first two lists, so the array passed in needs at least two entries.
        pageLists[0] = lists[0];
        pageLists[1] = lists[1];

        ChatListPageAdapter orderListPagerAdapter = viewPager == null ? null : (ChatListPageAdapter) viewPager
                .getAdapter();

        // Pages not created yet have no status view; those are skipped and use the new data when
        // built.
        if (orderListPagerAdapter != null) orderListPagerAdapter.notifyDataSetChanged();

        SimpleStatusView openLayout = orderListPagerAdapter == null ? null
                : orderListPagerAdapter.getStatusView(0);
        if (openLayout != null) {
            //进行列表的加载
            if (CollectionUtils.size(pageLists[0]) > 0) openLayout.showContent();
            else openLayout.showEmpty();
        }

        SimpleStatusView closedLayout = orderListPagerAdapter == null ? null : orderListPagerAdapter
                .getStatusView(1);
        if (closedLayout != null) {
            //进行列表的加载
            if (CollectionUtils.size(pageLists[1]) > 0) closedLayout.showContent();
            else closedLayout.showEmpty();
        }
    }

    @Override
    public void showPrivateChatCounts(List[] privateChats, PrivateChatCountsBean counts) {
        showLists(privateChats);
        // Forwards the total count to the parent, so counts must be non-null here.
        if (parentCallback != null) parentCallback.onTabSelected(counts.data);
    }

    @Override
    public void onPrivateChatError() {
        // A load error is shown on both pages that exist.
        ChatListPageAdapter orderListPagerAdapter = viewPager == null ? null : (ChatListPageAdapter) viewPager
                .getAdapter();
        SimpleStatusView openLayout = orderListPagerAdapter == null ? null
                : orderListPagerAdapter.getStatusView(0);
        if (openLayout != null) {
            openLayout.showError();
        }

        SimpleStatusView closedLayout = orderListPagerAdapter == null ? null : orderListPagerAdapter
                .getStatusView(1);
        if (closedLayout != null) {
            closedLayout.showError();
        }
    }

    /**
     * Runs for every incoming chat message and only flags that data changed; the reload waits for
     * refreshIfVisible.
     */
    private MessageReceiveCallback chatReceiveCallback = new MessageReceiveCallback() {
        @Override
        public void onReceive(MyMessageResult message) {
            //强制标明需要在分支后进行刷新
            dataChanged = true;
        }
    };

    @Override
    public void onPrivateChatLoadFailed() {
        // Only stops the refresh indicator; the lists and status views stay as they were.
        refreshLayout.finishRefreshLoad();
    }
}
