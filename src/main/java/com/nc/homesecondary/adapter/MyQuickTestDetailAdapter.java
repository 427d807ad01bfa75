/*
 * Shows a page of quick-test order rows, each with order number, status text, avatar, nickname,
 * price and creation time. onCreateViewHolder and onBindViewHolder hand off to newViewHolder and
 * bindItem, which build an OrderViewHolder and fill it from the item the base class holds at that
 * position. Only the "view order" link is clickable, and its click goes to the listener set
 * through setListener, together with this adapter and the row's adapter position.
 */
package com.nc.homesecondary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.ImageLoader;
import com.core.bean.QTOrderMasterListBean;
import com.nc.homesecondary.AppResources;

import tzy.base.BasePageAdapter;

public class MyQuickTestDetailAdapter extends BasePageAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because newViewHolder only ever creates OrderViewHolder instances.
        bindItem((OrderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }


    class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView orderNumber;
        TextView orderStatus;
        ImageView thumb;
        TextView title;
        TextView price;
        TextView time;
        TextView checkDetail;

        public OrderViewHolder(View itemView) {
            super(itemView);
            orderNumber = (TextView) itemView.findViewById(AppResources.Id.order_number);
            orderStatus = (TextView) itemView.findViewById(AppResources.Id.order_status);
            thumb = (ImageView) itemView.findViewById(AppResources.Id.img_thumb);
            title = (TextView) itemView.findViewById(AppResources.Id.title);
            price = (TextView) itemView.findViewById(AppResources.Id.price);
            time = (TextView) itemView.findViewById(AppResources.Id.time);
            checkDetail = (TextView) itemView.findViewById(AppResources.Id.check_detail);

            // Only the detail link is wired, so a tap elsewhere on the row does nothing here.
            checkDetail.setOnClickListener(this);
        }

        public OrderViewHolder(ViewGroup parent) {
            // Inflating against parent without attaching gives the row the RecyclerView's layout
            // params and leaves attaching it to the RecyclerView.
            this(LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.Layout.item_my_qtest_master, parent, false));
        }

        public void bind(QTOrderMasterListBean.DataBean data) {
            orderNumber.setText(data.orderno);
            orderStatus.setText(data.getOrderDetailStatus());
            ImageLoader.loadRoundedUrl(itemView.getContext(), thumb, data.headimage, AppResources.Drawable2.head_portrait_replace2, 3);
            title.setText(data.nickname);
            // The amount is appended after a yuan sign, so a value of 29.9 shows as ¥29.9.
            price.setText("¥" + data.acutalmoney);
            time.setText(data.createtime);

            //状态 1、2、3 显示查看订单入口，其余隐藏
            switch (data.status) {
                // status must be non-null, because a switch on a null String throws
                // NullPointerException; any other value, including an empty string, goes to
                // default.
                case "2":
                case "3":
                case "1":
                    checkDetail.setVisibility(View.VISIBLE);
                    checkDetail.setText("查看订单");
                    break;

                default:
                    // GONE rather than INVISIBLE, so the hidden link takes up no space in the row.
                    checkDetail.setVisibility(View.GONE);
                    break;

            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == AppResources.Id.check_detail) {
                if (listener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder's
                    // position is not yet known, and that value is passed on as is.
                    listener.onItemClick(v, MyQuickTestDetailAdapter.this, getAdapterPosition());
                }
            }
        }
    }

    public void bindItem(OrderViewHolder holder, int position) {
        holder.bind((QTOrderMasterListBean.DataBean) getItem(position));
    }


    public OrderViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(parent);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, MyQuickTestDetailAdapter adapter, int position);
    }

    /**
     * Stays null until setListener is called, and link clicks are ignored while it is null.
     */
    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
