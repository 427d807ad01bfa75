/*
 * Adds a row of page indicators drawn over a RecyclerView. When an IndicateAdapter is set, its
 * selected and normal indicator drawables are created once and their sizes remembered. Each draw
 * finds the item covering most of the visible width, treats it as the current page, and paints one
 * indicator per item along the bottom edge, placed by gravity and margin. IndicateAdapter holds a
 * nullable item list, and its Simple subclass supplies red and white bar indicators.
 */
package tzy.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import java.util.List;

/**
 * 带页面指示器的RecyclerView
 */
public class IndicateRecyclerView extends RecyclerView {

    private static final int SPACING_DP = 10;
    private static final int BOTTOM_MARGIN_DP = 13;

    private Drawable selectedDrawable, normalDrawable;
    /**
     * Copies of each drawable's bounds taken at setAdapter time. draw repositions these
     * rectangles, and only their sizes matter.
     */
    private Rect selectedBounds, normalBounds;
    /**
     * Distance from the bottom edge to the top of the indicators, in pixels; defaults to 13 dp.
     */
    private int indicatorBottomMargin;
    /**
     * Gap between adjacent indicators, in pixels; defaults to 10 dp.
     */
    private int indicatorSpacing;
    // 位置
    private int gravity = Gravity.CENTER_HORIZONTAL;
    /**
     * Inset from the chosen side (both sides when centered), in pixels.
     */
    private int gravityMargin = 0;

    /**
     * Scratch rectangles reused by getAdapterCurrentItem to avoid allocating during draw.
     */
    final Rect childBounds = new Rect();
    final Rect maxChildBounds = new Rect();
    final Paint paint = new Paint();

    public IndicateRecyclerView(Context context) {
        this(context, null);
    }

