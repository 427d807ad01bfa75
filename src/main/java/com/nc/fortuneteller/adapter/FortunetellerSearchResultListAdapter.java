/*
 * Paged adapter for fortune-teller search results, typed on SearchResultBean.DataBean. Each row
 * shows a rounded avatar, the nickname, an intro and a row of tag labels. The holder is its own
 * click listener. It forwards clicks, with the item view and the current adapter position, to the
 * adapter's listener, but only when one has been set.
 */
package com.nc.fortuneteller.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.ImageLoader;
import com.common.widget.LabelLayout;
import com.core.bean.SearchResultBean;
import com.nc.fortuneteller.AppResources;

import tzy.base.BasePageAdapter;

/**
 * 算命大师搜索结果列表适配器
 */
public class FortunetellerSearchResultListAdapter extends BasePageAdapter<SearchResultBean.DataBean, RecyclerView.ViewHolder> {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FortunetellerSearchResultListAdapter.SearchResultViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FortunetellerSearchResultListAdapter.SearchResultViewHolder createHolder(ViewGroup parent, int viewType) {
        return new FortunetellerSearchResultListAdapter.SearchResultViewHolder(parent);
    }

    public void bindHolder(FortunetellerSearchResultListAdapter.SearchResultViewHolder holder, int position) {
        holder.bind((SearchResultBean.DataBean) getItem(position));
    }

    class SearchResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView avatar;
        TextView nameView;
        LabelLayout labelLayout;
        TextView intro;

        SearchResultViewHolder(View itemView) {
            super(itemView);

            avatar = (ImageView) itemView.findViewById(AppResources.IdRes.imgHead);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes.tvName);
            labelLayout = (LabelLayout) itemView.findViewById(AppResources.IdRes.labelLayout);
            intro = (TextView) itemView.findViewById(AppResources.IdRes.tvIntro);

            // One listener per holder, registered at creation. Because the holder handles the
            // click itself, no new listener object is made on each bind.
            itemView.setOnClickListener(this);
        }

        SearchResultViewHolder(ViewGroup container) {
            this(LayoutInflater.from(container.getContext())
                    .inflate(AppResources.LayoutRes.item_fortuneteller_search_result, container, false));
        }

        /**
         * 数据绑定
         *
         * @param bean 数据
         */
        void bind(SearchResultBean.DataBean bean) {
            ImageLoader.loadRoundedUrl(itemView.getContext(), avatar, bean.headImage);
            nameView.setText(bean.nickName);
            intro.setText(bean.intro);
            // tag is a comma-separated string split into one label per entry, so "a,b" gives two
            // labels. A null tag passes null to LabelLayout instead of calling split on null.
            labelLayout.setText(bean.tag == null ? null : bean.tag.split(","));
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped when no listener is set. The position is read at click time, so
            // it matches the item's current place in the adapter.
            if (null != onItemClickListener) {
                onItemClickListener.onItemClick(itemView, FortunetellerSearchResultListAdapter.this, getAdapterPosition());
            }
        }
    }
}
