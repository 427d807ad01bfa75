/*
 * Pager adapter in which each tab names its own fragment class; the classes go straight to the
 * parent's parallel-array constructor.
 */
package tzy.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * 每个标签各自的Fragment类
 */
public class CommonDelayMultipleFragmentPagerAdapter extends CommonDelayFragmentPagerAdapter<Fragment> {

    public CommonDelayMultipleFragmentPagerAdapter(FragmentManager fm, String[] keys, String[] titles, Class[] classes) {
        super(fm, keys, titles, classes);
    }
}
