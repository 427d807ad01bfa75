/*
 * Lists dream search results as single-line title rows in a RecyclerView, loaded in pages of 20
 * through the inherited paging adapter. The RecyclerView callbacks delegate to createItemHolder
 * and bindItem, so row creation and binding can be changed in one place. Each row reports taps
 * through the inherited onItemClickListener, passing this adapter and the row's current position.
 * A nested item decoration splits a fixed gap across grid columns so that every gap between
 * columns has the same width.
 */
package com.nc.homesecondary.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.bean.DreamSearchBean;
import com.nc.homesecondary.AppResources;

import tzy.base.BasePageAdapter;

public class DreamSearchResultAdapter extends BasePageAdapter {

    /**
     * Given to setPageSize in the constructor, so the base adapter works in pages of this many
     * items.
     */
    public static final int PAGE_SIZE = 20;

    public DreamSearchResultAdapter() {
        setPageSize(PAGE_SIZE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public void bindItem(ViewHolder holder, int position) {
        // The item at this position must be a DreamSearchBean.DataBean, or the cast throws
        // ClassCastException.
        holder.bindData((DreamSearchBean.DataBean) getItem(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(AppResources.Id.dream_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener can be absent, so taps are ignored until one is set; the
                    // position is read at tap time so it reflects later inserts or removals.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, DreamSearchResultAdapter.this, getAdapterPosition());
                    }
                }
            });
        }

        public ViewHolder(ViewGroup parent) {
            // Inflates with attachToRoot false because RecyclerView attaches the row itself, while
            // the parent still supplies the layout params.
            this(LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.item_dream_search_result, parent, false));
        }

        void bindData(DreamSearchBean.DataBean entry) {
            titleView.setText(entry.title);
        }
    }

    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount; // 每行分裂的个数
        private int spacing; // 每个item之间间隔
        private boolean includeEdge; // 边缘是否含有空隙

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;
            if (includeEdge) {
                // Each column gives part of the spacing to each side, so neighbouring edges add up
                // to one full spacing. With spanCount 3 and spacing 30, left and right come to
                // 30/10, 20/20 and 10/30, so each inner gap is 10+20=30 and each outer edge is 30.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                // Only the first row gets top space, and every row gets bottom space, so each gap
                // between rows is exactly one spacing.
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // With spanCount 3 and spacing 30, left and right come to 0/20, 10/10 and 20/0, so
                // the outer edges are flush and each inner gap is 20+10=30.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // The first row gets no top space; later rows get it as the gap above them.
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }
}
