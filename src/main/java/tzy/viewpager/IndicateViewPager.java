/*
 * A ViewPager that paints a row of page indicators over its content. When an IndicatePagerAdapter
 * is attached, an adapter-change listener builds the selected and normal drawables once. Every
 * draw positions one indicator per page by gravity and margin, highlighting the page reported by
 * getAdapterCurrentItem. Subclasses can override getAdapterCurrentItem and getAdapterCount to
 * report different positions and counts, as AutoScrollViewPager does. IndicatePagerAdapter
 * supplies list data and reuses destroyed page views.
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

/**
 * ViewPager的面页指示可配置
 */
public class IndicateViewPager extends ViewPager {

    private static final int SPACING_DP = 10;
    private static final int BOTTOM_MARGIN_DP = 13;

    private Drawable selectedDrawable, normalDrawable;
    /**
     * Bounds copied when the adapter changes. draw moves these rectangles to each slot, so only
     * their widths and heights from creation matter.
     */
    private Rect selectedBounds, normalBounds;
    private int indicatorBottomMargin;
    private int indicatorSpacing;
    // 位置
    private int gravity = Gravity.CENTER_HORIZONTAL;
    private int gravityMargin = 0;

    final Paint paint = new Paint();

    public IndicateViewPager(Context context) {
        this(context, null);
    }

