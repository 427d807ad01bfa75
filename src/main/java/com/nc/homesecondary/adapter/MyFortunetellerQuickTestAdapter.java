/*
 * Binds fortuneteller quick-test order rows: order number, question, amount, creation time, a
 * thumbnail and a status line. The status line and the single action button both depend on
 * isExpired, which is checked against the current clock on every bind. Only the action button is
 * wired for clicks, and it reports to the OnQuickTestClickListener given through setListener; the
 * row itself gets no click handler here.
 */
package com.nc.homesecondary.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.DateUtils;
import com.common.utils.ImageLoader;
import com.core.bean.QTMasterOrderListBean;
import com.nc.homesecondary.AppResources;

import java.text.ParseException;
import java.util.Date;

import tzy.base.BasePageAdapter;

public class MyFortunetellerQuickTestAdapter extends BasePageAdapter {
    OnQuickTestClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FortunetellerQuickTestHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setListener(OnQuickTestClickListener listener) {
        this.listener = listener;
    }

    public FortunetellerQuickTestHolder createHolder(ViewGroup parent, int viewType) {
        return new FortunetellerQuickTestHolder(parent);
    }

    public void bindHolder(FortunetellerQuickTestHolder holder, int position) {
        // The raw BasePageAdapter type does not enforce the item type, so every item must be a
        // QTMasterOrderListBean.DataBean for this cast to succeed.
        QTMasterOrderListBean.DataBean item = (QTMasterOrderListBean.DataBean) getItem(position);
        holder.bind(item);
    }

    class FortunetellerQuickTestHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView orderNumberView;
        TextView statusView;
        ImageView thumbView;
        TextView titleView;
        TextView priceView;
        TextView timeView;
        TextView detailButton;

        public FortunetellerQuickTestHolder(View itemView) {
            super(itemView);
            orderNumberView = itemView.findViewById(AppResources.Id.order_number);
            statusView = itemView.findViewById(AppResources.Id.order_status);
            thumbView = itemView.findViewById(AppResources.Id.img_thumb);
            titleView = itemView.findViewById(AppResources.Id.title);
            priceView = itemView.findViewById(AppResources.Id.price);
            timeView = itemView.findViewById(AppResources.Id.time);
            detailButton = itemView.findViewById(AppResources.Id.check_detail);
            // The listener is attached once per holder. bind changes only the button's text and
            // visibility.
            detailButton.setOnClickListener(this);
        }

        public FortunetellerQuickTestHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.item_my_qtest, parent, false));
        }

        public void bind(QTMasterOrderListBean.DataBean data) {
            orderNumberView.setText(data.orderno);
            ImageLoader.loadTransformedUrl(itemView.getContext(), thumbView, data.headimage, AppResources.Mipmap.default_my_order_head_portrait, 3);
            titleView.setText(data.question);
            // The amount is shown exactly as received, with no currency prefix.
            priceView.setText(data.acutalmoney);
            timeView.setText(data.createtime);
            statusView.setText(statusText(data));

            // An expired order never shows the button. Otherwise, status "2" shows the reply label
            // only when user info is complete, status "3" shows the details label, and any other
            // status hides the button. Because every branch sets visibility, a reused holder
            // carries no visibility over from its previous order.
            if (isExpired(data)) {
                detailButton.setVisibility(View.GONE);
            } else {
                switch (data.status) {
                    case "2":
                        if (data.isUserInfoComplete()) {
                            detailButton.setVisibility(View.VISIBLE);
                            detailButton.setText("回复");
                        } else {
                            detailButton.setVisibility(View.GONE);
                        }
                        break;
                    case "3":
                        detailButton.setVisibility(View.VISIBLE);
                        detailButton.setText("查看详情");
                        break;
                    default:
                        detailButton.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Only the detail button has this holder as its listener. The id check keeps any other
            // view from firing the callback.
            if (v.getId() == AppResources.Id.check_detail) {
                if (listener != null)
                    listener.onItemClick(v, MyFortunetellerQuickTestAdapter.this, getAdapterPosition());
            }
        }

        /**
         * An order is expired only when its type is "1", its status is "2", and its efficacytime
         * is non-empty and earlier than the current time in milliseconds. A ParseException counts
         * as not expired. For example, status "2" with an efficacytime one hour in the past
         * returns true, so the row shows the expired text and hides the button.
         */
        private boolean isExpired(QTMasterOrderListBean.DataBean data) {
            boolean expired = false;
            try {
                if ("1".equals(data.type)
                        && "2".equals(data.status)
                        && !TextUtils.isEmpty(data.efficacytime) && DateUtils.parseDateTime(data.efficacytime) < new Date().getTime()) {
                    expired = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return expired;
        }

        /**
         * The expired text takes precedence over the bean's own getMasterOrderStatus() text.
         */
        private String statusText(QTMasterOrderListBean.DataBean data) {
            return isExpired(data) ? "已失效" : data.getMasterOrderStatus();
        }
    }

    public interface OnQuickTestClickListener {
        void onItemClick(View v, MyFortunetellerQuickTestAdapter adapter, int position);
    }

}