    public IndicateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);

        float density = getResources().getDisplayMetrics().density;
        indicatorSpacing = (int) (SPACING_DP * density);
        indicatorBottomMargin = (int) (BOTTOM_MARGIN_DP * density);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        getAdapter();

        super.setAdapter(adapter);

        final Adapter cur = getAdapter();
        // Indicators are used only if the adapter is an IndicateAdapter; for any other adapter, or
        // null, both drawables are cleared and draw paints nothing extra.
        if (cur instanceof IndicateAdapter) {
            selectedDrawable = ((IndicateAdapter) cur).createSelectedIndicator(getContext());
            normalDrawable = ((IndicateAdapter) cur).createNormalIndicator(getContext());
            // Either drawable may be null, and draw then skips the indicators, so the matching
            // bounds are copied only when the drawable exists.
            if (selectedDrawable != null)
                selectedBounds = new Rect(selectedDrawable.getBounds());
            if (normalDrawable != null)
                normalBounds = new Rect(normalDrawable.getBounds());
        } else {
            selectedDrawable = normalDrawable = null;
        }
    }

    /**
     * Both values are in pixels, and invalidate makes them take effect on the next frame.
     */
    public void setIndicatorMetrics(int indicatorBottomMargin, int indicatorSpacing) {
        this.indicatorBottomMargin = indicatorBottomMargin;
        this.indicatorSpacing = indicatorSpacing;
        invalidate();
    }

    public void setGravityAndMargin(int gravity, int gravityMargin) {
        this.gravity = gravity;
        this.gravityMargin = gravityMargin;
        invalidate();
    }

    public void setGravity(int gravity) {
        setGravityAndMargin(gravity, 0);
    }

    @Override
    public void draw(Canvas c) {
        // Indicators are painted after the list content, so they appear on top of the items.
        super.draw(c);

        final Adapter adapter = getAdapter();
        if (selectedDrawable != null && normalDrawable != null && adapter != null) {
            int pos = getAdapterCurrentItem();
            int count = getAdapterCount();

            // Nothing is drawn for zero or one item.
            if (count <= 1) return;

            int leftx = 0, rightx = 0;
            // Total width of all indicators: count minus one normal widths plus one selected
            // width. Example: 4 items, each 36 px wide with 30 px spacing, give 144 + 90 = 234 px.
            int wantWidth = count * normalDrawable.getBounds().width() - normalDrawable.getBounds().width()
                    + selectedDrawable.getBounds().width();
            int wantMargin = indicatorSpacing * (count - 1);
            // Resolves START and END into LEFT or RIGHT using the layout direction, which exists
            // only from API 17; older versions resolve as left-to-right.
            int absGravity = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) ?
                    Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) :
                    Gravity.getAbsoluteGravity(gravity, 0);

            switch (absGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.CENTER_HORIZONTAL:
                    // Centers the row inside the margins. Example: width 1080, margin 0, row 234
                    // gives leftx = 423.
                    leftx = (getWidth() - gravityMargin - gravityMargin - wantWidth - wantMargin) / 2 + gravityMargin;
                    rightx = getWidth() - gravityMargin;
                    break;

                case Gravity.LEFT:
                    leftx = gravityMargin;
                    // The right limit here ignores gravityMargin, so only the left edge is inset.
                    rightx = getWidth();
                    break;

                case Gravity.RIGHT:
                    leftx = getWidth() - gravityMargin - wantWidth - wantMargin;
                    rightx = getWidth() - gravityMargin;
                    break;
            }

            // y is the top of each indicator, so an indicator of height h reaches from y to y + h.
            final int y = getHeight() - indicatorBottomMargin;
            // Stops after count indicators or when the next one would start at or past rightx, so
            // a row wider than the view is cut off rather than wrapped. A horizontal gravity other
            // than center, left or right leaves both limits 0, and nothing is drawn.
            for (int x = leftx, i = 0; x < rightx && i < count; i++) {
                if (pos == i) {
                    Rect bounds = selectedBounds;
                    final int w = bounds.width();

                    // Adding getScrollX keeps the indicators at the same screen position if the
                    // view's scroll offset is non-zero.
                    bounds.offsetTo(getScrollX() + x, y); // 偏移到绘制的坐标

                    selectedDrawable.setBounds(bounds);
                    selectedDrawable.draw(c);

                    x += w + indicatorSpacing;
                } else {
                    Rect bounds = normalBounds;
                    final int w = bounds.width();

                    bounds.offsetTo(getScrollX() + x, y); // 偏移到绘制的坐标

                    normalDrawable.setBounds(bounds);
                    normalDrawable.draw(c);

                    x += w + indicatorSpacing;
                }
            }
        }
    }

    /**
     * 获取当前的Item位置
     */
    public int getAdapterCurrentItem() {
        int leftpad = getPaddingLeft();
        int rightpad = getWidth() - getPaddingRight();
        View maxVisibleItem = null;
        maxChildBounds.setEmpty();
        // Clips each child's decorated bounds, margins included, to the padded content area and
        // keeps the widest one. Example: children showing 300 px and 780 px pick the second. On
        // equal widths the earlier child wins, because only a strictly wider child replaces the
        // current best.
        for (int i = 0, count = getChildCount(); i < count; i++) {  // current item
            View child = getChildAt(i);
            getDecoratedBoundsWithMargins(child, childBounds);

            if (childBounds.left < leftpad) childBounds.left = leftpad;
            if (childBounds.right > rightpad) childBounds.right = rightpad;

            if (childBounds.width() <= maxChildBounds.width()) continue;

            maxChildBounds.set(childBounds);
            maxVisibleItem = child;
        }

        ViewHolder vh = maxVisibleItem == null ? null : findContainingViewHolder(maxVisibleItem);
        // -1 when there are no children or no holder is found; draw then highlights nothing.
        int pos = vh == null ? -1 : vh.getAdapterPosition();

        return pos;
    }

    public int getAdapterCount() {
        Adapter adapter = getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Base adapter for this view: it holds the data, which may be null and then counts as zero
     * items, plus an optional click listener that subclasses can use, and declares the two
     * indicator drawables the view asks for.
     */
    public abstract static class IndicateAdapter<T> extends Adapter<ViewHolder> {

        protected List<T> items;
        protected OnIndicateItemListener listener;

        public IndicateAdapter(List<T> items) {
            this.items = items;
        }

        public void setItems(List<T> items) {
            this.items = items;
            // Notifies after swapping so the list rebinds and the indicator count follows the new
            // list.
            notifyDataSetChanged();
        }

        public T getItem(int position) {
            // With a non-null list, the position must be inside it or List.get throws.
            return items == null ? null : items.get(position);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public void setOnIndicateItemListener(OnIndicateItemListener listener) {
            this.listener = listener;
        }

        public abstract Drawable createSelectedIndicator(Context context);
        public abstract Drawable createNormalIndicator(Context context);

        public interface OnIndicateItemListener {
            void onItemClick(ViewPager pager, View view, int position);
        }
    }

    public abstract static class SimpleIndicatePagerAdapter<T> extends IndicateAdapter<T> {

        private static final int INDICATOR_WIDTH_DP = 12;
        private static final int INDICATOR_HEIGHT_DP = 2;

        private Context context;

        public SimpleIndicatePagerAdapter(Context context, List<T> items) {
            super(items);

            this.context = context;
        }

        @Override
        public Drawable createSelectedIndicator(Context context) {
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
            shapeDrawable.getPaint().setColor(Color.RED);
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            shapeDrawable.setBounds(0, 0,
                    (int)(INDICATOR_WIDTH_DP * context.getResources().getDisplayMetrics().density),
                    (int)(INDICATOR_HEIGHT_DP * context.getResources().getDisplayMetrics().density)
            );

            return shapeDrawable;
        }

        @Override
        public Drawable createNormalIndicator(Context context) {
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
            shapeDrawable.getPaint().setColor(Color.WHITE);
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            shapeDrawable.setBounds(0, 0,
                    (int)(INDICATOR_WIDTH_DP * context.getResources().getDisplayMetrics().density),
                    (int)(INDICATOR_HEIGHT_DP * context.getResources().getDisplayMetrics().density)
            );

            return shapeDrawable;
        }


    }
}
