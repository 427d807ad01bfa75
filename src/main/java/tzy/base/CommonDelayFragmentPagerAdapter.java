/*
 * Pager adapter that builds one fragment per tab from parallel arrays of keys, titles and fragment
 * classes. getItem creates the class for the position by reflection and stores the tab key under
 * ARG_TAB_KEY. A BaseDelayViewFragment can then read that key with getTabKey. The tab count comes
 * from keys, so titles and classes need at least as many entries.
 */
package tzy.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Arrays;

/**
 * 每个标签一个同类的Fragment, 参数中带有该标签的key (BaseDelayViewFragment.getTabKey)
 */
public class CommonDelayFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final String[] keys;
    private final String[] titles;
    private final Class[] classes;

    public CommonDelayFragmentPagerAdapter(FragmentManager fm, String[] keys, String[] titles, Class<T> clazz) {
        this(fm, keys, titles, new Class[keys.length]);
        // Every tab uses the same fragment class, and the array is sized from keys before it is
        // filled.
        Arrays.fill(classes, clazz);
    }

    CommonDelayFragmentPagerAdapter(FragmentManager fm, String[] keys, String[] titles, Class[] classes) {
        super(fm);
        this.keys = keys;
        this.titles = titles;
        this.classes = classes;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        try {
            // Needs a public no-argument constructor. FragmentPagerAdapter calls getItem only when
            // no fragment exists yet for a position, so each fragment gets its arguments once.
            fragment = (Fragment) classes[position].newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + classes[position], e);
        }
        Bundle args = new Bundle();
        args.putString(BaseDelayViewFragment.ARG_TAB_KEY, keys[position]);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return keys.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
