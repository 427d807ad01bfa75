/*
 * RecyclerView adapter that binds each ArticleListBean.DataBean from the inherited getItem to an
 * item_common_article row. It reports row clicks to the inherited onItemClickListener. There is
 * only one view type, so every holder can be cast to the inner ViewHolder.
 */
package com.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.ImageLoader;
import com.core.bean.ArticleListBean;
import com.lorrilia.prinonia.R;

import tzy.base.BasePageAdapter;

/**
 * 文章列表: 图片、标题、内容摘要
 */
public class CommonArticleListAdapter extends BasePageAdapter<ArticleListBean.DataBean, RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_article, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(getItem(position));
    }

    /**
     * Finds its child views once at construction and registers itself as the row's click listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;
        final TextView title;
        final TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
            itemView.setOnClickListener(this);
        }

        void bind(ArticleListBean.DataBean data) {
            ImageLoader.loadRoundedUrl(itemView.getContext(), image, data.image, 5);
            title.setText(data.title);
            content.setText(data.content);
        }

        @Override
        public void onClick(View v) {
            // Without a listener, clicks are ignored. getAdapterPosition gives the row's position
            // at click time, which can be RecyclerView.NO_POSITION while a layout update is
            // pending.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, CommonArticleListAdapter.this, getAdapterPosition());
            }
        }
    }
}
