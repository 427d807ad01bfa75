/*
 * Shows one page per title in a ViewPager, each page a vertical list of order chats with a status
 * view stacked over it that shows content or empty depending on whether that page's list has
 * items. Page views are built in instantiateItem and cached by position, so getListView and
 * getStatusView return them only while the pager keeps that page alive; destroyItem clears the
 * slots. The lists array is shared with the caller: after changing it, calling
 * notifyDataSetChanged rebinds every live page's inner adapter. Tapping a row hands the item to
 * the listener, and a true result clears its unread count.
 */
package com.nc.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.utils.CollectionUtils;
import com.core.bean.OrderChatListBean;
import com.nc.home.R2;

import java.util.List;

import tzy.refreshlayout.SimpleStatusView;

/**
 * 咨询列表的分页: 每页一个会话列表, 列表之上是状态视图(空/失败)
 */
public class ChatListPageAdapter extends PagerAdapter {
    private final String[] titles;
    /**
     * Indexed by the same position as titles, so it needs at least titles.length entries; the
     * inner adapters cast each element to OrderChatListBean.DataBean.
     */
    private final List[] lists;
    /**
     * A slot is null for any page the pager has not built yet or has already destroyed.
     */
    private final RecyclerView[] listViews;
    private final SimpleStatusView[] statusViews;
    private OnItemClickListener onItemClickListener;

    public ChatListPageAdapter(String[] titles, List[] lists) {
        this.titles = titles;
        this.lists = lists;
        listViews = new RecyclerView[titles.length];
        statusViews = new SimpleStatusView[titles.length];
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Returns null when that page is not currently instantiated.
     */
    public RecyclerView getListView(int position) {
        return listViews[position];
    }

    public SimpleStatusView getStatusView(int position) {
        return statusViews[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page FrameLayout returned by instantiateItem is itself the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout page = new FrameLayout(container.getContext());
        RecyclerView listView = new RecyclerView(container.getContext());
        listView.setLayoutManager(new LinearLayoutManager(container.getContext()));
        // Each page's adapter keeps its position so it always reads lists[position].
        listView.setAdapter(new ChatAdapter(position));
        page.addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        SimpleStatusView statusView = new SimpleStatusView(container.getContext());
        // Added after the list so it is drawn on top of it.
        page.addView(statusView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The status is chosen only when the page is built; notifyDataSetChanged does not switch
        // it, so callers change it through getStatusView.
        if (CollectionUtils.size(lists[position]) > 0) statusView.showContent();
        else statusView.showEmpty();
        listViews[position] = listView;
        statusViews[position] = statusView;
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Cleared so notifyDataSetChanged skips destroyed pages and the getters stop handing out
        // detached views.
        listViews[position] = null;
        statusViews[position] = null;
    }

    @Override
    public void notifyDataSetChanged() {
        // The pager updates first, then each live inner list rebinds from the shared lists.
        super.notifyDataSetChanged();
        for (RecyclerView listView : listViews) {
            if (listView != null) listView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Binds one page's list; page selects which entry of lists it reads.
     */
    class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final int page;

        ChatAdapter(int page) {
            this.page = page;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R2.layout.item_chat_list, parent, false);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(itemView) {
            };
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it follows rows that moved since the
                    // holder was created.
                    OrderChatListBean.DataBean item = (OrderChatListBean.DataBean) lists[page].get(holder.getAdapterPosition());
                    // The unread count is cleared only when a listener exists and returns true;
                    // the row is then rebound so its badge hides.
                    if (onItemClickListener != null && onItemClickListener.onItemClick(item)) {
                        item.unreadNum = 0;
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OrderChatListBean.DataBean item = (OrderChatListBean.DataBean) lists[page].get(position);
            ((TextView) holder.itemView.findViewById(R2.id.title)).setText("订单 " + item.orderId);
            TextView numView = (TextView) holder.itemView.findViewById(R2.id.num);
            numView.setText(String.valueOf(item.unreadNum));
            // The badge is hidden when the count is zero or less.
            numView.setVisibility(item.unreadNum > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.size(lists[page]);
        }
    }

    public interface OnItemClickListener {
        /** 返回 true 表示已处理(会话标为已读) */
        boolean onItemClick(OrderChatListBean.DataBean item);
    }
}
