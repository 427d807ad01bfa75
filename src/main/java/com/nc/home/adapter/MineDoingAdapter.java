/*
 * Shows a short list of chat entries followed by a toggle row that expands or collapses the list.
 * getItemCount caps the visible items and adds the toggle row, and getItemViewType marks the last
 * row as the toggle. onCreateViewHolder and onBindViewHolder then build and fill the matching
 * holder. Tapping the toggle flips the shared expanded flag and rebinds every row. The toggle
 * holder then updates its label and arrow drawable, animating only after its own click.
 */
package com.nc.home.adapter;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.widget.ExpandDrawable;
import com.core.bean.ChatListBean;
import com.nc.home.R2;

import tzy.base.BaseRecyclerAdapter;

public class MineDoingAdapter extends BaseRecyclerAdapter<ChatListBean.DataBean, RecyclerView.ViewHolder> {

    static final int TYPE_ITEM = 0;
    static final int TYPE_MORE = 1;
    static final int COLLAPSED_LIMIT = 2;
    static final int EXPANDED_LIMIT = 5;

    /**
     * This flag is shared by getItemCount, onBindViewHolder and the toggle's click handler. It
     * starts false, so the list opens collapsed.
     */
    boolean expanded;

    @Override
    public int getItemViewType(int position) {
        // With 4 items collapsed the count is 3, so positions 0 and 1 are items and position 2 is
        // the toggle. The first test keeps a list of 2 items, which has no toggle row, from
        // marking its last item as the toggle.
        return position >= COLLAPSED_LIMIT && position >= getItemCount()-1 ? TYPE_MORE : TYPE_ITEM;
    }

    // Beyond the collapsed limit a trailing "more" row is added after the visible items
    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        // Worked numbers: 2 items stay 2 rows. 4 items give 3 rows collapsed and 5 expanded. 8
        // items give 3 rows collapsed and 6 expanded, so no more than 5 items show.
        if(size > COLLAPSED_LIMIT){
            if(!expanded)
                size = COLLAPSED_LIMIT+1;
            else
                size = Math.min(EXPANDED_LIMIT, size)+1;
        }
        return size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than TYPE_ITEM falls through to the toggle holder.
        switch (viewType) {
            case TYPE_ITEM:
                holder = new DoingViewHolder(parent);
                break;
            case TYPE_MORE:
            default:
                holder = new MoreViewHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class. Item rows bind from the backing list at the same position,
        // because they all come before the toggle row.
        if (holder instanceof DoingViewHolder)
            ((DoingViewHolder) holder).bindData(getItem(position));
        else if(holder instanceof MoreViewHolder)
            ((MoreViewHolder)holder).setExpanded(expanded);
    }

    class DoingViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView stateView;
        TextView hintView;

        DoingViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R2.layout.item_mine_doing, parent, false));
        }

        DoingViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R2.id.name);
            stateView = (TextView) itemView.findViewById(R2.id.state);
            // The view is hidden once at creation. bindData sets its text but never changes its
            // visibility, so the state label stays hidden.
            stateView.setVisibility(View.GONE);
            hintView = (TextView) itemView.findViewById(R2.id.hint);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, MineDoingAdapter.this, getAdapterPosition());
                }
            });
        }

        void bindData(ChatListBean.DataBean item) {
            StringBuffer sb = new StringBuffer();
            // Shows the nickname followed by the type name in full-width parentheses.
            sb.append(item.nickName).append("（").append(item.typeName).append("）");
            nameView.setText(sb);

            stateView.setText("待咨询");
            hintView.setText("您的付款已成功，点击进行提问咨询吧");
        }
    }

    class MoreViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        ImageView icon;
        /**
         * Set by this row's click and cleared in setExpanded, so only the rebind that follows a
         * tap animates.
         */
        boolean expandRequested;

        MoreViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R2.layout.item_mine_doing_more, parent, false));
        }

        MoreViewHolder(View itemView) {
            super(itemView);

            label = (TextView) itemView.findViewById(R2.id.text);
            icon = (ImageView) itemView.findViewById(R2.id.image);

            ExpandDrawable drawable = new ExpandDrawable(itemView.getResources(), BitmapFactory.decodeResource(itemView.getResources(), R2.mipmap.mine_doing_more));
            icon.setImageDrawable(drawable);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping the adapter-wide flag changes getItemCount. notifyDataSetChanged
                    // then makes the list query the count again and rebind every row, including
                    // this one.
                    MineDoingAdapter.this.expanded = ! MineDoingAdapter.this.expanded;

                    expandRequested = true;
                    MineDoingAdapter.this.notifyDataSetChanged();
                }
            });
        }

        void setExpanded(boolean expanded){
            ExpandDrawable drawable = (ExpandDrawable) icon.getDrawable();
            // Nothing happens when the drawable already matches, so repeated rebinds with the same
            // state change neither the label nor the icon.
            if(expanded != drawable.isExpanded()){
                if(expanded){
                    // The label switches between a collapse text and a more text to match the new
                    // state.
                    label.setText("收起");
                }else{
                    label.setText("更多");
                }
                // Animate only when the change came from a click on this row
                if(expandRequested){
                    drawable.animateTo(expanded);
                    expandRequested = false;
                }else {
                    drawable.setExpanded(expanded);
                }
            }
        }
    }
}
