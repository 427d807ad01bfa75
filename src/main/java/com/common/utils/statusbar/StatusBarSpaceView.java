/*
 * A blank View whose measured height is always the status bar height, used to fill the space under
 * a transparent status bar.
 */
package com.common.utils.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 占住状态栏高度的空白 view，用于内容延伸到状态栏下的页面
 */
public class StatusBarSpaceView extends View {

    public StatusBarSpaceView(Context context) {
        super(context);
    }

    public StatusBarSpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's measure spec as usual. Height ignores the spec and uses the
        // status bar height, which is 0 if the system dimen is missing.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                StatusBarUtils.getStatusBarHeight(getContext()));
    }
}
