/*
 * RecyclerView decoration that reserves space after each item and paints a divider into it.
 * getItemOffsets adds the divider's intrinsic height below each item (VERTICAL) or its intrinsic
 * width to the right (HORIZONTAL). onDraw paints the divider into that strip at the item's
 * trailing edge. The last adapter item is skipped in both places unless drawLast is set. The
 * divider comes from the theme's listDivider, or from a given drawable, or is a solid-color
 * rectangle sized in dp.
 */
package com.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

/**
 * 默认的分割线实现
 * 
 * 
 */
public class DefDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "DividerItem";

    /**
     * Read back with index 0 of the TypedArray in the primary constructor.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    /**
     * 是否绘制最后一个item的分割线
     */
    private boolean drawLast;
    private Drawable divider;
    private int orientation;
    private final Rect bounds = new Rect();

    /**
     * Every other constructor chains into this one, so the theme divider is always loaded first
     * and may be replaced afterward.
     */
    public DefDividerItemDecoration(Context context, int orientation, boolean drawLast) {
        this.drawLast = drawLast;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        if (divider == null) {
            Log.w(TAG, "@android:attr/listDivider was not set in the theme used for this "
                    + "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * 垂直绘制
     *
     * @param size    分割线的高度
     */
    public DefDividerItemDecoration(Context context, int size) {
        // These argument types resolve to the (context, color, size) constructor, so HORIZONTAL's
        // value 0 is taken as the color. The result is a VERTICAL divider filled with fully
        // transparent color 0, which only adds spacing.
        this(context, HORIZONTAL, size);
    }

    /**
     * 绘制分割线
     *
     * @param context     上下文
     * @param orientation 绘制方向
     * @param drawable    分割线图片
     */
    public DefDividerItemDecoration(Context context, int orientation, Drawable drawable) {
        // drawLast is false here. The drawable replaces the theme divider, and passing null
        // throws.
        this(context, orientation, false);
        setDivider(drawable);
    }

    /**
     * 绘制分割线
     *
     * @param context     上下文
     * @param color       分割线颜色
     * @param size        分割线的高度与宽度
     * @param orientation 绘制方向
     */
    public DefDividerItemDecoration(Context context, int orientation, int color, int size, boolean drawLast) {
        this(context, orientation, drawLast);
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);


        //获取分割线的高度或宽度
        final int s = (int) ((float) size * context.getResources().getDisplayMetrics().density);
        // Only the dimension that the chosen orientation reads for offsets and drawing is set.
        if (orientation == VERTICAL) {
            shapeDrawable.setIntrinsicHeight(s);
        } else {
            shapeDrawable.setIntrinsicWidth(s);
        }

        setDivider(shapeDrawable);
    }

    /**
     * A VERTICAL divider with no divider after the last item.
     */
    public DefDividerItemDecoration(Context context, int color, int size) {
        this(context, VERTICAL, color, size, false);
    }

    public void setOrientation(int orientation) {
        // Only 0 and 1 are accepted; any other value throws.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    public void setDivider(@NonNull Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        divider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn without a layout manager or a divider. getItemOffsets separately
        // reserves no space when the divider is null.
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        if (orientation == VERTICAL) {
            drawVertical(c, parent, state);
        } else {
            drawHorizontal(c, parent, state);

        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        canvas.save();
        final int left;
        final int right;

        // With clipToPadding set, dividers are clipped to the padded area. The clip is undone by
        // the save/restore pair around the loop.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();

        // lastPostion comes from the adapter item count, not the child count. A child with no
        // adapter position (-1) still compares as before the last item and gets a divider.
        final int lastPostion = state.getItemCount() - 1;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int childPostion = parent.getChildAdapterPosition(child);

            if (drawLast || childPostion < lastPostion) {
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // Adding translationY makes the divider follow an item while it is animated.
                final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                // The divider fills the bottom strip of the decorated bounds, which is the space
                // reserved by getItemOffsets.
                final int top = bottom - divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }

        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {
        c.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        final int lastPostion = state.getItemCount() - 1;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int childPostion = parent.getChildAdapterPosition(child);

            if (drawLast || childPostion < lastPostion) {
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
                // Same logic as drawVertical on the x axis: the divider sits in the right-hand
                // strip and follows translationX.
                final int right = bounds.right + Math.round(child.getTranslationX());
                final int left = right - divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
        c.restore();
    }

    /**
     * The offset condition matches the one in onDraw, so space is reserved exactly where a divider
     * is drawn. For example, with 5 items and drawLast false, positions 0 to 3 get an offset and
     * position 4 gets none.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == VERTICAL) {
            int count = state.getItemCount() - 1;
            final int childPostion = parent.getChildAdapterPosition(view);
            if (drawLast || childPostion < count) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, 0, 0);
            }

        } else {
            int count = state.getItemCount() - 1;
            final int childPostion = parent.getChildAdapterPosition(view);
            if (drawLast || childPostion < count) {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }

        }
    }

}
