/*
 * Paged adapter for hot recommendations, loaded in pages of 40 items. Each row is a single
 * TextView showing an item's masterName. Clicks go to the item click listener, when one is set,
 * with the current adapter position.
 */
package com.nc.fortuneteller.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.bean.ServiceListBean;
import com.nc.fortuneteller.AppResources;

import tzy.base.BasePageAdapter;

public class HotAdapter extends BasePageAdapter {

    private static final int PAGE_SIZE = 40;
    public HotAdapter() {
        super();
        // Replaces the base page size with 40 right after the base constructor has run.
        setPageSize(PAGE_SIZE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HotAdapter.HotViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HotAdapter.HotViewHolder createHolder(ViewGroup parent, int viewType) {
        return new HotAdapter.HotViewHolder(parent);
    }

    public void bindHolder(HotAdapter.HotViewHolder holder, int position) {
        holder.bind((ServiceListBean.DataBean) getItem(position));
    }

    class HotViewHolder extends RecyclerView.ViewHolder {

        TextView text;

        HotViewHolder(View itemView) {
            super(itemView);

            // The root of the inflated layout must itself be a TextView, because the whole item
            // view is cast rather than a child being looked up by id.
            text = (TextView) itemView;

            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(v, HotAdapter.this, getAdapterPosition());
                    }
                }
            });
        }

        HotViewHolder(ViewGroup container) {
            this(LayoutInflater.from(container.getContext())
                    .inflate(AppResources.LayoutRes.item_hot_recommend, container, false));
        }

        /**
         * 数据绑定
         *
         * @param bean 数据
         */
        void bind(ServiceListBean.DataBean bean) {
            // A null item clears the text instead of throwing, so a recycled row never keeps an
            // old name.
            text.setText(null == bean ? null : bean.masterName);
        }
    }
}
