/*
 * Vertical layout that caps its first child, a TextView, at three lines and shows a toggle icon
 * below it only when the text runs longer. resetText lifts the cap and posts a check that reads
 * the line count, reapplies the cap, and shows or hides the icon. The icon is built once, on the
 * first overflow, and added as the last child. Each click first tries expandText and falls back to
 * collapseText, so successive clicks flip the state held in expanded.
 */
package com.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 最多显示几行文字的布局(第一个子View为TextView); 文字超出时在下方显示展开按钮, 点击展开/收起
 */
public class MaxLineTextLayout extends LinearLayout {

    /**
     * Line cap for the collapsed state; resetText compares the line count against it.
     */
    private static final int MAX_LINES = 3;

    /**
     * Null until text first overflows; afterwards the same view is reused and only its visibility
     * changes.
     */
    protected View expandView;

    /**
     * Cast from child 0 in onFinishInflate, so the first child in the layout XML must be a
     * TextView or the cast throws.
     */
    private TextView textView;

    /**
     * True while the full text is shown; expandText and collapseText both read it to decide
     * whether to act.
     */
    private boolean expanded;

    public MaxLineTextLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MaxLineTextLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public MaxLineTextLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = (TextView) getChildAt(0);
        // Runs after inflation, when the children from XML exist.
        resetText();
    }

    /**
     * 收起文字, 排版后检查是否超出最大行数
     */
    void resetText() {
        expanded = false;
        // The cap is lifted before the posted check so the count is taken on the uncapped text.
        textView.setMaxLines(Integer.MAX_VALUE);
        // Posting defers the check to a later pass on the UI thread, after layout has had a chance
        // to run and set the line count.
        post(new Runnable() {
            @Override
            public void run() {
                boolean overflow = textView.getLineCount() > MAX_LINES;
                // The cap is applied on both paths. Example: five lines gives overflow true, so
                // three lines show with the icon; two lines hides any existing icon.
                textView.setMaxLines(MAX_LINES);
                if (overflow) {
                    applyExpandIcon();
                } else if (expandView != null) {
                    expandView.setVisibility(GONE);
                }
            }
        });
    }

    void applyExpandIcon() {
        if (expandView == null) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(android.R.drawable.arrow_down_float);
            expandView = icon;
            expandView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // expandText returns false when already expanded, which sends the click on to
                    // collapse.
                    if (!expandText()) {
                        collapseText();
                    }
                }
            });
            addView(expandView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        expandView.setVisibility(VISIBLE);
    }

    public boolean expandText() {
        if (expanded) {
            return false;
        }
        expanded = true;
        textView.setMaxLines(Integer.MAX_VALUE);
        return true;
    }

    public boolean collapseText() {
        if (!expanded) {
            return false;
        }
        expanded = false;
        textView.setMaxLines(MAX_LINES);
        return true;
    }
}
