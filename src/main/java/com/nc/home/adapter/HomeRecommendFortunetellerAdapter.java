/*
 * A RecyclerView adapter that lists recommended masters. Each row inflates
 * item_expert_recommend_fortuneteller and shows the master's cropped avatar, nickname, sketch and
 * intro from a FindMasterBean.DataBean. onCreateViewHolder and onBindViewHolder forward to
 * newViewHolder and bindViewHolder, and the holder looks up its item by its own adapter position.
 * Taps go to the inherited onItemClickListener when one is set.
 */
package com.nc.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.ImageLoader;
import com.core.bean.FindMasterBean;
import com.nc.home.R2;

import tzy.base.BaseRecyclerAdapter;

public class HomeRecommendFortunetellerAdapter extends BaseRecyclerAdapter {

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

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView headPortrait;
        private TextView masterName;
        private TextView label;
        private TextView intro;

        public ViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R2.layout.item_expert_recommend_fortuneteller, parent, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            headPortrait = (ImageView) itemView.findViewById(R2.id.head_portrait);
            masterName = (TextView) itemView.findViewById(R2.id.master_name);
            label = (TextView) itemView.findViewById(R2.id.label);
            intro = (TextView) itemView.findViewById(R2.id.intro);

            // The listener is attached once in the constructor. getAdapterPosition is read at
            // click time, so the reported index reflects the row's current place.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, HomeRecommendFortunetellerAdapter.this, getAdapterPosition());
                }
            });
        }


        void bindData() {
            // The cast assumes the adapter's data holds FindMasterBean.DataBean; any other element
            // type throws ClassCastException here.
            FindMasterBean.DataBean item = (FindMasterBean.DataBean) getItem(getAdapterPosition());

            // If the URL gives no image, head_portrait_replace is passed as the fallback.
            ImageLoader.loadUrlCropped(headPortrait.getContext(), headPortrait, item.headImage, R2.mipmap.head_portrait_replace);

            masterName.setText(item.nickName);
            // The sketch field fills the view named label, while intro fills the view named intro.
            label.setText(item.sketch);
            intro.setText(item.intro);
        }
    }
}
