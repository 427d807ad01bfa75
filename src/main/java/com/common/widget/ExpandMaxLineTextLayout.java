/*
 * Extends MaxLineTextLayout so that its expand view, an ImageView, shows an ExpandDrawable. The
 * drawable's collapsed state is flipped whenever the superclass reports that an expand or collapse
 * actually happened. setExpandRes decodes a bitmap resource into that drawable and applies it
 * right away if the expand view exists. Otherwise applyExpandIcon applies it when the icon is set
 * up.
 */
package com.common.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可以展开的maxLineTextLayout
 */
public class ExpandMaxLineTextLayout extends MaxLineTextLayout {

    ExpandDrawable expandDrawable;

    public ExpandMaxLineTextLayout(Context context) {
        super(context);
    }

    public ExpandMaxLineTextLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandMaxLineTextLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void resetText() {
        super.resetText();
    }

    @Override
    void applyExpandIcon() {
        super.applyExpandIcon();
        // The cast runs even when expandDrawable is null and throws ClassCastException if
        // expandView is not an ImageView.
        final ImageView imageView = (ImageView) expandView;
        if (expandDrawable != null) {
            imageView.setImageDrawable(expandDrawable);
        }
    }


    @Override
    public boolean expandText() {
        // The drawable is updated only when the superclass returns true, so a call that changes
        // nothing leaves the icon as it is.
        if (super.expandText()) {
            if (expandDrawable != null) {
                expandDrawable.setCollapsed(false);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean collapseText() {
        if (super.collapseText()) {
            if (expandDrawable != null) {
                expandDrawable.setCollapsed(true);

            }
            return true;
        }
        return false;
    }

    public void setExpandRes(@DrawableRes int expandRes) {
        // Each call builds a new drawable and replaces the old one.
        expandDrawable = new ExpandDrawable(getResources(), BitmapFactory.decodeResource(getResources(), expandRes));
        if(expandView !=null){
            ImageView imageView = (ImageView) expandView;
            imageView.setImageDrawable(expandDrawable);
        }
    }
}
