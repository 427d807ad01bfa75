/*
 * A RelativeLayout that can mirror its children horizontally. onLayout first runs the normal
 * RelativeLayout pass. When reversed is set, it then reflects each child's left and right edges
 * across the layout's width.
 */
package com.common.widget.direction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 可左右镜像的RelativeLayout: 设为反向时子View按水平方向镜像摆放(聊天中自己的消息靠右)
 */
public class DirectionRelativeLayout extends RelativeLayout {

    private boolean reversed;

    public DirectionRelativeLayout(Context context) {
        super(context);
    }

    public DirectionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutDirection(boolean reversed) {
        // Only a real change requests a new layout pass.
        if (this.reversed != reversed) {
            this.reversed = reversed;
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (reversed) {
            int width = r - l;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Mirrors across the width: in a 100-wide layout, a child at 10..30 moves to
                // 70..90, and its top and bottom stay the same.
                child.layout(width - child.getRight(), child.getTop(), width - child.getLeft(), child.getBottom());
            }
        }
    }
}
