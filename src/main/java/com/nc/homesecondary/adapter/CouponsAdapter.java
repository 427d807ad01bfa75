/*
 * Shows the user's coupons for one status per adapter: usable, used or expired. The status is
 * fixed by a single setStatus call and read in each holder's constructor, so it must be set before
 * the RecyclerView creates any holder. The constructor applies that status's background, stamp and
 * button once, and bindCoupon only fills in the per-coupon text. Only usable coupons get a
 * clickable button, which reports through CouponClickListener without a position.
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
import com.common.utils.DensityUtils;
import com.common.utils.SpanUtils;
import com.core.bean.CouponListBean;
import com.nc.homesecondary.AppResources;

import tzy.base.BasePageAdapter;

public class CouponsAdapter extends BasePageAdapter {

    public static final int TYPE_USABLE = 0;
    public static final int TYPE_USED = 1;
    public static final int TYPE_EXPIRED = 2;
    /**
     * The full date is used for the start of the validity range and the short date for its end.
     */
    private static final String DATE_FORMAT = "yyyy.MM.dd";
    private static final String SHORT_DATE_FORMAT = "MM.dd";

    CouponClickListener listener;
    /**
     * -1 means not set yet; any other value locks it.
     */
    int status = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CouponViewHolder) holder, position);
    }

    /**
     * Throws on a second call once a status other than -1 is stored. Holders already created keep
     * the style of the status they were built with.
     */
    public void setStatus(int status) {
        if (this.status != -1) {
            throw new IllegalStateException("can not repeat invoke");
        }
        this.status = status;
    }

    public void setListener(CouponClickListener listener) {
        this.listener = listener;
    }

    public CouponViewHolder createHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(parent);
    }

    public void bindHolder(CouponViewHolder holder, int position) {
        holder.bindCoupon((CouponListBean.DataBean) getItem(position));
    }

    class CouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView background;
        View contentBg;
        TextView amountView;
        TextView conditionView;
        TextView timeView;
        TextView nameView;
        TextView statusView;

        CouponViewHolder(View itemView) {
            super(itemView);
            background = (ImageView) itemView.findViewById(AppResources.Id.coupons_bg);
            contentBg = itemView.findViewById(AppResources.Id.content_bg);
            amountView = (TextView) itemView.findViewById(AppResources.Id.coupons);
            conditionView = (TextView) itemView.findViewById(AppResources.Id.condition);
            timeView = (TextView) itemView.findViewById(AppResources.Id.coupons_time);
            nameView = (TextView) itemView.findViewById(AppResources.Id.coupons_name);
            statusView = (TextView) itemView.findViewById(AppResources.Id.coupons_status);

            // A status outside the three types, including the unset -1, matches no branch, so the
            // row keeps the layout's own look and gets no click handler.
            switch (status) {
                case TYPE_USABLE:
                    background.setImageResource(AppResources.Drawable2.coupons_usable);
                    contentBg.setBackgroundResource(AppResources.DrawableRes.shape_usable_coupons_content_bg);
                    statusView.setText("立即使用");
                    statusView.setBackgroundResource(AppResources.DrawableRes.shape_coupons_unused);
                    // The button gets 10dp of padding sideways and 5dp up and down, converted to
                    // pixels.
                    int paddingHorizontal = DensityUtils.dpToPx(statusView.getContext(), 10.0F);
                    int paddingVertical = DensityUtils.dpToPx(statusView.getContext(), 5.0F);
                    statusView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                    statusView.setOnClickListener(this);
                    break;
                case TYPE_USED:
                    background.setImageResource(AppResources.Drawable2.coupons_usable);
                    contentBg.setBackgroundResource(AppResources.DrawableRes.shape_usable_coupons_content_bg);
                    // Padding, text and click handler are reset so the stamp drawable fills the
                    // status view.
                    statusView.setPadding(0, 0, 0, 0);
                    statusView.setText(null);
                    statusView.setBackgroundResource(AppResources.Drawable2.coupons_used);
                    statusView.setOnClickListener(null);
                    break;
                case TYPE_EXPIRED:
                    background.setImageResource(AppResources.Drawable2.coupons_disabled);
                    contentBg.setBackgroundResource(AppResources.DrawableRes.shape_disabled_coupons_content_bg);
                    statusView.setPadding(0, 0, 0, 0);
                    statusView.setText(null);
                    statusView.setBackgroundResource(AppResources.Drawable2.coupons_expired);
                    statusView.setOnClickListener(null);
                    break;
            }
        }

        CouponViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.item_coupons, parent, false));
        }

        void bindCoupon(CouponListBean.DataBean data) {
            showAmount(amountView, data.iminus);
            showCondition(conditionView,data.limit);
            nameView.setText(data.name);
            // Shows the range as the creation date in yyyy.MM.dd, a dash, then the end date in
            // MM.dd.
            timeView.setText(DateUtils.convertDateTime(DATE_FORMAT, data.createtime)
                    + "—" + DateUtils.convertDateTime(SHORT_DATE_FORMAT, data.endtime));
        }

        /**
         * Parses a decimal amount and truncates it toward zero, so "20.9" gives "20". An empty or
         * null value gives "", and a non-numeric one throws NumberFormatException.
         */
        private String parseAmount(String rawAmount) throws NumberFormatException {
            return TextUtils.isEmpty(rawAmount) ? "" : String.valueOf((int) Double.parseDouble(rawAmount));
        }

        /**
         * On a parse failure the error is printed and amount stays empty, so the view is not
         * updated at all.
         */
        private void showAmount(TextView amountView, String rawAmount) {
            String amount = "";
            try {
                amount = parseAmount(rawAmount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(amount)) {
                // Hands the currency sign, the amount and a 40sp size in pixels to
                // SpanUtils.setSecondSize.
                SpanUtils.setSecondSize(amountView, "¥", amount, DensityUtils.spToPx(amountView.getContext(), 40.0F));
            }
        }

        /**
         * Applies the same truncation to the minimum spend, so "100.0" gives "满100元可用". An empty
         * or unparsable limit leaves the view unchanged.
         */
        private void showCondition(TextView conditionView, String rawCondition) {
            String condition = "";
            try {
                condition = parseAmount(rawCondition);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(condition)) {
                conditionView.setText("满" + condition + "元可用");
            }
        }

        /**
         * Attached to the status view only for usable coupons.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onUseClicked();
            }
        }
    }

    public interface CouponClickListener {

        void onUseClicked();
    }
}
