/*
 * Binds fortuneteller order rows in a paged RecyclerView list. Each row shows the avatar, the
 * usernick name, the consult type, the status, the price and a time line whose wording depends on
 * the order's type code. configure must run before the first holder is created, because each
 * holder's constructor reads the two button labels. It must also run before the first bind,
 * because formatPaidMoney reads orderType. Clicks on the two buttons go to the
 * OnOrderClickListener from configure, and other clicks on the row go to the onItemClickListener
 * inherited from BasePageAdapter.
 */
package com.nc.homesecondary.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.app.AppInfo;
import com.common.utils.DateUtils;
import com.common.utils.ImageLoader;
import com.core.bean.FortunetellerOrderListBean;
import com.nc.homesecondary.AppResources;

import java.text.ParseException;

import tzy.base.BasePageAdapter;

public class MyFortunetellerOrderAdapter extends BasePageAdapter<FortunetellerOrderListBean.DataBean, RecyclerView.ViewHolder> {
    /**
     * Labels for the two row buttons, read only when a holder is constructed. An empty or null
     * label hides that button and attaches no click handler, and changing a label later does not
     * affect holders that already exist.
     */
    String chatText;
    String chatText2;
    OnOrderClickListener listener;
    /**
     * List type code set by configure. formatPaidMoney compares it with "0" and "3", so it must be
     * non-null before any row is bound.
     */
    private String orderType;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FortunetellerOrderHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void configure(String chatText, String chatText2, OnOrderClickListener listener,String type) {
        this.chatText = chatText;
        this.chatText2 = chatText2;
        this.listener = listener;
        this.orderType = type;
    }

    /**
     * viewType is ignored, so every row uses the same holder class and layout.
     */
    public FortunetellerOrderHolder createHolder(ViewGroup parent, int viewType) {
        return new FortunetellerOrderHolder(parent);
    }

    public void bindHolder(FortunetellerOrderHolder holder, int position) {
        // The cast relies on every item in the page list being a
        // FortunetellerOrderListBean.DataBean.
        holder.bind((FortunetellerOrderListBean.DataBean) getItem(position));
    }

    /**
     * Caches the row's views once per inflated layout. RecyclerView reuses holders, so any view
     * that bind leaves untouched keeps the state set for the order previously bound to this
     * holder.
     */
    class FortunetellerOrderHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView avatarView;
        TextView nameView;
        TextView projectView;
        TextView statusView;
        TextView priceView;
        TextView timeView;
        Button chatButton;
        Button chatButton2;

        FortunetellerOrderHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(AppResources.Id.head_portrait);
            nameView = itemView.findViewById(AppResources.Id.name);
            projectView = itemView.findViewById(AppResources.Id.project);
            statusView = itemView.findViewById(AppResources.Id.status);
            priceView = itemView.findViewById(AppResources.Id.price);
            timeView = itemView.findViewById(AppResources.Id.time);
            chatButton = (Button) itemView.findViewById(AppResources.Id.chat);
            // The label and listener are fixed here, once per holder. Later, bind may change only
            // the button's visibility.
            chatButton.setText(chatText);
            if (!TextUtils.isEmpty(chatText)) {
                chatButton.setVisibility(View.VISIBLE);
                chatButton.setOnClickListener(this);
            } else {
                chatButton.setVisibility(View.GONE);
            }
            chatButton2 = (Button) itemView.findViewById(AppResources.Id.chat2);
            chatButton2.setText(chatText2);
            if (!TextUtils.isEmpty(chatText2)) {
                chatButton2.setVisibility(View.VISIBLE);
                chatButton2.setOnClickListener(this);
            } else {
                chatButton2.setVisibility(View.GONE);
            }
            // The whole row is also a click target. onClick tells it apart from the buttons by
            // view id.
            itemView.setOnClickListener(this);
        }

        FortunetellerOrderHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.item_my_order_finished, parent, false));
        }

        void bind(FortunetellerOrderListBean.DataBean data) {
            ImageLoader.loadUrlCropped(itemView.getContext(), avatarView, data.headimage, AppResources.Mipmap.default_my_order_head_portrait);
            nameView.setText(data.usernick);
            projectView.setText("咨询项目：" + data.typename);
            statusView.setText(data.getOrderStatus());
            priceView.setText(formatPaidMoney(data));

            // Each type code picks its own time text. A code other than "0" to "3" leaves timeView
            // and both buttons as the previous binding of this holder set them.
            switch (data.type) {
                case "0":
                    timeView.setText(formatAcceptedOrPaid(data.overtime,data.paytime));
                    // For types 0, 2 and 3, the first button's visibility follows
                    // AppInfo.isLogEnabled() and overrides the choice the constructor made from
                    // chatText. Type 1 leaves the button as it was.
                    if (!AppInfo.isLogEnabled()) {
                        chatButton.setVisibility(View.GONE);
                    } else {
                        chatButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case "1":
                    timeView.setText(formatConsultFinished(data.expiretime,data.effecttime,data.servicetime));
                    break;
                case "2":
                    if (!AppInfo.isLogEnabled()) {
                        chatButton.setVisibility(View.GONE);
                    } else {
                        chatButton.setVisibility(View.VISIBLE);
                    }
                    timeView.setText(formatReviewDeadline(data.expiretime));
                    break;
                case "3":
                    if (!AppInfo.isLogEnabled()) {
                        chatButton.setVisibility(View.GONE);
                    } else {
                        chatButton.setVisibility(View.VISIBLE);
                    }
                    timeView.setText(formatOrderStatus(data.createtime, data.paytime, data.expiretime, data.paystatus));
                    // Only type 3 toggles the second button, and it shows the button only for paid
                    // orders.
                    if (!data.isPaid()) {
                        chatButton2.setVisibility(View.GONE);
                    } else {
                        chatButton2.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            // Routes by view id: the first button calls onItemClick, the second calls onChatClick,
            // and any other view calls the inherited row listener. getAdapterPosition() can be
            // RecyclerView.NO_POSITION while the row is being removed, and receivers get that
            // value as is.
            if (v.getId() == AppResources.Id.chat) {
                //返回操作按钮点击
                if (listener != null) {
                    listener.onItemClick(v, MyFortunetellerOrderAdapter.this, getAdapterPosition());
                }
            } else if (v.getId() == AppResources.Id.chat2) {
                if (listener != null) {
                    listener.onChatClick(v, MyFortunetellerOrderAdapter.this, getAdapterPosition());
                }
            } else {
                //点击整个Item
                if (onItemClickListener != null) onItemClickListener.onItemClick(v, MyFortunetellerOrderAdapter.this, getAdapterPosition());
            }
        }

        /**
         * Adds the value from DateUtils.parseHours(hoursString) to the parsed datetime and formats
         * the sum, so both values must be in the same unit. If either string is empty or any
         * exception occurs while parsing, the result is an empty string. A sum of exactly 0 is
         * also treated as a failure.
         */
        private String formatCombinedTime(String datetimeString,String hoursString) {
            String timestamp = "";
            if (!TextUtils.isEmpty(datetimeString) && !TextUtils.isEmpty(hoursString)) {
                long combinedTime = 0;
                try {
                    long time = DateUtils.parseDateTime(datetimeString);
                    long hours = DateUtils.parseHours(hoursString);
                    combinedTime = time + hours;
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (combinedTime != 0) {
                    timestamp = DateUtils.formatDateTime(combinedTime);
                }
            }
            return timestamp;
        }

        /**
         * Prefers the given expiretime and derives a deadline from effecttime plus servicetime
         * only when expiretime is empty. If nothing usable comes out, the empty result is returned
         * without the suffix.
         */
        private String formatConsultFinished(String expiretime, String effecttime,String servicetime) {
            if (TextUtils.isEmpty(expiretime)) {
                expiretime = formatCombinedTime(effecttime,servicetime);
            }
            if (!TextUtils.isEmpty(expiretime)) {
                expiretime = expiretime + "前完成咨询";
            }
            return expiretime;
        }

        private static final int SHORT_HOURS = 4;//小时

        /**
         * Parses the time, adds SHORT_HOURS converted by DateUtils.hoursToMillis, and formats the
         * result. A time that parses to T therefore shows as T plus four hours. Empty input or a
         * parse failure gives an empty string.
         */
        private String formatPlusShort(String datetimeString) {
            String timestamp = "";
            if (TextUtils.isEmpty(datetimeString)) {
                return timestamp;
            }
            long time =0;
            try {
                time = DateUtils.parseDateTime(datetimeString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (time != 0) {
                long plusTime = time + DateUtils.hoursToMillis(SHORT_HOURS);
                timestamp = DateUtils.formatDateTime(plusTime);
            }
            return timestamp;
        }

        private String formatPaymentDeadline(String createtime) {
            String datetime = formatPlusShort(createtime);
            if (!TextUtils.isEmpty(createtime))
                datetime = datetime + "前完成付款";
            return datetime;
        }

        /**
         * Shows overtime with its suffix when present, otherwise paytime with a different suffix,
         * otherwise an empty string. Neither time is parsed; both are shown as received.
         */
        private String formatAcceptedOrPaid(String overtime, String paytime) {
            if (!TextUtils.isEmpty(overtime)) {
                return overtime + "前接单";
            }
            return !TextUtils.isEmpty(paytime) ? paytime + "已付款" : "";
        }

        private static final int LONG_HOURS = 48;//小时

        /**
         * Follows the same parse, add and format path as formatPlusShort but uses LONG_HOURS, so a
         * parsed time T becomes T plus 48 hours.
         */
        private String formatPlusLong(String datetimeString) {
            String timestamp = "";
            if (TextUtils.isEmpty(datetimeString))
                return timestamp;

            long time =0;
            try {
                time = DateUtils.parseDateTime(datetimeString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (time != 0) {
                long plusTime = time + DateUtils.hoursToMillis(LONG_HOURS);
                timestamp = DateUtils.formatDateTime(plusTime);
            }
            return timestamp;
        }

        /**
         * bind passes the order's expiretime here. The suffix is added only when formatPlusLong
         * produced text, so empty or unparseable input shows nothing.
         */
        private String formatReviewDeadline(String paytime) {
            String datetime = formatPlusLong(paytime);
            if (!TextUtils.isEmpty(datetime))
                datetime = datetime + "前评价";
            return datetime;
        }

        /**
         * paystatus "0" shows createtime plus four hours with a suffix; if createtime is empty or
         * unparseable, only the suffix remains. paystatus "1" shows expiretime if present,
         * otherwise paytime, each as received with its own suffix. Any other code gives an empty
         * string.
         */
        private String formatOrderStatus(String createtime, String paytime, String expiretime, String paystatus) {
            String text = "";
            switch (paystatus) {
                case "0"://待支付
                    text = formatPlusShort(createtime) + "失效";
                    break;
                case "1"://已支付
                    if (!TextUtils.isEmpty(expiretime)) {
                        text = expiretime + "完成";
                    } else {
                        text = paytime + "付款";
                    }
                    break;
            }
            return text;
        }

        @Deprecated
        private String formatYen(String price, String formatPrice) {
            String text = price;
            if (!TextUtils.isEmpty(formatPrice))
                text = formatPrice;
            if (!TextUtils.isEmpty(text))
                text = "¥" + text;
            return text;
        }

        /**
         * List type "0", and list type "3" while paystatus is "0", show paymoney; every other case
         * shows actualmoney. For example, orderType "3", paystatus "1" and actualmoney "120" give
         * "¥120". An empty amount returns null, which TextView.setText displays as empty text.
         */
        private String formatPaidMoney(FortunetellerOrderListBean.DataBean data) {
            String price;
            if (orderType.equals("0")) {
                price = data.paymoney;
            } else if (orderType.equals("3")
                    && "0".equals(data.paystatus)) {
                price = data.paymoney;
            } else {
                price = data.actualmoney;
            }
            if (!TextUtils.isEmpty(price)) {
                price = "¥" + price;
            } else {
                price = null;
            }
            return price;
        }
    }

    /**
     * Receives the two button clicks. The adapter is passed along so the receiver can look up the
     * item at the given position.
     */
    public interface OnOrderClickListener {
        void onItemClick(View v, MyFortunetellerOrderAdapter adapter, int position);

        void onChatClick(View v, MyFortunetellerOrderAdapter adapter, int position);
    }
}
