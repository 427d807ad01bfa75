/*
 * Non-paged adapter for a photo list given at construction. Each row shows an image loaded from
 * the bean's URL, with its title below. A click on a row goes to the adapter's item click listener
 * along with the current adapter position. Binding passes only the position, and the holder
 * fetches and casts the item itself.
 */
package com.nc.fortuneteller.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.ImageLoader;
import com.core.bean.MasterDetailsImageBean;
import com.nc.fortuneteller.AppResources;

import java.util.List;

import tzy.base.BaseRecyclerAdapter;

public class FortunetellerImageAdapter extends BaseRecyclerAdapter {

    public FortunetellerImageAdapter(List<MasterDetailsImageBean.DataBean.ListBean> data) {
        super(data);
    }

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
        holder.bind(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView text;

        public ViewHolder(ViewGroup container) {
            this(LayoutInflater.from(container.getContext())
                    .inflate(AppResources.LayoutRes.item_fortuneteller_details_photo, container, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(AppResources.IdRes.image);
            text = (TextView) itemView.findViewById(AppResources.IdRes.text);

            // The listener is attached once, when the holder is created. getAdapterPosition is
            // read at click time, so the reported position follows the item after moves or inserts
            // instead of staying at the position it had when bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, FortunetellerImageAdapter.this, getAdapterPosition());
                }
            });
        }

        /**
         * 数据绑定
         */
        void bind(int position) {

            // The cast relies on the list passed to the constructor holding only ListBean items.
            MasterDetailsImageBean.DataBean.ListBean bean =
                    (MasterDetailsImageBean.DataBean.ListBean) getItem(position);

            ImageLoader.loadUrl(itemView.getContext(), image, bean.image,
                    AppResources.StringRes.master_details_default_photo_placeholder);

            text.setText(bean.title);
        }
    }
}
