/*
 * Base fragment that calls initView once its view exists. It reports visibility changes from both
 * ViewPager hints and show or hide transactions through the single onVisibilityChanged hook.
 */
package tzy.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 视图创建后回调initView, 对用户可见性变化时回调onVisibilityChanged
 */
public abstract class BaseDelayFragment2 extends Fragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    public void initView(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ViewPager can set the hint before the view is created, so the change is reported only
        // once a view exists; onHiddenChanged reports without this check.
        if (getView() != null) {
            onVisibilityChanged(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    protected void onVisibilityChanged(boolean visible) {
    }
}
