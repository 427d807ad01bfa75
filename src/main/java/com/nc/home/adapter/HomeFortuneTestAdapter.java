/*
 * A RecyclerView adapter that lists test entries. Each row inflates item_expert_fortune_test,
 * shows a banner item's image and title, and reports taps to the inherited onItemClickListener.
 * Creation and binding pass through newViewHolder and bindViewHolder. Binding ignores the passed
 * position: it reads the item by the holder's own adapter position and casts it to
 * BannerBean.DataBean, so the data list must hold that type.
 */
package com.nc.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.ImageLoader;
import com.core.bean.BannerBean;
import com.nc.home.R2;

import tzy.base.BaseRecyclerAdapter;

public class HomeFortuneTestAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        holder.bindData();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView logo;
        private TextView name;

        public ViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R2.layout.item_expert_fortune_test, parent, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R2.id.test_logo);
            name = (TextView) itemView.findViewById(R2.id.test_name);
            // The listener is attached once per holder. The position is looked up at click time,
            // so it follows any moves made after binding.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null)
                        onItemClickListener.onItemClick(v, HomeFortuneTestAdapter.this, getAdapterPosition());
                }
            });
        }


        void bindData() {
            BannerBean.DataBean item = (BannerBean.DataBean) getItem(getAdapterPosition());
            ImageLoader.loadUrl(logo.getContext(),logo, item.image);
            name.setText(item.title);
        }
    }
}
