/*
 * Holds one section's rows as an optional header, a list of data items and an optional footer,
 * laid out in that order. Every position-based method converts a section-local position the same
 * way: subtract one when a header exists, compare the result with the data count to pick header,
 * data or footer, and treat anything past the footer slot as out of range. View types come from
 * assignIds, which gives the section three consecutive ids. Header and footer can be read or
 * cleared through removeItemAt, but replace, insert, move and range removal throw when aimed at
 * them.
 */
package app.sections;

import java.util.ArrayList;
import java.util.List;

public class BaseSection<H, D, F> implements Section {

    final int sectionType;

    H header;

    /**
     * Filled by copying the constructor's list; the field is final, so replaceData empties and
     * refills it in place.
     */
    final List<D> items = new ArrayList<>();

    F footer;

    /**
     * One id each for header, data and footer, so section index 2 owns view types 6, 7 and 8.
     */
    final static int ID_STRIDE = 3;

    /**
     * All three ids stay 0 when the section is built through the public constructor, until
     * assignIds runs.
     */
    private int headerId;

    private int dataId;

    private int footerId;

    BaseSection(int sectionType, int headerId, int dataId, int footerId, H header, List<D> items, F footer) {
        this.sectionType = sectionType;
        this.headerId = headerId;
        this.dataId = dataId;
        this.footerId = footerId;
        this.header = header;
        this.items.addAll(items);
        this.footer = footer;
    }

    public BaseSection(int sectionType, H header, List<D> items, F footer) {
        this(sectionType, 0, 0, 0, header, items, footer);
    }

    @Override
    public int getItemCount() {
        // Each present header or footer adds one row; a header with three items and no footer
        // gives 4.
        int size = items.size();
        if (hasHeader()) {
            size++;
        }
        if (hasFooter()) {
            size++;
        }
        return size;
    }

    public boolean hasHeader() {
        return header != null;
    }

    public boolean hasFooter() {
        return footer != null;
    }

    public boolean hasItems() {
        return items.size() > 0;
    }

    public final int getDataCount() {
        return items.size();
    }

