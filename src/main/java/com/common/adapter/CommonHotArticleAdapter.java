/*
 * RecyclerView adapter that binds each HotArticleBean.DataBean from the inherited getItem to an
 * item_common_hot_article row. It forwards row clicks to the inherited onItemClickListener. All
 * rows use one view type, so every holder is the inner ViewHolder.
 */
package com.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.ImageLoader;
import com.core.bean.HotArticleBean;
import com.lorrilia.prinonia.R;

import tzy.base.BasePageAdapter;

/**
 * 热门文章列表: 图片、标题、新文章标记、分类、日期
 */
public class CommonHotArticleAdapter extends BasePageAdapter<HotArticleBean.DataBean, RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_hot_article, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(getItem(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;
        final TextView title;
        /**
         * Kept as a plain View because only its visibility is toggled.
         */
        final View newFlag;
        final TextView category;
        final TextView date;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            newFlag = itemView.findViewById(R.id.flag_new);
            category = (TextView) itemView.findViewById(R.id.category);
            date = (TextView) itemView.findViewById(R.id.date);
            itemView.setOnClickListener(this);
        }

        void bind(HotArticleBean.DataBean data) {
            ImageLoader.loadRoundedUrl(itemView.getContext(), image, data.image, 5);
            title.setText(data.title);
            // GONE rather than INVISIBLE frees the marker's space in the row when the article is
            // not new.
            newFlag.setVisibility(data.isNew() ? View.VISIBLE : View.GONE);
            category.setText(data.name);
            // The date string is shown as received, with no formatting.
            date.setText(data.createtime);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored without a listener. The position is read when the click happens
            // and can be RecyclerView.NO_POSITION during a pending layout.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, CommonHotArticleAdapter.this, getAdapterPosition());
            }
        }
    }
}
