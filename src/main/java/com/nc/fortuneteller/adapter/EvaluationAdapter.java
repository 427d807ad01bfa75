/*
 * Paged RecyclerView adapter for evaluation rows. onCreateViewHolder inflates an item layout into
 * an EvaluationViewHolder, and onBindViewHolder casts the item at that position to an evaluation
 * bean and hands it to the holder's bind. createHolder and bindHolder are public typed hooks, so
 * MaxEvaluationAdapter reuses all of the binding and changes only the count.
 */
package com.nc.fortuneteller.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.DateUtils;
import com.common.utils.ImageLoader;
import com.common.utils.ValidatorUtils;
import com.core.bean.MasterEvaluationListBean;
import com.nc.fortuneteller.AppResources;

import tzy.base.BasePageAdapter;

/**
 * 评价列表适配器
 */
public class EvaluationAdapter extends BasePageAdapter {

    /**
     * Pattern passed to DateUtils.convertDateTime so that only the year, month and day of
     * createTime are shown.
     */
    static final String DATE_FORMAT = "yyyy-MM-dd";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((EvaluationAdapter.EvaluationViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public EvaluationAdapter.EvaluationViewHolder createHolder(ViewGroup parent, int viewType) {
        return new EvaluationViewHolder(parent);
    }

    public void bindHolder(EvaluationAdapter.EvaluationViewHolder holder, int position) {
        // The cast assumes every item in the page data is a MasterEvaluationListBean.DataBean; any
        // other type throws ClassCastException here.
        holder.bind((MasterEvaluationListBean.DataBean) getItem(position));
    }

    class EvaluationViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView username;
        TextView evaluation;
        TextView time;
        TextView project;
        TextView masterReply;

        EvaluationViewHolder(View itemView) {
            super(itemView);

            avatar = (ImageView) itemView.findViewById(AppResources.IdRes.head_portrait);
            username = (TextView) itemView.findViewById(AppResources.IdRes.username);
            evaluation = (TextView) itemView.findViewById(AppResources.IdRes.evaluation);
            time = (TextView) itemView.findViewById(AppResources.IdRes.time);
            project = (TextView) itemView.findViewById(AppResources.IdRes.project);
            masterReply = (TextView) itemView.findViewById(AppResources.IdRes.master_reply);
        }

        EvaluationViewHolder(ViewGroup container) {
            // Inflates with attachToRoot false, so RecyclerView adds the row itself while the
            // parent's layout params still apply to it.
            this(LayoutInflater.from(container.getContext())
                    .inflate(AppResources.LayoutRes.item_evaluation, container, false));
        }

        /**
         * 数据绑定
         *
         * @param bean 数据
         */
        void bind(MasterEvaluationListBean.DataBean bean) {
            Context context = itemView.getContext();

            ImageLoader.loadUrlCropped(context, avatar, bean.avatar,
                    AppResources.StringRes.default_my_order_head_portrait);

            username.setText(ValidatorUtils.maskMiddle(bean.nickName));

            evaluation.setText(bean.content);

            project.setText(bean.typeName);

            time.setText(DateUtils.convertDateTime(DATE_FORMAT, bean.createTime));

            // Both branches set visibility and text because holders are recycled. Without the GONE
            // branch, a reply from a previously bound row would stay visible on a row that has
            // none.
            if (TextUtils.isEmpty(bean.masterReply)) {
                masterReply.setVisibility(View.GONE);
                masterReply.setText(null);
            } else {
                masterReply.setVisibility(View.VISIBLE);
                masterReply.setText(bean.masterName + "回复：" + bean.masterReply);
            }
        }
    }
}
