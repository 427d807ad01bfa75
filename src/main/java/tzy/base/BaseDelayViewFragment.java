/*
 * Delays the first page load of a list fragment until its page is visible in a ViewPager, and
 * reads its tab key from the arguments.
 */
package tzy.base;

/**
 * ViewPager中的分页列表: 页面对用户可见时才加载第一页; 参数中带有所在标签的key
 */
public abstract class BaseDelayViewFragment<T> extends BaseRefreshListFragment<T> {

    public static final String ARG_TAB_KEY = "tab_key";

    public String getTabKey() {
        return getArguments() == null ? null : getArguments().getString(ARG_TAB_KEY);
    }

    public boolean isViewCreated() {
        return refreshLayout != null && getView() != null;
    }

    public void setDataLoaded(boolean loaded) {
        dataLoaded = loaded;
    }

    @Override
    void startLoad() {
        // Called from initView; it is skipped while the page is offscreen, and setUserVisibleHint
        // starts the load later.
        if (getUserVisibleHint()) {
            super.startLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onViewCreated, while refreshLayout is still null. After a
        // load that ended in onLoadFailed(null), hasLoaded stays false, so showing the page again
        // retries.
        if (isVisibleToUser && isViewCreated() && !hasLoaded()) {
            super.startLoad();
        }
    }
}
