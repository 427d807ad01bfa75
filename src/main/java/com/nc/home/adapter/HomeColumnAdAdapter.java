/*
 * Shows column ads as image tiles meant for a two-column grid: getSpanCount and getSpanSize give
 * the values a grid layout manager needs, with each item taking one of two spans. Tiles are plain
 * ImageViews of fixed height, loaded with rounded corners from each BannerBean.DataBean image, and
 * a tap reports the adapter position to the inherited listener.
 */
package com.nc.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.utils.ImageLoader;
import com.core.bean.BannerBean;

import tzy.base.BaseRecyclerAdapter;

/**
 * 分栏广告: 两列图片
 */
public class HomeColumnAdAdapter extends BaseRecyclerAdapter<BannerBean.DataBean, RecyclerView.ViewHolder> {
    private static final int SPAN_COUNT = 2;

    public int getSpanCount() {
        return SPAN_COUNT;
    }

    public int getSpanSize(int position) {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                (int) (80 * parent.getResources().getDisplayMetrics().density)));
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageLoader.loadRoundedUrl(holder.itemView.getContext(), (ImageView) holder.itemView, getItem(position).image, 3);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, HomeColumnAdAdapter.this, holder.getAdapterPosition());
            }
        });
    }
}
