/*
 * Supplies the home screen's four tabs to BaseHomeFragment: their titles and icons, the child
 * fragment each opens, the analytics event sent when each is chosen, and a presenter built from
 * user info in the arguments. Tab constants double as tab positions, so the TABS order, the switch
 * cases and the select methods must stay in step. Refresh and logout reload presenter data after
 * the base class runs.
 */
package com.nc.home.ui;

import android.os.Bundle;

import com.analytics.event.StatisticsHelper;
import com.common.FragmentLifecycle;
import com.core.bean.CheckUserInfo;
import com.nc.home.R2;

public class HomeFragment extends BaseHomeFragment {


    static final int TAB_EXPERT = 0;
    static final int TAB_LUCK = 1;
    static final int TAB_TEST = 2;
    static final int TAB_MINE = 3;

    /**
     * Entries run in index order 0 to 3. The select methods pass these same constants to getTabAt,
     * so reordering entries here would select the wrong tab.
     */
    static final TabInfo[] TABS = {
            new TabInfo(TAB_EXPERT, "专家", R2.drawable.selector_home_tab_expert),
            new TabInfo(TAB_LUCK, "运势", R2.drawable.selector_home_tab_luck),
            new TabInfo(TAB_TEST, "快测", R2.drawable.selector_home_tab_test),
            new TabInfo(TAB_MINE, "我的", R2.drawable.selector_home_tab_mine)
    };

    static final int[] TAB_IDS = {TAB_MINE};


    @Override
    protected HomePresenter createPresenter() {
        return createHomePresenter();
    }

    protected HomePresenter2 createHomePresenter() {
        // Requires arguments to be set, because a missing bundle makes the next line throw. If the
        // user info key is absent, the presenter receives null.
        Bundle arguments = getArguments();
        CheckUserInfo.Data userInfo = arguments.getParcelable("arguments_loaded_userinfo");
        return new HomePresenter2(getContext(), new HomeModel(getContext().getApplicationContext()), false, userInfo);
    }

    @Override
    TabInfo[] getTabs() {
        return TABS;
    }

    @Override
    BaseHomeChildFragment createFragment(int index) {
        // Any index outside 0 to 3 falls through the switch and returns null.
        BaseHomeChildFragment fragment = null;
        switch (index) {
            case TAB_EXPERT:
                fragment = new ExpertFragment();
                break;
            case TAB_LUCK:
                fragment = new LuckFragment();
                break;
            case TAB_TEST:
                fragment = new QuickTestParentFragment();
                break;
            case TAB_MINE:
                fragment = new MineFragment();
                break;
        }
        return fragment;
    }

    @Override
    void onTabChanged(int index) {
        // Indices outside 0 to 3 send no event.
        switch (index) {
            case TAB_EXPERT:
                StatisticsHelper.onEvent(getContext(), "home_navigation_expert");
                break;
            case TAB_LUCK:
                StatisticsHelper.onEvent(getContext(), "home_navigation_lucky");
                break;
            case TAB_TEST:
                StatisticsHelper.onEvent(getContext(), "home_navigation_quick_test");
                break;
            case TAB_MINE:
                StatisticsHelper.onEvent(getContext(), "home_navigation_mine");
                break;

        }
    }

    @Override
    int[] getTabIds() {
        return TAB_IDS;
    }

    @Override
    int getDefaultTabIndex() {
        return TAB_EXPERT;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        reloadPresenterData();
    }

    @Override
    public void refreshOnLogout() {
        super.refreshOnLogout();
        reloadPresenterData();
    }

    @Override
    public void setConcerned(boolean concerned) {
        // The Mine child is found by the tag built from TAB_MINE. It is null until that tab's
        // fragment has been added, and then the follow count update is skipped.
        MineFragment fragment = (MineFragment) getChildFragmentManager().findFragmentByTag(makeFragmentTag(TAB_MINE));
        if(fragment != null) {
            fragment.changeFollowCount(concerned);
        }
    }

    public boolean selectQuickTestTab() {
        boolean selected = false;
        // Returns false only while tabLayout is unset, and true otherwise, even when this tab was
        // already showing. Example: at position 0 it selects position 2 and returns true; at
        // position 2 it changes nothing and still returns true.
        if(tabLayout != null) {
            int currentTab = tabLayout.getSelectedTabPosition();
            if(currentTab != TAB_TEST) {
                tabLayout.getTabAt(TAB_TEST).select();
            }
            selected = true;
        }
        return selected;
    }

    public boolean selectLuckTab() {
        boolean selected = false;
        // Follows the same rules as selectQuickTestTab, using position TAB_LUCK.
        if(tabLayout != null) {
            int currentTab = tabLayout.getSelectedTabPosition();
            if(currentTab != TAB_LUCK) {
                tabLayout.getTabAt(TAB_LUCK).select();
            }
            selected = true;
        }
        return selected;
    }
}
