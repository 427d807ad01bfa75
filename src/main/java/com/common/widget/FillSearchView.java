/*
 * A SearchView that, while expanded, takes all the width its parent allows. It turns an AT_MOST
 * width spec into EXACTLY with the same size before measuring, and measures normally while
 * iconified.
 */
package com.common.widget;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

/**
 * 填充有限大小的SearchView
 *
 */
public class FillSearchView extends SearchView {

    public FillSearchView(Context context) {
        super(context);
    }

    public FillSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FillSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isIconified()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            final int Width = MeasureSpec.getSize(widthMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);

            // UNSPECIFIED and EXACTLY specs pass through unchanged.
            if (widthMode == MeasureSpec.AT_MOST) {
                widthMode = MeasureSpec.EXACTLY;
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(Width, widthMode), heightMeasureSpec);
        }
    }
}
