/*
 * Activity base that inflates getLayoutId in onCreate and, if the layout has a toolbar, installs
 * it as the support ActionBar.
 */
package com.common;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

/**
 * 无系统 ActionBar 的页面：布局里的 toolbar 作为 ActionBar，默认布局为 toolbar 加一个 container。
 */
public class BaseNoActionBarActivity extends BaseActivity {

    /**
     * Subclasses override this to use another layout.
     */
    protected int getLayoutId() {
        return ResourceIds.layout.activity_base_no_action_bar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Toolbar toolbar = findViewById(ResourceIds.id.toolbar);
        // A layout without the toolbar id gets no ActionBar.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }
}
