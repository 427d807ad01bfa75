/*
 * Keeps a horizontally scrollable strip of equal-width tabs, each a FrameLayout holding a centred
 * TextView or a custom view. An optional drawable is painted under the selected tab. The tabs list
 * and the strip's child views are kept in the same order by add and remove, so a tab's index in
 * the list is also its child index. Every selection, whether by click, select() or a page change,
 * goes through selectTab, which lets listeners veto it, moves the selected state and redraws.
 * setupWithViewPager rebuilds the tabs from the adapter's page titles and links pager and tabs
 * both ways.
 */
package tzy.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签栏: 标签等分宽度, 选中标签下方画指示器; 选中前先询问OnTabSelectedListener.onTabPreSelect, 返回true则不选中
 */
public class TabLayout extends HorizontalScrollView {

    private final LinearLayout tabStrip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selectedTab;
    private Drawable selectedIndicator;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the strip to this view's width when the tabs fit, so the
        // weighted tabs share the full width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        // Only the first tab added to an empty layout is selected automatically.
        addTab(tab, tabs.size(), tabs.isEmpty());
    }

    public void addTab(Tab tab, int position, boolean setSelected) {
        tabs.add(position, tab);
        // Width 0 with weight 1 splits the strip equally; for example, four tabs in a 400px strip
        // get 100px each.
        tabStrip.addView(tab.view, position, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (setSelected) {
            tab.select();
        }
    }

    public void removeTabAt(int position) {
        Tab tab = tabs.remove(position);
        tabStrip.removeViewAt(position);
        // Removing the selected tab leaves no selection and notifies no listener.
        if (tab == selectedTab) {
            selectedTab = null;
        }
    }

    private void removeAllTabs() {
        tabs.clear();
        tabStrip.removeAllViews();
        selectedTab = null;
    }

    public Tab getTabAt(int index) {
        // An out-of-range index gives null instead of throwing.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedTabPosition() {
        // The position is looked up by identity in the tabs list on each call, so it stays correct
        // after earlier tabs are inserted or removed.
        return selectedTab == null ? -1 : selectedTab.getPosition();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setSelectedIndicatorDrawable(Drawable drawable) {
        selectedIndicator = drawable;
        invalidate();
    }

    /**
     * 每页一个标签(页面标题), 翻页与选中标签互相同步
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        // Tabs and selection are cleared, but listeners already added stay; each call adds one
        // more pager listener and one more tab listener.
        removeAllTabs();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // The tab of the pager's current item is selected as it is added; the tab listener
            // that moves the pager is not registered yet, so the pager is not touched. With no
            // adapter, no tabs are made.
            addTab(newTab().setText(adapter.getPageTitle(i)), i, i == viewPager.getCurrentItem());
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                // A tab click has already set selectedTab before it moves the pager, so this check
                // keeps the resulting page change from firing onTabReselected.
                if (tab != null && tab != selectedTab) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public boolean onTabPreSelect(Tab tab) {
                return false;
            }

            @Override
            public void onTabSelected(Tab tab) {
                // When the page change itself selected this tab, the pager is already there, which
                // ends the pager-tab-pager loop.
                if (viewPager.getCurrentItem() != tab.getPosition()) {
                    viewPager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    void selectTab(Tab tab) {
        if (tab == selectedTab) {
            // Listeners are iterated over a copy, so a callback may add listeners without breaking
            // the loop.
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            // The first listener returning true cancels the selection; later listeners are not
            // asked and no state changes.
            if (listener.onTabPreSelect(tab)) {
                return;
            }
        }
        Tab oldTab = selectedTab;
        // selectedTab is set before any callback, so listeners, including the pager listener,
        // already see the new tab as selected.
        selectedTab = tab;
        if (oldTab != null) {
            oldTab.view.setSelected(false);
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabUnselected(oldTab);
            }
        }
        tab.view.setSelected(true);
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onTabSelected(tab);
        }
        // Redraws so dispatchDraw moves the indicator under the new tab.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectedIndicator != null && selectedTab != null) {
            View view = selectedTab.view;
            // At least 1px, since a drawable without an intrinsic height reports -1.
            int height = Math.max(selectedIndicator.getIntrinsicHeight(), 1);
            // The width is capped at the tab's width, or is the full tab width if the drawable has
            // none; for example, a 40px indicator under a 120px tab gives left = tab left + (120 -
            // 40) / 2 = tab left + 40.
            int width = selectedIndicator.getIntrinsicWidth() > 0
                    ? Math.min(selectedIndicator.getIntrinsicWidth(), view.getWidth()) : view.getWidth();
            int left = view.getLeft() + (view.getWidth() - width) / 2;
            selectedIndicator.setBounds(left, getHeight() - height, left + width, getHeight());
            selectedIndicator.draw(canvas);
        }
    }

    /**
     * Made only through newTab, bound to this layout; it is not shown until passed to addTab.
     */
    public class Tab {
        final FrameLayout view;
        private final TextView textView;
        private View customView;

        Tab() {
            view = new FrameLayout(getContext());
            textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            view.addView(textView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks go through selectTab, so listeners can veto them too.
                    select();
                }
            });
        }

        public Tab setCustomView(int layoutResId) {
            return setCustomView(LayoutInflater.from(getContext()).inflate(layoutResId, view, false));
        }

        public Tab setCustomView(View customView) {
            // The default text view is removed for good, and later setText calls go to the custom
            // view.
            view.removeAllViews();
            this.customView = customView;
            view.addView(customView);
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        /**
         * 有自定义视图时设置到其中的android.R.id.text1
         */
        public Tab setText(CharSequence text) {
            // If the custom view has no text1, the text is dropped; a text1 that is not a TextView
            // throws ClassCastException.
            TextView target = customView == null ? textView : (TextView) customView.findViewById(android.R.id.text1);
            if (target != null) {
                target.setText(text);
            }
            return this;
        }

        public int getPosition() {
            // Gives -1 once the tab has been removed.
            return tabs.indexOf(this);
        }

        public void select() {
            selectTab(this);
        }
    }

    /**
     * For a new tab the calls run in order: onTabPreSelect on each listener, onTabUnselected for
     * the old tab, then onTabSelected; selecting the current tab again calls only onTabReselected.
     */
    public interface OnTabSelectedListener {
        /**
         * @return true 拦截, 不选中该标签
         */
        boolean onTabPreSelect(Tab tab);

        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
