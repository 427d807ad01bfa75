/*
 * RecyclerView adapter that binds each ServiceListBean.DataBean from the inherited getItem to an
 * item_common_fortuneteller row. It forwards row clicks to the inherited onItemClickListener
 * together with the adapter and the position. All rows share one view type, so the cast in
 * onBindViewHolder always holds.
 */
package com.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.ImageLoader;
import com.common.widget.LabelLayout;
import com.core.bean.ServiceListBean;
import com.lorrilia.prinonia.R;

import tzy.base.BasePageAdapter;

/**
 * 大师列表: 头像、名字、简介、标签、价格、解答数
 */
public class CommonFortunetellerListAdapter extends BasePageAdapter<ServiceListBean.DataBean, RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_fortuneteller, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(getItem(position));
    }

    /**
     * Caches the six child views found by id at construction and acts as the row's click listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView avatar;
        final TextView name;
        final TextView sketch;
        final LabelLayout labels;
        final TextView price;
        final TextView answers;

        ViewHolder(View itemView) {
            super(itemView);
            // The avatar view uses the id head_portrait.
            avatar = (ImageView) itemView.findViewById(R.id.head_portrait);
            name = (TextView) itemView.findViewById(R.id.name);
            sketch = (TextView) itemView.findViewById(R.id.sketch);
            labels = (LabelLayout) itemView.findViewById(R.id.labels);
            price = (TextView) itemView.findViewById(R.id.price);
            answers = (TextView) itemView.findViewById(R.id.answers);
            itemView.setOnClickListener(this);
        }

        void bind(ServiceListBean.DataBean data) {
            ImageLoader.loadUrlCropped(itemView.getContext(), avatar, data.headImage);
            name.setText(data.masterName);
            sketch.setText(data.sketch);
            // The labels are passed as one value to LabelLayout.setText.
            labels.setText(data.labels);
            // Price and answer count are inserted into formatted string resources, so their
            // display format is set by those strings.
            price.setText(itemView.getContext().getString(R.string.common_fortuneteller_price, data.price));
            answers.setText(itemView.getContext().getString(R.string.common_fortuneteller_answers, data.answersNum));
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped when no listener is set. The position is read at click time, so
            // it reflects any inserts or moves made after binding.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, CommonFortunetellerListAdapter.this, getAdapterPosition());
            }
        }
    }
}
