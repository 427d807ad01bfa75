/*
 * Non-paged adapter for skill entries, each row showing a title and content text. bindHolder does
 * not pass the position on. bind looks up its item by the holder's adapter position and casts it
 * to MasterDetailInfoBean.DataBean.
 */
package com.nc.fortuneteller.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.bean.MasterDetailInfoBean;
import com.nc.fortuneteller.AppResources;

import tzy.base.BaseRecyclerAdapter;

public class SkillAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public void bindHolder(ViewHolder holder, int position) {
        holder.bind();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView content;

        public ViewHolder(ViewGroup container) {
            // attachToRoot is false, so RecyclerView attaches the row itself.
            this(LayoutInflater.from(container.getContext())
                    .inflate(AppResources.LayoutRes.item_fortuneteller_details_skill, container, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once here, so bind only sets text when a row is recycled.
            title = (TextView) itemView.findViewById(AppResources.IdRes.title);
            content = (TextView) itemView.findViewById(AppResources.IdRes.content);
        }

        /**
         * 数据绑定
         */
        void bind() {

            // The cast assumes the adapter data holds only MasterDetailInfoBean.DataBean items.
            MasterDetailInfoBean.DataBean bean = (MasterDetailInfoBean.DataBean) getItem(getAdapterPosition());

            title.setText(bean.title);

            content.setText(bean.content);
        }
    }
}
