/*
 * RecyclerView adapter that shows each item's image in a 120 dp square with corner radius 5, and
 * reports clicks through its base class's listener with the holder's current adapter position.
 */
package com.nc.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.utils.ImageLoader;
import com.core.bean.AttentionBean;

import java.util.List;

import tzy.viewpager.IndicateRecyclerView;

/**
 * 全民关注: 横向滑动的图片, 点击时回调 OnIndicateItemListener
 */
public class ConcernPagerAdapter extends IndicateRecyclerView.SimpleIndicatePagerAdapter<AttentionBean.DataBean> {

    public ConcernPagerAdapter(Context context, List<AttentionBean.DataBean> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Converts 120 dp to pixels; at density 2.0 this gives 240 px per side.
        int size = (int) (120 * parent.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageLoader.loadRoundedUrl(holder.itemView.getContext(), (ImageView) holder.itemView, getItem(position).image, 5);
        // The listener is set again on each bind but reads the position only when clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time so it stays right after items move, and it is
                // NO_POSITION (-1) while the holder is being removed. The first argument is null
                // because there is no ViewPager here.
                if (listener != null) listener.onItemClick(null, v, holder.getAdapterPosition());
            }
        });
    }
}
