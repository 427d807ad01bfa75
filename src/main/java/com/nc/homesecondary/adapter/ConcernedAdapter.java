/*
 * Shows the list of followed masters, one row each with avatar, name, tags and three counts. Taps
 * are routed by view. The chat text goes to the ItemListener set with setItemListener. A tap
 * anywhere else on the row goes to the base adapter's onItemClickListener. Both receive the
 * adapter position.
 */
package com.nc.homesecondary.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.app.AppInfo;
import com.common.utils.ImageLoader;
import com.common.widget.LabelLayout;
import com.core.bean.MasterListBean;
import com.nc.homesecondary.AppResources;

import tzy.base.BasePageAdapter;

public class ConcernedAdapter extends BasePageAdapter<MasterListBean.DataBean, RecyclerView.ViewHolder> {

    /**
     * Receives taps on the chat text only; while it is null those taps are ignored.
     */
    ItemListener itemListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ConcernedViewHolder) holder, position);
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public ConcernedViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ConcernedViewHolder(parent);
    }

    public void bindItem(ConcernedViewHolder holder, final int position) {
        MasterListBean.DataBean data = (MasterListBean.DataBean) getItem(position);
        holder.bindConcerned(data);
    }

    public interface ItemListener {

        /**
         * v is the tapped chat view and position is the row's adapter position.
         */
        void onItemAction(View v, ConcernedAdapter adapter, int position);
    }

    class ConcernedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView avatar;
        TextView nameView;
        LabelLayout labelLayout;
        TextView answersView;
        TextView concernView;
        TextView evaluateView;
        TextView chatView;

        ConcernedViewHolder(View root) {
            super(root);
            avatar = (ImageView) root.findViewById(AppResources.Id.head_portrait);
            nameView = (TextView) root.findViewById(AppResources.Id.name);
            labelLayout = (LabelLayout) root.findViewById(AppResources.Id.label);
            answersView = (TextView) root.findViewById(AppResources.Id.answer);
            concernView = (TextView) root.findViewById(AppResources.Id.concern);
            evaluateView = (TextView) root.findViewById(AppResources.Id.evaluate);
            chatView = (TextView) root.findViewById(AppResources.Id.chat);
            chatView.setOnClickListener(this);
            // The chat action stays visible only when AppInfo.isLogEnabled() returns true;
            // otherwise GONE removes it from the layout.
            if (!AppInfo.isLogEnabled()) {
                chatView.setVisibility(View.GONE);
            }
            root.setOnClickListener(this);
        }

        ConcernedViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.item_concerned, parent, false));
        }

        /**
         * Each count falls back to "0" when empty and fills the concern_count_text resource with a
         * word suffix. The result goes through Html.fromHtml so markup in that resource is
         * rendered.
         */
        void bindConcerned(MasterListBean.DataBean data) {
            ImageLoader.loadTransformedUrl(itemView.getContext(), avatar, data.headImage, AppResources.Drawable2.head_portrait_replace2, 10);
            nameView.setText(data.masterName);
            // An empty or null tag clears the labels by passing null; otherwise each
            // comma-separated part becomes one label.
            labelLayout.setText(TextUtils.isEmpty(data.tag) ? null : data.tag.split(","));
            answersView.setText(Html.fromHtml(itemView.getContext().getString(AppResources.StringRes.concern_count_text,
                    TextUtils.isEmpty(data.answersNum) ? "0" : data.answersNum, "解答")));
            concernView.setText(Html.fromHtml(itemView.getContext().getString(AppResources.StringRes.concern_count_text,
                    TextUtils.isEmpty(data.focusNum) ? "0" : data.focusNum, "关注")));
            evaluateView.setText(Html.fromHtml(itemView.getContext().getString(AppResources.StringRes.concern_count_text,
                    TextUtils.isEmpty(data.evaluationNum) ? "0" : data.evaluationNum, "评价")));
        }

        @Override
        public void onClick(View v) {
            // The chat text and the row root share this listener, so the view id decides which
            // callback runs.
            if (v.getId() == AppResources.Id.chat) {
                if (itemListener != null) {
                    itemListener.onItemAction(v, ConcernedAdapter.this, getAdapterPosition());
                }
            } else if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, ConcernedAdapter.this, getAdapterPosition());
            }
        }
    }
}
