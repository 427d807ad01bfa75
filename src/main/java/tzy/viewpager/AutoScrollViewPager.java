/*
 * Turns IndicateViewPager into an endlessly looping carousel that advances one page every two
 * seconds. setAdapter wraps the caller's adapter in LoopPagerAdapter, which reports a huge page
 * count and maps each page position back to a real index with modulo. The indicator methods are
 * overridden to report real counts and positions, so the base class draws one dot per real page. A
 * single Runnable drives the timer through the view's message queue: touch down and detach cancel
 * it, while touch release, a new adapter and data changes from the wrapped adapter restart it.
 */
package tzy.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 自动轮播的ViewPager
 */
public class AutoScrollViewPager extends IndicateViewPager {

    private static final long SCROLL_INTERVAL_MS = 2000;

    /**
     * One shared Runnable, so removeCallbacks on it cancels every pending auto-scroll step.
     */
    private final AutoScrollTask autoScrollTask = new AutoScrollTask();
    private LoopPagerAdapter loopAdapter;
    private AdapterDataObserver dataObserver;


    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        dataObserver = new AdapterDataObserver();
    }

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Detaches the observer from the previous wrapped adapter and cancels its timer before
        // switching, so an old adapter's change events no longer restart scrolling.
        if (loopAdapter != null) { // clear data
            loopAdapter.unregisterObserver();
            autoScrollTask.stopAutoScroll();
        }

        if (adapter != null) {
            // The wrapper is built and observed before handing it to ViewPager, so data changes
            // reported during setup already reach the pager.
            loopAdapter = new LoopPagerAdapter(adapter);
            loopAdapter.registerObserver();
            super.setAdapter(loopAdapter);
            autoScrollTask.startAutoScroll(false);
        } else {
            loopAdapter = null;
            super.setAdapter(loopAdapter);
        }
    }

    public PagerAdapter getSelfAdapter() {
        // Returns the adapter the caller passed in, not the looping wrapper that getAdapter
        // returns.
        return loopAdapter == null ? null : loopAdapter.wrappedAdapter;
    }

    @Override
    public int getAdapterCount() {
        // Real page count, used by the base draw for the number of indicators; 0 with no adapter.
        return loopAdapter == null ? 0 : loopAdapter.getWrappedCount();
    }

    @Override
    public int getAdapterCurrentItem() {
        // Maps the pager's large virtual index to the real page, e.g. 7 with 3 real pages gives 1,
        // so the right indicator is highlighted; -1 with no adapter.
        return loopAdapter == null ? -1 : loopAdapter.toRealPosition(getCurrentItem());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both this and onTouchEvent react to down and up, so the timer is paused however the
        // gesture is routed; startAutoScroll cancels any pending step first, so seeing the same
        // release twice still leaves only one step queued.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 按下则不再自动轮播
                autoScrollTask.stopAutoScroll();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 抬起则重新轮播
                autoScrollTask.startAutoScroll(false);
                break;

            default:
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 按下则不再自动轮播
                autoScrollTask.stopAutoScroll();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 抬起则重新轮播
                autoScrollTask.startAutoScroll(false);
                break;

            default:
                break;

        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels pending steps so the Runnable does not keep rescheduling itself while the view
        // is off screen.
        autoScrollTask.stopAutoScroll();
        super.onDetachedFromWindow();
    }

    /**
     * 装饰着模式增加了循环功能
     */
    private class LoopPagerAdapter extends IndicatePagerAdapter<Object> {

        final PagerAdapter wrappedAdapter;

        void unregisterObserver() {
            wrappedAdapter.unregisterDataSetObserver(dataObserver);
        }

        void registerObserver() {
            wrappedAdapter.registerDataSetObserver(dataObserver);
        }

        public LoopPagerAdapter(PagerAdapter wrappedAdapter) {
            super(null);
            this.wrappedAdapter = wrappedAdapter;
        }

        public final int getWrappedCount() {
            return wrappedAdapter.getCount();
        }

        /** returns the position in the wrapped adapter, or -1 */
        public final int toRealPosition(int position) {
            // Example with 3 real pages: positions 0, 3 and 6 all map to 0. Empty data or a
            // negative position gives -1.
            return getWrappedCount() != 0 && position >= 0 ? position % getWrappedCount() : -1;
        }

        @Override
        public int getCount() {
            int wrappedCount = getWrappedCount();
            // With two or more pages the count is Integer.MAX_VALUE, so the pager can keep moving
            // forward; with 0 or 1 page the real count is used and no looping happens.
            return wrappedCount > 1 ? Integer.MAX_VALUE : wrappedCount;
        }

        @Override
        public Drawable createSelectedIndicator(Context context) {
            if (wrappedAdapter instanceof IndicatePagerAdapter) {
                return ((IndicatePagerAdapter) wrappedAdapter).createSelectedIndicator(context);
            } else {
                // A wrapped adapter without indicator drawables yields null, and the base draw
                // then draws no indicators.
                return null;
            }
        }

        @Override
        public Drawable createNormalIndicator(Context context) {
            if (wrappedAdapter instanceof IndicatePagerAdapter) {
                return ((IndicatePagerAdapter) wrappedAdapter).createNormalIndicator(context);
            } else {
                return null;
            }
        }

        @Override
        public void startUpdate(ViewGroup container) {
            wrappedAdapter.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return wrappedAdapter.instantiateItem(container, toRealPosition(position));
        }

        @Override
        public View createView(ViewGroup container, View recycled, int position) {
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            wrappedAdapter.destroyItem(container, toRealPosition(position), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            wrappedAdapter.setPrimaryItem(container, toRealPosition(position), object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            wrappedAdapter.finishUpdate(container);
        }

        @Override
        public Parcelable saveState() {
            return wrappedAdapter.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            wrappedAdapter.restoreState(state, loader);
        }

        @Override
        public int getItemPosition(Object object) {
            return wrappedAdapter.getItemPosition(object);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            // Whenever the pager registers its own observer here, this view's dataObserver is also
            // registered on the wrapped adapter, so changes to the real data reach
            // AdapterDataObserver.
            wrappedAdapter.registerDataSetObserver(dataObserver);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            wrappedAdapter.unregisterDataSetObserver(dataObserver);
            super.unregisterDataSetObserver(observer);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return wrappedAdapter.getPageTitle(toRealPosition(position));
        }

        @Override
        public float getPageWidth(int position) {
            return wrappedAdapter.getPageWidth(toRealPosition(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return wrappedAdapter.isViewFromObject(view, object);
        }

        @Override
        public void setItems(List<Object> items) {
            if (wrappedAdapter instanceof IndicatePagerAdapter) {
                ((IndicatePagerAdapter)wrappedAdapter).setItems(items);
            }

        }
    }

    final class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            // With the looping adapter, count is Integer.MAX_VALUE once there are two or more real
            // pages, so the step almost always moves forward by one and wraps to 0 only at the
            // very end of the range.
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                int curItem = getCurrentItem();
                curItem = (curItem + 1 < count) ? curItem + 1 : 0;

                setCurrentItem(curItem);
                // 延迟SCROLL_INTERVAL_MS时间后再次调用自己
                postDelayed(this, SCROLL_INTERVAL_MS);
            } else {
                // With fewer than two pages there is nothing to rotate, so the loop ends until
                // something restarts it.
                stopAutoScroll();
            }
        }

        /**
         * 开始轮播
         * @param immediate 是否立即触发
         */
        void startAutoScroll(boolean immediate) {
            // Always cancels first, so any sequence of start calls leaves at most one pending
            // step.
            stopAutoScroll();

            PagerAdapter adapter = getAdapter();
            // Only the looping wrapper is auto-scrolled, so an adapter set on the superclass by
            // other means never starts the timer.
            if (adapter != null && adapter instanceof LoopPagerAdapter && adapter.getCount() > 0) {
                if (immediate) {
                    ViewCompat.postOnAnimation(AutoScrollViewPager.this, this);
                } else {
                    // 延迟SCROLL_INTERVAL_MS时间的开始第一次轮播
                    ViewCompat.postOnAnimationDelayed(AutoScrollViewPager.this, this, SCROLL_INTERVAL_MS);
                }
            }
        }

        void stopAutoScroll() {
            removeCallbacks(this);
        }
    }

    private class AdapterDataObserver extends DataSetObserver {

        /**
         * Relays the wrapped adapter's change to the wrapper so ViewPager refreshes its pages,
         * then restarts the two-second delay. It relies on loopAdapter being set, since it is
         * registered only after loopAdapter is assigned and unregistered before loopAdapter is
         * replaced.
         */
        @Override
        public void onChanged() {
            loopAdapter.notifyDataSetChanged();
            autoScrollTask.startAutoScroll(false);
        }

        @Override
        public void onInvalidated() {
            loopAdapter.notifyDataSetChanged();
            autoScrollTask.startAutoScroll(false);
        }
    }
}
