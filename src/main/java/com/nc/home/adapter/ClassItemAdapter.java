/*
 * Lists the courses of one classroom category in item_class_room rows; the item list and the click
 * listener come from BasePageAdapter, and each row's tap reports its current adapter position to
 * that listener.
 */
package com.nc.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.core.bean.ClassInfoBean;
import com.nc.home.R2;

import tzy.base.BasePageAdapter;

/**
 * 某个课堂分类下的课程
 */
public class ClassItemAdapter extends BasePageAdapter<ClassInfoBean.DataBean, ClassItemAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R2.layout.item_class_room, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    /**
     * The click listener is set once per holder and reads getAdapterPosition at tap time, so a
     * recycled holder reports the row it currently shows.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, ClassItemAdapter.this, getAdapterPosition());
                }
            });
        }
    }
}
