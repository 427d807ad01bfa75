/*
 * Lists the masters under one tag: each row shows an avatar, nickname, designation and remark from
 * TagMasterListBean.DataBean items held by BaseRecyclerAdapter. Child views are found once per
 * holder and filled on every bind, and a tap forwards the row's adapter position to the inherited
 * listener.
 */
package com.nc.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.ImageLoader;
import com.core.bean.TagMasterListBean;
import com.nc.home.R2;

import tzy.base.BaseRecyclerAdapter;

/**
 * 某个标签下的大师
 */
public class FortunetellerAdapter extends BaseRecyclerAdapter<TagMasterListBean.DataBean, FortunetellerAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R2.layout.item_expert_recommend_fortuneteller, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TagMasterListBean.DataBean item = getItem(position);
        // Every field is set on every bind, so a recycled row never keeps the previous master's
        // image or text.
        ImageLoader.loadUrlCropped(holder.itemView.getContext(), holder.headPortrait, item.headimage, R2.mipmap.head_portrait_replace);
        holder.masterName.setText(item.nickname);
        holder.label.setText(item.designation);
        holder.intro.setText(item.remark);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView headPortrait;
        TextView masterName;
        TextView label;
        TextView intro;

        ViewHolder(View itemView) {
            super(itemView);
            headPortrait = (ImageView) itemView.findViewById(R2.id.head_portrait);
            masterName = (TextView) itemView.findViewById(R2.id.master_name);
            label = (TextView) itemView.findViewById(R2.id.label);
            intro = (TextView) itemView.findViewById(R2.id.intro);
            // Set once per holder; getAdapterPosition is read at tap time, so the position matches
            // the row currently shown even after recycling or list changes.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, FortunetellerAdapter.this, getAdapterPosition());
                }
            });
        }
    }
}
