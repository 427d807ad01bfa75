/*
 * Shows a page with two tabs: the tab strip and the view pager are linked, and each page is one of
 * two child fragments supplied through CommonDelayMultipleFragmentPagerAdapter. The fragment is
 * retained and declares an options menu. It sets the status bar to the primary dark color when its
 * view is created while visible and whenever it is shown again.
 */
package com.nc.home.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nc.home.R2;

import tzy.base.CommonDelayMultipleFragmentPagerAdapter;
import tzy.tablayout.TabLayout;

public class TestFragment extends BaseHomeChildFragment {

    /**
     * Both arrays are passed to the adapter together with the class array in onViewCreated, and
     * each has two entries, one per page.
     */
    private static final String[] TAB_TAGS = {"", ""};
    private static final String[] TAB_TITLES = {"快测", "课堂"};

    ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            host.onStatusBarColorChanged(ContextCompat.getColor(getContext(), R2.color.colorPrimaryDark));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set here as well as in onHiddenChanged, because that callback runs only when the hidden
        // state changes, not on first display.
        if (!isHidden()) {
            host.onStatusBarColorChanged(ContextCompat.getColor(getContext(), R2.color.colorPrimaryDark));
        }
        return inflater.inflate(R2.layout.frag_test, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        viewPager = (ViewPager) view.findViewById(R2.id.test_viewpager);
        tabLayout = (TabLayout) view.findViewById(R2.id.tablayout);

        tabLayout.setSelectedIndicatorDrawable(ContextCompat.getDrawable(getContext(), R2.mipmap.test_indicator));

        // Page order follows this array: the first tab shows QuickTestChildFragment and the second
        // shows ClassChildFragment.
        Class[] clazz = {QuickTestChildFragment.class, ClassChildFragment.class};
        CommonDelayMultipleFragmentPagerAdapter adapter = new CommonDelayMultipleFragmentPagerAdapter(getChildFragmentManager(),
                TAB_TAGS, TAB_TITLES, clazz);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

}
