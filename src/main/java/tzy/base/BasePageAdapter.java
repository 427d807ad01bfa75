/*
 * Paged list adapter. setPage replaces the items and headers and resets the page counter to 1;
 * addPage appends a page and advances the counter. getNextPage tells the caller which page to
 * request. Headers sit in an int-keyed SparseArray beside the item list and are not counted as
 * items. Every item reports the single view type set by setPageItemType.
 */
package tzy.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表适配器: 记录已加载的页码, 另外按key保存列表之外的头部数据
 */
public abstract class BasePageAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T, VH> {

    /**
     * Read back through getHeader, which casts to the type the caller expects; a wrong type fails
     * with ClassCastException at the call site.
     */
    private final SparseArray<Object> headers = new SparseArray<>();

    /**
     * Number of pages loaded; it is 0 before the first setPage, so getNextPage returns 1.
     */
    private int page;

    private int pageSize = 10;

    private int pageItemType;

    public int getNextPage() {
        return page + 1;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageItemType(int pageItemType) {
        this.pageItemType = pageItemType;
    }

    @Override
    public int getItemViewType(int position) {
        return pageItemType;
    }

    /**
     * 第一页: 替换数据和头部
     */
    public void setPage(List<T> list, SparseArray<Object> headers) {
        this.headers.clear();
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                this.headers.put(headers.keyAt(i), headers.valueAt(i));
            }
        }
        page = 1;
        // Copies the list, so later changes to the caller's list leave the adapter alone; null
        // becomes an empty list.
        setData(list == null ? new ArrayList<T>() : new ArrayList<>(list));
    }

    /**
     * 下一页: 追加到末尾
     */
    public void addPage(List<T> list) {
        // An empty page leaves the counter as it is: after pages 1 and 2, an empty reply keeps
        // getNextPage at 3.
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        page++;
        notifyDataRangeInserted(start, list.size());
    }

    protected void notifyDataRangeInserted(int startIndex, int numOfItems) {
        notifyItemRangeInserted(startIndex, numOfItems);
    }

    /**
     * 从start开始的条目位置移动了shift, 重新绑定它们
     */
    protected void shiftPosition(int start, int shift) {
        // Rebinds every item from start to the end of the list, so views still bound to old
        // positions refresh.
        notifyItemRangeChanged(start, getItemCount() - start);
    }

    @SuppressWarnings("unchecked")
    public <E> E getHeader(int key) {
        return (E) headers.get(key);
    }

    public void addHeader(int key, Object header) {
        headers.put(key, header);
    }

    public void removeHeader(int key) {
        headers.remove(key);
    }

    public boolean removeAt(int index) {
        // An out-of-range index returns false and leaves the list untouched.
        if (index < 0 || index >= items.size()) {
            return false;
        }
        items.remove(index);
        shiftPosition(index, -1);
        return true;
    }

    public boolean removeItem(int position) {
        boolean removed = removeAt(position);
        if (removed) {
            // removeAt only sends a range-changed notice, so this adds the removal notice for the
            // view.
            notifyItemRemoved(position);
        }
        return removed;
    }

    public void updateItem(T item, int position) {
        // The position must be inside the list, or set throws IndexOutOfBoundsException.
        items.set(position, item);
        notifyItemChanged(position);
    }
}
