/*
 * Banner pager adapter that shows one image per item, stretched to fill the page with FIT_XY, and
 * passes clicks on it to its base class's listener together with the item's position.
 */
package com.nc.home.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.utils.ImageLoader;
import com.core.bean.BannerBean;

import java.util.List;

import tzy.viewpager.IndicateViewPager;

/**
 * 轮播广告: 每页一张图片, 点击时回调 OnIndicateItemListener
 */
public class BannerAdapter extends IndicateViewPager.SimpleIndicatePagerAdapter<BannerBean.DataBean> {

    public BannerAdapter(Context context, List<BannerBean.DataBean> banners) {
        super(context, banners);
    }

    @Override
    public View createView(final ViewGroup parent, View recycledView, final int position) {
        // A recycled view is cast back and reused; this method only ever creates ImageViews.
        ImageView imageView = recycledView == null ? new ImageView(parent.getContext()) : (ImageView) recycledView;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The click listener is set again on each call so the captured position matches the
        // current item. listener is read at click time, so one set after binding still takes
        // effect.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick((ViewPager) parent, v, position);
            }
        });
        ImageLoader.loadUrl(parent.getContext(), imageView, getItem(position).image);
        return imageView;
    }
}
