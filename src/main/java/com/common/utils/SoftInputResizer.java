/*
 * Shrinks an activity's content view while the soft keyboard covers part of the window, and
 * restores it when the keyboard goes away. The constructor takes the first child of
 * android.R.id.content and registers a global-layout listener on it; that listener holds the
 * instance, so no reference needs to be kept. Each layout pass measures the visible height and
 * resizes only when it has changed.
 */
package com.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftInputResizer {
    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    private FrameLayout.LayoutParams contentLayoutParams;
    private Activity activity;
    private View contentView;

    private int usableHeightPrevious;//上次布局可见高度

    /**
     * 软键盘弹出或收起时调整内容视图的高度
     *
     * @param activity
     */

    public static void assistActivity(Activity activity) {
        new SoftInputResizer(activity);
    }

    private SoftInputResizer(Activity activity) {
        this.activity = activity;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);

        //监听全局布局
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();

    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Only a change in visible height does any work, which also stops the requestLayout below
        // from triggering endless layout passes.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = contentView.getRootView().getHeight();//布局的高度
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;//布局高度 - 可见高度
            // A gap of more than a quarter of the root height is taken to be the keyboard. With a
            // 1920-pixel root and 1000 pixels visible, the gap of 920 exceeds 480 and the height
            // becomes 1000; with 1850 visible, the gap of 70 restores the height to 1920.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                contentLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                contentLayoutParams.height = usableHeightSansKeyboard;
            }
            contentView.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        //计算视图可见高度
        int statusBarHeight;
        //获取当前界面可视部分
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取系统状态栏高度
        statusBarHeight = r.top;
        Rect r2 = new Rect();
        //获取内容视图可视部分
        contentView.getWindowVisibleDisplayFrame(r2);

        // From API 19 the status bar height r.top is added back. For example, with r.top 60 and r2
        // spanning 60 to 1000, the result is 60 + 1000 - 60 = 1000.
        return Build.VERSION.SDK_INT >= 19 ? statusBarHeight + r2.bottom - r2.top : r2.bottom - r2.top;//可视化高度
    }
}
