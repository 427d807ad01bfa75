/*
 * Rebuilds all of its children from the adapter whenever an adapter is set or the adapter reports
 * a change. Each rebuilt child gets a click handler that reports its index, and the tag listener
 * is read only when a click happens.
 */
package com.nc.fortuneteller.widgets.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签流式布局：标签由 {@link TagAdapter} 生成，点击时回调 {@link OnTagClickListener}
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        // The adapter keeps this layout so notifyDataChanged can rebuild it; adapter must not be
        // null here.
        this.adapter = adapter;
        adapter.setLayout(this);
        showTags();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @SuppressWarnings("unchecked")
    void showTags() {
        // Clears every child first, so views added by other code are removed too.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copies i into a final local so that each click handler reports its own index.
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the click happens, so one set after the tags were
                    // built still fires.
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    public interface OnTagClickListener {
        /**
         * Receives the clicked tag view, its index in the adapter and this layout.
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
