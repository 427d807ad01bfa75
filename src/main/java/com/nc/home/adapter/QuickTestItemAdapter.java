/*
 * Shows a single-type list of quick calculation entries, each an image above a title, and reports
 * a tap as the tapped bean. onCreateViewHolder and onBindViewHolder only delegate to the public
 * createItemHolder and bindItemHolder, which are the points to change holder creation or binding.
 * Beans come from the base adapter's getItem, looked up by position both when binding and when
 * clicked.
 */
package com.nc.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.ImageLoader;
import com.core.bean.QuickCalculateBean;
import com.nc.home.R2;

import tzy.base.BasePageAdapter;

public class QuickTestItemAdapter extends BasePageAdapter<QuickCalculateBean.DataBean, RecyclerView.ViewHolder> {
    ItemClickListener listener;

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(parent);
    }

    public void bindItemHolder(ItemHolder holder, int position) {
        // The cast requires every position to hold a QuickCalculateBean.DataBean.
        holder.bind((QuickCalculateBean.DataBean) getItem(position));
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;

        ItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R2.id.image);
            // Covers are center-cropped to fill the image view.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            titleView = itemView.findViewById(R2.id.num);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at click time rather than stored at bind, so it
                        // stays correct after inserts or removals.
                        final int position = getAdapterPosition();
                        listener.onItemClick((QuickCalculateBean.DataBean) getItem(position));
                    }
                }
            });
        }

        ItemHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R2.layout.item_quick_test, parent, false));
        }

        void bind(QuickCalculateBean.DataBean quickCalculate) {
            ImageLoader.loadUrl(itemView.getContext(), imageView, quickCalculate.image);
            titleView.setText(quickCalculate.title);
        }
    }

    public interface ItemClickListener {
        /**
         * Receives the clicked entry itself rather than its position.
         */
        void onItemClick(QuickCalculateBean.DataBean quickCalculate);
    }
}
