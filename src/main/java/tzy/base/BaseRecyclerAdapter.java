/*
 * Holds the item list behind a RecyclerView adapter, plus a click listener for subclasses to
 * invoke. setData stores the given list itself, not a copy, and triggers a full refresh; null
 * becomes an empty list.
 */
package tzy.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器基类: 持有数据列表和条目点击监听
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> items = new ArrayList<>();

    protected OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter() {
    }

    public BaseRecyclerAdapter(List<T> items) {
        // Kept by reference; if the list is null, getItemCount returns 0.
        this.items = items;
    }

    public void setData(List<T> data) {
        items = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, BaseRecyclerAdapter adapter, int position);
    }
}
