/*
 * Binds quick-test order rows from QTOrderListBean items: order number, content, amount with a
 * currency sign, creation time, a rounded cover image and a status line. Type "3" orders show a
 * fixed status text, or an expired text when isExpired holds, and no action button. For other
 * types the button is always shown, and its label depends on status and on whether user info is
 * complete. The button is the only click target, and it reports to the listener given through
 * setListener.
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
import com.core.bean.QTOrderListBean;
import com.nc.homesecondary.AppResources;

import java.text.ParseException;
import java.util.Date;

import tzy.base.BasePageAdapter;

public class MyQuickTestAdapter extends BasePageAdapter {

    OnQuickTestItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((QuickTestHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setListener(OnQuickTestItemClickListener listener) {
        this.listener = listener;
    }

    public QuickTestHolder createHolder(ViewGroup parent, int viewType) {
        return new QuickTestHolder(parent);
    }

    public void bindHolder(QuickTestHolder holder, int position) {
        // The raw BasePageAdapter type does not enforce the item type, so each item must be a
        // QTOrderListBean.DataBean.
        QTOrderListBean.DataBean item = (QTOrderListBean.DataBean) getItem(position);
        holder.bind(item);
    }

    class QuickTestHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView orderNumberView;
        TextView statusView;
        ImageView thumbView;
        TextView titleView;
        TextView priceView;
        TextView timeView;
        TextView detailButton;

        public QuickTestHolder(View itemView) {
            super(itemView);
            orderNumberView = itemView.findViewById(AppResources.Id.order_number);
            statusView = itemView.findViewById(AppResources.Id.order_status);
            thumbView = itemView.findViewById(AppResources.Id.img_thumb);
            titleView = itemView.findViewById(AppResources.Id.title);
            priceView = itemView.findViewById(AppResources.Id.price);
            timeView = itemView.findViewById(AppResources.Id.time);
            detailButton = itemView.findViewById(AppResources.Id.check_detail);
            detailButton.setOnClickListener(this);
        }

        public QuickTestHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.item_my_qtest, parent, false));
        }

        public void bind(QTOrderListBean.DataBean data) {
            orderNumberView.setText(data.orderno);
            ImageLoader.loadRoundedUrl(itemView.getContext(), thumbView, data.coverurl, AppResources.Mipmap.img_question_default, 3);
            titleView.setText(data.content);
            // The sign is prefixed without checking whether actualmoney is empty.
            priceView.setText("¥" + data.actualmoney);
            timeView.setText(data.createtime);
            statusView.setText(statusText(data));
            // Type "3" hides the button regardless of status. Every other type shows it, so each
            // bind resets the visibility a reused holder may carry.
            if ("3".equals(data.type)) {
                detailButton.setVisibility(View.GONE);
            } else {
                detailButton.setVisibility(View.VISIBLE);
                // Status "0" gets the pay label. Every other status uses isUserInfoCompleted to
                // choose between the complete-info label and the details label.
                switch (data.status) {
                    case "0":
                        detailButton.setText("去支付");
                        break;
                    default:
                        if (!data.isUserInfoCompleted()) {//用户信息未完善
                            detailButton.setText("完善信息");
                        } else {
                            detailButton.setText("查看详情");
                        }
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Only the detail button is given this listener. The callback receives the current
            // adapter position, which can be RecyclerView.NO_POSITION during removal.
            if (v.getId() == AppResources.Id.check_detail) {
                if (listener != null)
                    listener.onItemClick(v, MyQuickTestAdapter.this, getAdapterPosition());
            }
        }

        /**
         * Counts as expired only when type is "3", status is "3", and efficacytime is non-empty
         * and earlier than the current time in milliseconds. A ParseException yields false.
         * statusText already checks the type before calling this method.
         */
        private boolean isExpired(QTOrderListBean.DataBean data) {
            boolean expired = false;
            try {
                if ("3".equals(data.type)
                        && "3".equals(data.status)
                        && !TextUtils.isEmpty(data.efficacytime) && DateUtils.parseDateTime(data.efficacytime) < new Date().getTime()) {
                    expired = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return expired;
        }

        /**
         * Type "3" starts from a fixed status text and switches to the expired text when isExpired
         * holds. Other types use the bean's getOrderStatus().
         */
        private String statusText(QTOrderListBean.DataBean data) {
            String text = "";
            if ("3".equals(data.type)) {
                text = "已取消";
                if (isExpired(data))
                    text = "已失效";
            } else {
                text = data.getOrderStatus();
            }
            return text;
        }
    }

    public interface OnQuickTestItemClickListener {
        void onItemClick(View v, MyQuickTestAdapter adapter, int position);
    }
}
