/*
 * Supplies a TagFlowLayout with tag views. The layout registers itself through setLayout when it
 * is given the adapter, and notifyDataChanged then asks it to rebuild every tag.
 */
package com.nc.fortuneteller.widgets.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * TagFlowLayout 的适配器：每项数据生成一个标签视图
 */
public abstract class TagAdapter<T> {

    private final List<T> data;
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public TagAdapter(T[] data) {
        // Arrays.asList wraps the array without copying, so later writes to the array show up at
        // the next rebuild.
        this(Arrays.asList(data));
    }

    public int getCount() {
        // A null list counts as empty, so no tags are built.
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** 数据变化后重新生成标签 */
    public void notifyDataChanged() {
        // Does nothing until the adapter is attached to a layout.
        if (layout != null) {
            layout.showTags();
        }
    }

    void setLayout(TagFlowLayout layout) {
        this.layout = layout;
    }
}
