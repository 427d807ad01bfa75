/*
 * Shows account money records as paged RecyclerView rows with a description, a time, a signed
 * amount and the resulting balance. The RecyclerView callbacks delegate to createItemHolder and
 * bindItem, and binding casts each item to a record bean. The record's isIncome result chooses the
 * sign and color of the amount.
 */
package com.nc.homesecondary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.bean.AccountRecordBean;
import com.nc.homesecondary.AppResources;

import tzy.base.BasePageAdapter;

public class MoneyDetailsAdapter extends BasePageAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates is a RecordViewHolder, so the cast holds.
        bindItem((RecordViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public RecordViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(parent);
    }

    public void bindItem(RecordViewHolder holder, int position) {
        // Items must be AccountRecordBean.DataBean.RecordBean instances.
        holder.bindRecord((AccountRecordBean.DataBean.RecordBean) getItem(position));
    }

    class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;
        TextView timeView;
        TextView earningsView;
        TextView balanceView;

        RecordViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(AppResources.Id.name);
            timeView = itemView.findViewById(AppResources.Id.time);
            earningsView = itemView.findViewById(AppResources.Id.earnings);
            balanceView = itemView.findViewById(AppResources.Id.balance);
        }

        RecordViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.item_money_record, parent, false));
        }

        /**
         * Fills all four text views on every bind, so a recycled row never keeps values from an
         * earlier record.
         */
        void bindRecord(AccountRecordBean.DataBean.RecordBean entry) {
            nameView.setText(entry.remark);
            timeView.setText(entry.createtime);
            // Income gets a leading "+" and one color, anything else gets "-" and another color.
            // For example, money 10 shows as "+10" for income and "-10" otherwise.
            if (entry.isIncome()) {
                earningsView.setTextColor(0xffcb8172);
                earningsView.setText("+" + entry.money);
            } else {
                earningsView.setTextColor(0xff62a259);
                earningsView.setText("-" + entry.money);
            }
            balanceView.setText(entry.balance);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
