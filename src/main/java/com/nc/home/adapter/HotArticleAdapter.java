/*
 * Lists hot articles in a RecyclerView. Each row inflates item_expert_hot_article and shows a
 * rounded thumbnail, the title, a "new" flag, the category name and the creation time from a
 * HotArticleBean.DataBean. Creation and binding forward through newViewHolder and bindViewHolder
 * to the holder, which reads its item by adapter position. Taps reach the inherited
 * onItemClickListener if one is set.
 */
package com.nc.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.ImageLoader;
import com.core.bean.HotArticleBean;
import com.nc.home.R2;

import tzy.base.BaseRecyclerAdapter;

public class HotArticleAdapter extends BaseRecyclerAdapter {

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

        ImageView image;
        TextView title;
        View newFlag;
        TextView category;
        TextView date;

        public ViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R2.layout.item_expert_hot_article, parent, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R2.id.image);
            title = (TextView) itemView.findViewById(R2.id.article_title);
            // This is held as a plain View because only its visibility changes.
            newFlag = itemView.findViewById(R2.id.flag_new);
            category = (TextView) itemView.findViewById(R2.id.article_category);
            date = (TextView) itemView.findViewById(R2.id.date);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, HotArticleAdapter.this, getAdapterPosition());
                }
            });
        }

        void bindData() {
            // The cast requires the adapter's data to hold HotArticleBean.DataBean elements.
            HotArticleBean.DataBean dataBean = (HotArticleBean.DataBean) getItem(getAdapterPosition());
            ImageLoader.loadRoundedUrl(itemView.getContext(), image, dataBean.image, 5);
            title.setText(dataBean.title);
            // GONE, rather than INVISIBLE, lets a row without the flag give up its space. Setting
            // the visibility in both cases on every bind keeps a recycled row from showing an old
            // flag.
            newFlag.setVisibility(dataBean.isNew() ? View.VISIBLE : View.GONE);
            category.setText(dataBean.name);
            // createtime is shown exactly as supplied, with no date formatting.
            date.setText(dataBean.createtime);
        }
    }
}
