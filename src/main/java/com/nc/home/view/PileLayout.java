/*
 * Lays out a row of 24dp avatars loaded from urls, each overlapping the previous by a third of its
 * width, starting at the left or, when rightToLeft is set, at the right. setUrls replaces all
 * children, and onMeasure and onLayout use the same overlap rule so the measured width fits the
 * placed children.
 */
package com.nc.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.utils.ImageLoader;

import java.util.List;

/**
 * 叠在一起的一排头像, 后一个压住前一个的一部分; 可从右向左排列
 */
public class PileLayout extends ViewGroup {
    private boolean rightToLeft;

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRightToLeft(boolean rightToLeft) {
        this.rightToLeft = rightToLeft;
        requestLayout();
    }

    public void setUrls(List<String> urls) {
        // Earlier avatars are dropped on each call; null urls leaves the row empty.
        removeAllViews();
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        if (urls != null) {
            for (String url : urls) {
                ImageView avatar = new ImageView(getContext());
                addView(avatar, new LayoutParams(size, size));
                ImageLoader.loadUrlCropped(getContext(), avatar, url);
            }
        }
    }

    private int getOverlap(int childWidth) {
        // Integer division: a 72 px child overlaps by 24.
        return childWidth / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            int childWidth = getChildAt(i).getMeasuredWidth();
            // Example: three 72 px avatars give 72 + 48 + 48 = 168 px.
            width += i == 0 ? childWidth : childWidth - getOverlap(childWidth);
            height = Math.max(height, getChildAt(i).getMeasuredHeight());
        }
        // resolveSize keeps each result within what the parent's spec allows.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed relative to this view, so the right-hand start is the width r - l;
        // in either direction later children are drawn over earlier ones.
        int x = rightToLeft ? r - l : 0;
        for (int i = 0; i < getChildCount(); i++) {
            int childWidth = getChildAt(i).getMeasuredWidth();
            int childHeight = getChildAt(i).getMeasuredHeight();
            if (rightToLeft) {
                // Each child ends at x, then x moves left by its width minus the overlap.
                getChildAt(i).layout(x - childWidth, 0, x, childHeight);
                x -= childWidth - getOverlap(childWidth);
            } else {
                getChildAt(i).layout(x, 0, x + childWidth, childHeight);
                x += childWidth - getOverlap(childWidth);
            }
        }
    }
}
