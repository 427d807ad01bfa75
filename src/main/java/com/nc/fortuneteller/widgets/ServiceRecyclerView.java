/*
 * Caps the list's measured height with a limit that can be set at run time; zero, the default,
 * leaves measuring unchanged.
 */
package com.nc.fortuneteller.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 服务列表：高度不超过 maxHeight，超出部分滚动
 */
public class ServiceRecyclerView extends RecyclerView {

    private int maxHeight;

    public ServiceRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // requestLayout makes the new cap take effect on the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            // Replaces the parent's height spec outright: with maxHeight 600 the list may measure
            // up to 600 px whatever the parent offered.
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
