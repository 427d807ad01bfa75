/*
 * Builds each page of an image banner. A view the pager hands back is reused as an ImageView;
 * otherwise a new one is made. Each page then gets 11 dp side padding, a click handler and a
 * rounded image loaded from the item's image URL. Clicks go to the inherited listener, when set,
 * with the parent cast to ViewPager and this page's position.
 */
package com.nc.home.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.utils.DensityUtils;
import com.common.utils.ImageLoader;
import com.core.bean.BannerBean;

import java.util.List;

public class HomeExpertBannerAdapter extends BannerAdapter {

    public HomeExpertBannerAdapter(Context context, List<BannerBean.DataBean> dataKeys) {
        super(context, dataKeys);
    }

    @Override
    public View createView(final ViewGroup parent, View convertView, final int position) {
        // A recycled view can be cast straight to ImageView because this method returns nothing
        // but ImageViews.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(parent.getContext());
        }

        final ImageView mLayout = imageView;
        int padding = DensityUtils.dp2px(parent.getContext(), 11f);
        // Relative padding makes start and end follow the layout direction, while top and bottom
        // stay 0.
        mLayout.setPaddingRelative(padding, 0, padding, 0);
        // A new listener is set on every call so that the captured position matches the page just
        // bound, even when the view is recycled.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick((ViewPager)parent,v, position);
            }
        });
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        BannerBean.DataBean dataBean = (BannerBean.DataBean) getItem(position);
        ImageLoader.loadRoundedUrl(parent.getContext(), imageView, dataBean.image, 5);

        return imageView;
    }

}
