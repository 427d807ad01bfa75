/*
 * Shows account transaction records from the paged base adapter, splitting them into two row
 * layouts by the income flag. Income rows show a title, a "+" amount and a time. Other rows also
 * show an order number and use a "-" amount.
 */
package com.nc.homesecondary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.bean.AccountWaterBean;
import com.nc.homesecondary.AppResources;

import tzy.base.BasePageAdapter;

/**
 * 帐户明细列表
 */
public class AccountWaterAdapter extends BasePageAdapter<AccountWaterBean.DataBean, RecyclerView.ViewHolder> {
    private static final int TYPE_IN = 0;
    private static final int TYPE_OUT = 1;

    @Override
    public int getItemViewType(int position) {
        AccountWaterBean.DataBean itemData= getItem(position);
        // Each record's `isIncome` flag decides the view type, which in turn picks the layout and
        // holder built in `onCreateViewHolder`.
        return itemData.isIncome()?TYPE_IN:TYPE_OUT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_IN:
                holder = new MoneyInViewHolder(parent);
                break;
            case TYPE_OUT:
                holder = new MoneyOutViewHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class tells which bind to run. Each holder looks up its own record by
        // adapter position.
        if (holder instanceof MoneyInViewHolder) {
            ((MoneyInViewHolder) holder).bindData();
        } else if (holder instanceof MoneyOutViewHolder) {
            ((MoneyOutViewHolder) holder).bindData();
        }
    }

    public class MoneyInViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView amountView;
        TextView timeView;
        public MoneyInViewHolder(View itemView) {
            super(itemView);
            titleView=(TextView)itemView.findViewById(AppResources.Id.title);
            amountView=(TextView)itemView.findViewById(AppResources.Id.in_money);
            timeView=(TextView)itemView.findViewById(AppResources.Id.time);
        }

        public MoneyInViewHolder(ViewGroup parent){
            this(LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.item_account_water_in,parent,false));
        }

        void bindData() {
            AccountWaterBean.DataBean itemData= getItem(getAdapterPosition());
            titleView.setText(itemData.remark);
            // The sign is added here and is not part of the data: `money` is shown as stored, with
            // "+" in front.
            amountView.setText("+"+itemData.money);
            timeView.setText(itemData.createtime);

        }

    }

    public class MoneyOutViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView amountView;
        TextView orderNumberView;
        TextView timeView;

        public MoneyOutViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(AppResources.Id.title);
            amountView = (TextView) itemView.findViewById(AppResources.Id.out_money);
            orderNumberView = (TextView) itemView.findViewById(AppResources.Id.order_number);
            timeView = (TextView) itemView.findViewById(AppResources.Id.time);
        }

        public MoneyOutViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.item_account_water_out, parent, false));
        }

        void bindData() {
            AccountWaterBean.DataBean itemData= getItem(getAdapterPosition());
            titleView.setText(itemData.remark);
            // Outgoing rows prefix the stored amount with "-", so `money` is expected without its
            // own sign.
            amountView.setText("-"+itemData.money);
            // A fixed label is placed before the order number from the record.
            orderNumberView.setText("订单编号：" + itemData.orderno);
            timeView.setText(itemData.createtime);
        }

    }


}
