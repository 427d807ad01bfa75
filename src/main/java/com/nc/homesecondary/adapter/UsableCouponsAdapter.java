/*
 * Lists the coupons usable for an order and lets the user pick at most one: clicking a row selects
 * its coupon, and clicking the selected row clears the choice. The chosen id lives in the adapter;
 * each bind compares the row's id against it to show 已选择 or 使用, and every change redraws all rows
 * before the listener hears of it.
 */
package com.nc.homesecondary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.bean.CouponListBean;
import com.nc.homesecondary.AppResources;

import tzy.base.BasePageAdapter;

/**
 * 下单时可用的优惠券：点击选择一张，再次点击取消选择
 */
public class UsableCouponsAdapter extends BasePageAdapter<CouponListBean.DataBean, UsableCouponsAdapter.CouponHolder> {

    /**
     * Id of the chosen coupon, or null when none is chosen; rows match it with equals, so an equal
     * id string from another object still counts.
     */
    private String selectedId;
    private OnCouponSelectListener listener;

    public void setOnCouponSelectListener(OnCouponSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Also callable from outside to preselect a coupon or clear the choice with null; every row is
     * redrawn because the previously selected row is not tracked.
     */
    public void selectCoupon(String couponId) {
        selectedId = couponId;
        notifyDataSetChanged();
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.item_coupons, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        holder.bind(getItem(position));
    }

    class CouponHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView amountView;
        TextView conditionView;
        TextView nameView;
        TextView statusView;

        CouponHolder(View itemView) {
            super(itemView);
            itemView.findViewById(AppResources.Id.coupons_bg).setBackgroundResource(AppResources.Drawable2.coupons_usable);
            amountView = (TextView) itemView.findViewById(AppResources.Id.coupons);
            conditionView = (TextView) itemView.findViewById(AppResources.Id.condition);
            nameView = (TextView) itemView.findViewById(AppResources.Id.coupons_name);
            statusView = (TextView) itemView.findViewById(AppResources.Id.coupons_status);
            itemView.setOnClickListener(this);
        }

        void bind(CouponListBean.DataBean data) {
            // For example iminus 10 and limit 100 show ¥10 and 满100元可用.
            amountView.setText("¥" + data.iminus);
            conditionView.setText("满" + data.limit + "元可用");
            nameView.setText(data.name);
            statusView.setText(data.id.equals(selectedId) ? "已选择" : "使用");
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            CouponListBean.DataBean coupon = getItem(position);
            boolean cancel = coupon.id.equals(selectedId);
            // Selecting B while A is chosen simply replaces A: selectedId goes from A to B, and
            // the listener gets onCouponSelected for B and no cancel call for A.
            selectCoupon(cancel ? null : coupon.id);
            // The selection is already updated and redrawn when the listener runs, and it changes
            // even when no listener is set.
            if (listener != null) {
                if (cancel) {
                    listener.onCouponCancelled(position, coupon);
                } else {
                    listener.onCouponSelected(position, coupon);
                }
            }
        }
    }

    public interface OnCouponSelectListener {
        void onCouponSelected(int position, CouponListBean.DataBean coupon);

        void onCouponCancelled(int position, CouponListBean.DataBean coupon);
    }
}
