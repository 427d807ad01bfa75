/*
 * Contract for one block of adapter rows addressed by positions local to the block: counting, view
 * types, item lookup, edits, and taking a range of view-type ids from an index.
 */
package app.sections;

public interface Section {

    int getItemCount();

    int getItemViewType(int position);

    boolean moveItem(int fromPosition, int toPosition);

    boolean replaceItem(int position, Object item);

    boolean replaceItems(int position, Object[] items);

    Object getItem(int position);

    boolean removeItems(int position, int count);

    boolean insertItem(int position, Object item);

    boolean insertItems(int position, Object[] items);

    boolean ownsViewType(int viewType);

    void assignIds(int index);

    boolean removeItemAt(int position);

    boolean removeItem(int position);
}
