/*
 * Holds copies of generated R ids in nested classes so that code in com.common can refer to them
 * through ResourceIds. BaseNoActionBarActivity, for example, reads its layout and toolbar ids
 * here.
 */
package com.common;

import com.lorrilia.prinonia.R;

/**
 * com.common 用到的资源 id
 */
public class ResourceIds {

    /**
     * Toolbar view id that BaseNoActionBarActivity looks up.
     */
    public static final class id {
        public static final int toolbar = R.id.toolbar;
    }

    /**
     * Default layout returned by BaseNoActionBarActivity.getLayoutId.
     */
    public static final class layout {
        public static final int activity_base_no_action_bar = R.layout.activity_base_no_action_bar;
    }

    /**
     * Drawable ids copied one for one from R.drawable.
     */
    public static final class DrawableIds {
        public static final int empty_order = R.drawable.empty_order;
        public static final int empty_search_result = R.drawable.empty_search_result;
        public static final int shape_item_expert_tag0 = R.drawable.shape_item_expert_tag0;
        public static final int shape_item_expert_tag1 = R.drawable.shape_item_expert_tag1;
    }

    /**
     * The customTextView attribute array and the index of each attribute within it. The index
     * constants read values from the TypedArray that obtainStyledAttributes returns for this
     * array.
     */
    public static final class Styleable {
        public static final int[] customTextView = R.styleable.customTextView;
        public static final int customTextView_textSolidColor = R.styleable.customTextView_textSolidColor;
        public static final int customTextView_textStrokeColor = R.styleable.customTextView_textStrokeColor;
        public static final int customTextView_textRadius = R.styleable.customTextView_textRadius;
        public static final int customTextView_textLeftTopRadius = R.styleable.customTextView_textLeftTopRadius;
        public static final int customTextView_textLeftBottomRadius = R.styleable.customTextView_textLeftBottomRadius;
        public static final int customTextView_textRightTopRadius = R.styleable.customTextView_textRightTopRadius;
        public static final int customTextView_textRightBottomRadius = R.styleable.customTextView_textRightBottomRadius;
        public static final int customTextView_textStrokeWidth = R.styleable.customTextView_textStrokeWidth;
        public static final int customTextView_textDrawable = R.styleable.customTextView_textDrawable;
        public static final int customTextView_textNormalTextColor = R.styleable.customTextView_textNormalTextColor;
        public static final int customTextView_textSelectedTextColor = R.styleable.customTextView_textSelectedTextColor;
    }
}
