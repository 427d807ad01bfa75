/*
 * Base PagerAdapter for array data that loops endlessly: with two or more items it reports
 * Integer.MAX_VALUE pages and maps each page to an item with modulo. Destroyed page views go into
 * a queue, and instantiateItem passes the oldest one to createView along with the real index.
 * Because getItemPosition returns POSITION_NONE, setItems rebuilds every page.
 */
package tzy.viewpager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 循环显示数组数据的PagerAdapter
 */
public abstract class MyPagerAdapter<T> extends PagerAdapter {

    protected T[] items;
    protected OnIndicateItemListener listener;
    private Deque<View> recycledViews;

    public MyPagerAdapter(T[] items) {
        recycledViews = new ArrayDeque<>(3);
        this.items = items;
    }

    public void setItems(T[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Queues the view for reuse before removing it, so the next instantiateItem can hand it to
        // createView.
        recycledViews.add((View) object);
        container.removeView((View) object);
    }

    public abstract int getVisibleCount();
    public abstract int getStartIndex();
    public abstract long getDataVersion();
    public final int toRealPosition(int pos) {
        // Example with 4 items: page 9 maps to 1. An empty or null array, or a negative page,
        // gives -1.
        return getRealCount() != 0 && pos >= 0 ? pos % getRealCount() : -1;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // createView receives the real item index, not the virtual page, plus a recycled view that
        // is null when the queue is empty.
        View view = createView(container, recycledViews.pollFirst(), toRealPosition(position));
        container.addView(view);
        return view;
    }

    public View createView(ViewGroup container, View recycledView, int position) {
        return null;
    }

    public T getItem(int position) {
        // Expects a real index in range; a virtual page number must go through toRealPosition
        // first.
        return items[position];
    }

    @Override
    public final int getCount() {
        // One item or none gives the real count, so a single item does not loop.
        return getRealCount() > 1 ? Integer.MAX_VALUE : getRealCount();
    }

    public void setOnIndicateItemListener(OnIndicateItemListener listener) {
        this.listener = listener;
    }

    public int getRealCount() {
        return items == null ? 0 : items.length;
    }

    public interface OnIndicateItemListener {
        void onItemClick(ViewPager pager, View view, int position);
    }
}
