/*
 * Draws a bitmap rotated about its centre: 0 degrees when collapsed, 180 when expanded.
 * setExpanded jumps straight to the end angle, while animateTo animates from the current angle.
 * Both cancel any running animation first. Each angle change calls invalidateSelf so that draw
 * picks it up.
 */
package com.common.widget;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

/**
 * 展开/收起箭头: 展开时图片旋转180度, 可动画切换
 */
public class ExpandDrawable extends BitmapDrawable {

    private boolean expanded;
    /**
     * The current rotation, read by draw; during an animation it can be anywhere between 0 and
     * 180.
     */
    private float degrees;
    private ValueAnimator animator;

    public ExpandDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        if (animator != null) {
            animator.cancel();
        }
        this.expanded = expanded;
        degrees = expanded ? 180 : 0;
        invalidateSelf();
    }

    public void setCollapsed(boolean collapsed) {
        setExpanded(!collapsed);
    }

    public void animateTo(boolean expanded) {
        if (animator != null) {
            animator.cancel();
        }
        this.expanded = expanded;
        // Starts from the present angle, so reversing partway through turns back smoothly, for
        // example from 120 back to 0.
        animator = ValueAnimator.ofFloat(degrees, expanded ? 180 : 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                degrees = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.save();
        // The rotation sits inside save/restore so it does not affect later drawing on the same
        // canvas.
        canvas.rotate(degrees, bounds.exactCenterX(), bounds.exactCenterY());
        super.draw(canvas);
        canvas.restore();
    }
}
