/*
 * Lists payment channels for the quick-test flow, inflating item_pay_type_qtest for each row and
 * keeping at most one row ticked. selectedPosition is shared by all holders. setData sets it to
 * the first row or -1, bind ticks the box whose position matches it, and a row tap moves it and
 * rebinds the row that lost the tick. getSelectedPosition exposes the choice to the caller.
 */
package com.nc.homesecondary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.CollectionUtils;
import com.common.utils.ImageLoader;
import com.core.bean.PayWayListBean;
import com.nc.homesecondary.AppResources;

import java.util.List;

import tzy.base.BaseRecyclerAdapter;

/**
 * 快速测评-支付方式适配器
 */
public class QTPayTypeAdapter extends BaseRecyclerAdapter {

    /**
     * Adapter position of the ticked channel, or -1 when the list is empty.
     */
    private int selectedPosition = -1;

    @Override
    public void setData(List data) {
        // Any non-empty data starts with position 0 ticked, so there is a default choice before
        // the user taps anything.
        if (CollectionUtils.size(data) > 0) {
            selectedPosition = 0;
        } else {
            selectedPosition = -1;
        }
        super.setData(data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((QTPayTypeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    class QTPayTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView icon;
        TextView name;
        CheckBox checkBox;

        QTPayTypeViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(AppResources.Id.item_pay_type_ic);
            name = (TextView) itemView.findViewById(AppResources.Id.item_pay_type_name);
            checkBox = (CheckBox) itemView.findViewById(AppResources.Id.item_pay_type_select);

            itemView.setOnClickListener(this);
        }

        QTPayTypeViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.Layout.item_pay_type_qtest, parent, false));
        }

        void bind(PayWayListBean.DataBean data) {
            ImageLoader.loadUrlWithPlaceholder(itemView.getContext(), data.image, 0, icon);
            name.setText(data.channel);
            checkBox.setChecked(selectedPosition == getAdapterPosition());
        }

        @Override
        public void onClick(View v) {
            // Example: if row 1 is ticked and row 3 is tapped, selectedPosition becomes 3, row 1
            // is rebound and shows unticked, and row 3's checkbox is ticked without a rebind. A
            // tap on the already ticked row leaves everything as it is.
            int prev = selectedPosition;
            int now = getAdapterPosition();
            if (now != prev) {
                selectedPosition = now;
                if (prev >= 0) {
                    // prev is -1 only when nothing was ticked, so there is no old row to refresh.
                    notifyItemChanged(prev);
                }
                checkBox.setChecked(true);
            }
        }

    }

    public void bindItem(QTPayTypeViewHolder holder, int position) {
        holder.bind((PayWayListBean.DataBean) getItem(position));
    }

    public QTPayTypeViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new QTPayTypeViewHolder(parent);
    }

    /**
     * Returns -1 after empty data, otherwise the index of the ticked channel.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
