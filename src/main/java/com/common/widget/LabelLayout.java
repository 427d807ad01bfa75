/*
 * Lays out a row of label TextViews from a string array, showing at most itemCount of them.
 * Setting texts only stores them and sets needsTextUpdate. The next onMeasure then adds or removes
 * children in layout and binds each one, with requestLayout suppressed meanwhile. Background and
 * text-color arrays are applied cyclically by index, and the style setters rebind the existing
 * children in place. Outside code cannot add children, because addView throws.
 */
package com.common.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ResourceIds;

/**
 * 标签布局
 */
public class LabelLayout extends LinearLayout {

    /**
     * Entries cycle by index, so label i uses entry i % length.
     */
    static final int[] DEFAULT_BACKGROUNDS = new int[]{ResourceIds.DrawableIds.shape_item_expert_tag0, ResourceIds.DrawableIds.shape_item_expert_tag1};
    static final int[] DEFAULT_TEXT_COLORS = new int[]{0xff89B6DC, 0xffB1C476};
    private static final int DEFAULT_VISIBLE_COUNT = 2;
    static final float VERTICAL_PADDING_DP = 1f;
    static final float HORIZONTAL_PADDING_DP = 8f;
    static final int DEFAULT_MAX_LINES = 3;
    private float textSize = 10f;
    /**
     * setTexts replaces null with an empty array, so later code can read texts.length directly.
     */
    String[] texts = new String[0];

    private int itemCount = DEFAULT_VISIBLE_COUNT;
    private int[] itemBackgrounds = DEFAULT_BACKGROUNDS;
    private int[] itemTextColors = DEFAULT_TEXT_COLORS;


    final int margin;
    final int verticalPadding;
    final int horizontalPadding;
    boolean needsTextUpdate;
    boolean suppressLayout;

    public LabelLayout(Context context) {
        this(context, null);
    }

    public LabelLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values in dp are truncated to pixels. At density 2, the margin is 6, the vertical
        // padding 2 and the horizontal padding 16.
        float density = getResources().getDisplayMetrics().density;
        margin = (int) (3 * density);
        verticalPadding = (int) (VERTICAL_PADDING_DP * density);
        horizontalPadding = (int) (HORIZONTAL_PADDING_DP * density);
        setGravity(Gravity.CENTER_VERTICAL);

        // Gives the layout editor a sample label to show.
        if (isInEditMode()) {
            texts = new String[]{"LabelLayout"};

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, with itemCount 2 and 5 texts, the layout keeps exactly 2 children and binds
        // texts 0 and 1.
        if (needsTextUpdate) {
            suppressLayout = true;
            int visibleCount = Math.min(itemCount, texts.length);
            setChildCount(visibleCount);
            setUpTextViews(visibleCount);
            suppressLayout = false;
            needsTextUpdate = false;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private TextView createTextView(int index) {
        final TextView textView = new TextView(getContext());
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        // addViewInLayout avoids the overridden addView, which throws, and does not request
        // another layout.
        addViewInLayout(textView, index, lp);
        return textView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children come only from createTextView, so inflating children from XML or adding them in
        // code fails.
        throw new UnsupportedOperationException();
    }

    void setChildCount(int count) {
        final int childCount = getChildCount();
        if (count > childCount) {
            for (int i = childCount; i < count; i++) {
                createTextView(i);
            }
        } else {
            // When count equals childCount, this removes nothing.
            removeViewsInLayout(count, childCount - count);
        }
    }

    @Override
    public void requestLayout() {
        // suppressLayout is true only while onMeasure rebuilds the children, so those changes
        // cannot request a nested layout.
        if (!suppressLayout) {
            super.requestLayout();
        }
    }

    public void setText(@Nullable String[] labels) {
        setTexts(labels, DEFAULT_VISIBLE_COUNT);

    }

    public void setTextSplit(@Nullable String labels, @NonNull String split,int maxCount) {
        // split is a regular expression passed to String.split, which drops trailing empty
        // strings. A null or empty input clears the labels.
        setTexts(TextUtils.isEmpty(labels) ? null : labels.split(split),maxCount);
    }

    public void setTextSplit(@Nullable String labels, @NonNull String split) {
        setTextSplit(labels, split,DEFAULT_VISIBLE_COUNT);
    }

    /**
     * 设置文本，会刷新界面
     *
     * @param visibleCount 显示多少个
     */
    public void setTexts(@Nullable String[] labels, int visibleCount) {
        // The caller's array is kept by reference, not copied.
        this.texts = labels;
        if (texts == null) {
            texts = new String[0];
        }
        this.itemCount = visibleCount;
        needsTextUpdate = true;
        // The children are rebuilt during the next measure pass, not here.
        requestLayout();
    }

    public void setItemBackground(@DrawableRes int backgroundRes) {
        setItemBackgrounds(new int[]{backgroundRes});
    }

    /**
     * A null array restores the defaults. The array must not be empty, because bindTextView takes
     * the index modulo its length.
     */
    public void setItemBackgrounds(@Nullable @DrawableRes int[] backgroundsRes) {
        itemBackgrounds = backgroundsRes == null ? DEFAULT_BACKGROUNDS : backgroundsRes;
        updateTextViews();
    }

    public void setItemTextColor(@ColorInt int textColor) {
        setItemTextColors(new int[]{textColor});
    }

    public void setItemTextColors(@Nullable @ColorInt int[] textColors) {
        itemTextColors = textColors == null ? DEFAULT_TEXT_COLORS : textColors;
        updateTextViews();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        updateTextViews();
    }

    void setUpTextViews(int count) {
        for (int i = 0; i < count; i++) {
            TextView textView = (TextView) getChildAt(i);
            bindTextView(i, count, textView);
        }
    }

    private void updateTextViews() {
        // Using the minimum protects against texts being shorter than the current children before
        // the next measure. For example, 2 children and 1 new text binds only the first child.
        setUpTextViews(Math.min(getChildCount(), texts.length));
    }

    /**
     * A subclass hook. For example, with 2 colors, index 3 uses itemTextColors[1].
     */
    protected void bindTextView(int index, int childCount, TextView textView) {
        // TextView.setTextSize(float) treats the value as sp.
        textView.setTextSize(textSize);
        textView.setText(texts[index]);
        textView.setTextColor(itemTextColors[index % itemTextColors.length]);
        textView.setBackgroundResource(itemBackgrounds[index % itemBackgrounds.length]);
        textView.setGravity(Gravity.CENTER);
    }
}
