/*
 * Lists classroom categories, one item_class_room row per record showing its title; data and the
 * click listener come from BasePageAdapter, and a tapped row reports its adapter position so the
 * caller can look the record up.
 */
package com.nc.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.bean.ClassroomTypeBean;
import com.nc.home.R2;

import tzy.base.BasePageAdapter;

/**
 * 课堂分类列表
 */
public class ClassroomItemAdapter extends BasePageAdapter<ClassroomTypeBean.DataBean.RecordBean, ClassroomItemAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R2.layout.item_class_room, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.titleView.setText(getItem(position).title);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once in the constructor so each bind avoids searching the view tree.
         */
        TextView titleView;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R2.id.title);
            // Set once per holder; getAdapterPosition is read when tapped, so the position matches
            // the row being shown after recycling.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, ClassroomItemAdapter.this, getAdapterPosition());
                }
            });
        }
    }
}