    void replaceData(List<D> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getItemViewType(int position) {
        boolean hasHeader = hasHeader();
        boolean hasFooter = hasFooter();
        int payloadPosition = position;
        if (hasHeader) {
            payloadPosition--;
        }
        int dataCount = getDataCount();
        int footerPosition = payloadPosition - dataCount;
        int viewType;
        // With a header, two items and a footer: position 0 is the header, 1 and 2 map to data 0
        // and 1, 3 gives footerPosition 0 and so the footer, and 4 throws.
        if (position < (hasHeader ? 1 : 0)) {
            viewType = headerId;
        } else if (payloadPosition < dataCount) {
            viewType = dataId;
        } else if (footerPosition < (hasFooter ? 1 : 0)) {
            viewType = footerId;
        } else {
            throw new IllegalStateException("no data");
        }
        return viewType;
    }

    @Override
    public Object getItem(int position) {
        boolean hasHeader = hasHeader();
        boolean hasFooter = hasFooter();
        int payloadPosition = position;
        if (hasHeader) {
            payloadPosition--;
        }
        int dataCount = getDataCount();
        int footerPosition = payloadPosition - dataCount;
        Object item;
        if (position < (hasHeader ? 1 : 0)) {
            item = header;
        } else if (payloadPosition < dataCount) {
            item = items.get(payloadPosition);
        } else if (footerPosition < (hasFooter ? 1 : 0)) {
            item = footer;
        } else {
            throw new IllegalStateException("no data");
        }
        return item;
    }

    @Override
    public boolean ownsViewType(int viewType) {
        // Relies on the ids running consecutively from header to footer, so one range check covers
        // all three.
        return viewType >= headerId && viewType <= footerId;
    }

    @Override
    public void assignIds(int index) {
        headerId = index * ID_STRIDE;
        dataId = headerId + 1;
        footerId = dataId + 1;
    }

    public int getSectionType() {
        return sectionType;
    }

    public int getHeaderId() {
        return headerId;
    }

    public int getDataId() {
        return dataId;
    }

    public int getFooterId() {
        return footerId;
    }

    /**
     * Unlike the other edits, this clears a header or footer by nulling it, which drops that row
     * from the count and shifts every later row up by one; it either returns true or throws.
     */
    @Override
    public boolean removeItemAt(int position) {
        boolean hasHeader = hasHeader();
        boolean hasFooter = hasFooter();
        int payloadPosition = position;
        if (hasHeader) {
            payloadPosition--;
        }
        int dataCount = getDataCount();
        int footerPosition = payloadPosition - dataCount;
        if (position < (hasHeader ? 1 : 0)) {
            header = null;
        } else if (payloadPosition < dataCount) {
            items.remove(payloadPosition);
        } else if (footerPosition < (hasFooter ? 1 : 0)) {
            footer = null;
        } else {
            throw new IllegalStateException("no data");
        }
        return true;
    }

    @Override
    public boolean replaceItem(int position, Object item) {
        return replaceItems(position, new Object[]{item});
    }

    /**
     * Overwrites data items one by one starting at the mapped data index; ArrayList.set throws if
     * the run passes the last data item. The cast to D is unchecked, so a wrong element type is
     * not caught here. A position past the footer slot returns false.
     */
    @Override
    public boolean replaceItems(int position, Object... items) {
        boolean hasHeader = hasHeader();
        boolean hasFooter = hasFooter();
        int payloadPosition = position;
        if (hasHeader) {
            payloadPosition--;
        }
        int dataCount = getDataCount();
        int footerPosition = payloadPosition - dataCount;
        if (position >= (hasHeader ? 1 : 0)) {
            if (payloadPosition < dataCount) {
                for (int index = 0; index < items.length; index++) {
                    this.items.set(payloadPosition + index, (D) items[index]);
                }
                return true;
            } else if (footerPosition < (hasFooter ? 1 : 0)) {
                rejectFooterUpdate();
            }
        } else {
            rejectHeaderUpdate();
        }
        return false;
    }

    @Override
    public boolean insertItem(int position, Object item) {
        return insertItems(position, new Object[]{item});
    }

    /**
     * Inserts before the data item at the mapped index, keeping the given order: with a header and
     * data [a, b], insertItems(2, x, y) gives [a, x, y, b]. Because the position must name an
     * existing data item, items cannot be appended after the last one; the footer slot throws and
     * later positions return false.
     */
    @Override
    public boolean insertItems(int position, Object... items) {
        boolean hasHeader = hasHeader();
        boolean hasFooter = hasFooter();
        int payloadPosition = position;
        if (hasHeader) {
            payloadPosition--;
        }
        int dataCount = getDataCount();
        int footerPosition = payloadPosition - dataCount;
        if (position >= (hasHeader ? 1 : 0)) {
            if (payloadPosition < dataCount) {
                for (int index = 0; index < items.length; index++) {
                    this.items.add(payloadPosition + index, (D) items[index]);
                }
                return true;
            } else if (footerPosition < (hasFooter ? 1 : 0)) {
                rejectFooterUpdate();
            }
        } else {
            rejectHeaderUpdate();
        }
        return false;
    }

    /**
     * Swaps the two data items rather than shifting the rows between them. If either position
     * falls outside the data, it throws the footer error unless both lie past the last row, in
     * which case it returns false.
     */
    @Override
    public boolean moveItem(int fromPosition, int toPosition) {
        boolean hasHeader = hasHeader();
        boolean hasFooter = hasFooter();
        int payloadFromPosition = fromPosition;
        int payloadToPosition = toPosition;
        if (hasHeader) {
            payloadFromPosition--;
            payloadToPosition--;
        }
        int dataCount = getDataCount();
        int fromFooterPosition = payloadFromPosition - dataCount;
        int toFooterPosition = payloadToPosition - dataCount;
        if (fromPosition >= (hasHeader ? 1 : 0) && toPosition >= (hasHeader ? 1 : 0)) {
            if (payloadFromPosition < dataCount && payloadToPosition < dataCount) {
                D fromItem = items.get(payloadFromPosition);
                D toItem = items.get(payloadToPosition);
                items.set(payloadFromPosition, toItem);
                items.set(payloadToPosition, fromItem);
                return true;
            } else if (fromFooterPosition < (hasFooter ? 1 : 0) || toFooterPosition < (hasFooter ? 1 : 0)) {
                rejectFooterUpdate();
            }
        } else {
            rejectHeaderUpdate();
        }
        return false;
    }

    @Override
    public boolean removeItem(int position) {
        return removeItems(position, 1);
    }

    @Override
    public boolean removeItems(int position, int count) {
        boolean hasHeader = hasHeader();
        boolean hasFooter = hasFooter();
        int payloadPosition = position;
        if (hasHeader) {
            payloadPosition--;
        }
        int dataCount = getDataCount();
        int footerPosition = payloadPosition - dataCount;
        if (position >= (hasHeader ? 1 : 0)) {
            if (payloadPosition < dataCount) {
                // Removes at the same index each time because later items shift down after each
                // removal.
                for (int index = 0; index < count; index++) {
                    items.remove(payloadPosition);
                }
                return true;
            } else if (footerPosition < (hasFooter ? 1 : 0)) {
                rejectFooterUpdate();
            }
        } else {
            rejectHeaderUpdate();
        }
        return false;
    }

    /**
     * Always throws, so the return false that follows a call is never reached on that path.
     */
    public static void rejectHeaderUpdate() {
        throw new IllegalStateException("can not update header");
    }

    public static void rejectFooterUpdate() {
        throw new IllegalStateException("can not update footer");
    }

}