    public IndicateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);

        float density = getResources().getDisplayMetrics().density;
        indicatorSpacing = (int) (SPACING_DP * density);
        indicatorBottomMargin = (int) (BOTTOM_MARGIN_DP * density);

        // Runs when setAdapter swaps the adapter, so the indicators always match the adapter
        // currently attached; an adapter of any other type clears them, and none are drawn.
        addOnAdapterChangeListener(new OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
                if (newAdapter instanceof IndicatePagerAdapter) {
                    selectedDrawable = ((IndicatePagerAdapter) newAdapter).createSelectedIndicator(getContext());
                    normalDrawable = ((IndicatePagerAdapter) newAdapter).createNormalIndicator(getContext());
                    // Bounds are copied only for drawables that exist, because draw requires both
                    // to be non-null before using them.
                    if (selectedDrawable != null)
                        selectedBounds = new Rect(selectedDrawable.getBounds());
                    if (normalDrawable != null)
                        normalBounds = new Rect(normalDrawable.getBounds());
                } else {
                    selectedDrawable = normalDrawable = null;
                }
            }
        });
    }

    /**
     * Pixel values; invalidate applies them on the next frame.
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
        // Drawn after the pages, so the indicators sit on top of them.
        super.draw(c);

        final PagerAdapter adapter = getAdapter();
        if (selectedDrawable != null && normalDrawable != null && adapter != null) {
            int pos = getAdapterCurrentItem();
            int count = getAdapterCount();

            // Indicators are hidden when there are zero or one pages.
            if (count <= 1) return;

            int leftx = 0, rightx = 0;
            // Row width: one selected width plus (count - 1) normal widths, then plus count - 1
            // gaps. Example: 5 pages at 24 px with 20 px gaps give 120 + 80 = 200 px.
            int wantWidth = count * normalDrawable.getBounds().width() - normalDrawable.getBounds().width()
                    + selectedDrawable.getBounds().width();
            int wantMargin = indicatorSpacing * (count - 1);
            // START and END are resolved with the layout direction on API 17 and up, and as
            // left-to-right below that.
            int absGravity = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) ?
                    Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) :
                    Gravity.getAbsoluteGravity(gravity, 0);

            switch (absGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.CENTER_HORIZONTAL:
                    // Centers the row between the two margins. Example: width 720, margin 0, row
                    // 200 gives leftx = 260.
                    leftx = (getWidth() - gravityMargin - gravityMargin - wantWidth - wantMargin) / 2 + gravityMargin;
                    rightx = getWidth() - gravityMargin;
                    break;

                case Gravity.LEFT:
                    leftx = gravityMargin;
                    rightx = getWidth();
                    break;

                case Gravity.RIGHT:
                    // Right-aligns the row so it ends gravityMargin pixels from the right edge.
                    leftx = getWidth() - gravityMargin - wantWidth - wantMargin;
                    rightx = getWidth() - gravityMargin;
                    break;
            }

            final int y = getHeight() - indicatorBottomMargin;
            // Draws at most count indicators and stops early once x reaches rightx. An
            // unrecognised horizontal gravity leaves leftx and rightx at 0, so nothing is drawn.
            for (int x = leftx, i = 0; x < rightx && i < count; i++) {
                if (pos == i) {
                    Rect bounds = selectedBounds;
                    final int w = bounds.width();

                    // A ViewPager's scroll offset grows as pages move, so adding getScrollX keeps
                    // the indicators fixed on screen instead of moving with the pages.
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
       // Returns the pager's own index; subclasses that remap positions override this so the
       // highlighted indicator matches the real page.
       return getCurrentItem();
    }

    public int getAdapterCount() {
        PagerAdapter adapter = getAdapter();
        // Count used for the indicator row; subclasses can override it to report a different count
        // than the adapter does.
        return adapter == null ? 0 : adapter.getCount();
    }

    public abstract static class IndicatePagerAdapter<T> extends PagerAdapter {

        protected List<T> items;
        protected OnIndicateItemListener listener;
        /**
         * Views of destroyed pages, handed back to createView so subclasses can rebind them
         * instead of inflating new ones.
         */
        private Deque<View> recycledViews;

        public IndicatePagerAdapter(List<T> items) {
            recycledViews = new LinkedList<>();
            this.items = items;
        }

        public void setItems(List<T> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as gone after notifyDataSetChanged, so the pager destroys and
            // recreates all pages and new data always shows.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity check
            // matches a view to its page.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is queued for reuse and then removed from the container.
            recycledViews.add((View) object);
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // pollFirst gives null when nothing is queued, so createView must handle a null
            // recycled view and build a fresh one.
            View view = createView(container, recycledViews.pollFirst(), position);
            container.addView(view);
            return view;
        }

        public T getItem(int position) {
            // Throws for an out-of-range position when the list is non-null; returns null when no
            // list is set.
            return items == null ? null : items.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return items == null ? 0 : items.size();
        }

        public void setOnIndicateItemListener(OnIndicateItemListener listener) {
            this.listener = listener;
        }

        public abstract View createView(ViewGroup container, View recycledView, int position);

        public abstract Drawable createSelectedIndicator(Context context);
        public abstract Drawable createNormalIndicator(Context context);

        public interface OnIndicateItemListener {
            void onItemClick(ViewPager pager, View view, int position);
        }

    }

    public static class SimpleIndicatePagerAdapter<T> extends IndicatePagerAdapter<T> {

        private static final int WIDTH_DP = 12;
        private static final int HEIGHT_DP = 2;

        private Context context;

        public SimpleIndicatePagerAdapter(Context context, List<T> items) {
            super(items);

            this.context = context;
        }

        @Override
        public View createView(ViewGroup container, View recycledView, int position) {
            return null;
        }

        @Override
        public Drawable createSelectedIndicator(Context context) {
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
            shapeDrawable.getPaint().setColor(Color.RED);
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            shapeDrawable.setBounds(0, 0,
                    (int)(WIDTH_DP * context.getResources().getDisplayMetrics().density),
                    (int)(HEIGHT_DP * context.getResources().getDisplayMetrics().density)
            );

            return shapeDrawable;
        }

        @Override
        public Drawable createNormalIndicator(Context context) {
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
            shapeDrawable.getPaint().setColor(Color.WHITE);
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            shapeDrawable.setBounds(0, 0,
                    (int)(WIDTH_DP * context.getResources().getDisplayMetrics().density),
                    (int)(HEIGHT_DP * context.getResources().getDisplayMetrics().density)
            );

            return shapeDrawable;
        }
    }
}
