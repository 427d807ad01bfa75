/*
 * Routes flat adapter positions to sections held in a SparseArray keyed by section type, which
 * iterates in ascending key order. Each position-based method walks the sections, subtracting
 * every section's item count until the position falls inside one, then passes the now
 * section-local position on. registerSection derives each section's view type ids from its key, so
 * findSection can map a view type back to its section. Positions past the end make most edit
 * methods return false, while removeItemAt, getItemViewType and getItem throw.
 */
package app.sections;

import android.util.SparseArray;

public final class SectionManager {

    final SparseArray<Section> sections = new SparseArray<>();

    /**
     * The counts subtracted are each section's getItemCount, so header and footer rows are counted
     * too; with sections of 3 and 4 rows, position 5 becomes local position 2 of the second
     * section.
     */
    public boolean replaceItem(int position, Object item) {
        boolean replaced = false;
        for (int index = 0; index < sections.size(); index++) {
            Section section = sections.valueAt(index);
            int itemCount = section.getItemCount();
            if (position < itemCount) {
                replaced = section.replaceItem(position, item);
                break;
            }
            position -= itemCount;
        }
        return replaced;
    }

    public boolean replaceItems(int position, Object... items) {
        boolean replaced = false;
        for (int index = 0; index < sections.size(); index++) {
            Section section = sections.valueAt(index);
            int itemCount = section.getItemCount();
            if (position < itemCount) {
                replaced = section.replaceItems(position, items);
                break;
            }
            position -= itemCount;
        }
        return replaced;
    }

    public boolean insertItem(int position, Object item) {
        boolean inserted = false;
        for (int index = 0; index < sections.size(); index++) {
            Section section = sections.valueAt(index);
            int itemCount = section.getItemCount();
            if (position < itemCount) {
                inserted = section.insertItem(position, item);
                break;
            }
            position -= itemCount;
        }
        return inserted;
    }

    public boolean insertItems(int position, Object... items) {
        boolean inserted = false;
        for (int index = 0; index < sections.size(); index++) {
            Section section = sections.valueAt(index);
            int itemCount = section.getItemCount();
            if (position < itemCount) {
                inserted = section.insertItems(position, items);
                break;
            }
            position -= itemCount;
        }
        return inserted;
    }

    /**
     * Both positions are shifted by the same amounts, so toPosition is taken relative to the
     * section holding fromPosition; with sections of 3 and 4 rows, moveItem(4, 5) asks the second
     * section to move 1 to 2. A target in another section lands outside that section's range.
     */
    public boolean moveItem(int fromPosition, int toPosition) {
        boolean moved = false;
        for (int index = 0; index < sections.size(); index++) {
            Section section = sections.valueAt(index);
            int itemCount = section.getItemCount();
            if (fromPosition < itemCount) {
                moved = section.moveItem(fromPosition, toPosition);
                break;
            }
            fromPosition -= itemCount;
            toPosition -= itemCount;
        }
        return moved;
    }

    public boolean removeItem(int position) {
        boolean removed = false;
        for (int index = 0; index < sections.size(); index++) {
            Section section = sections.valueAt(index);
            int itemCount = section.getItemCount();
            if (position < itemCount) {
                removed = section.removeItem(position);
                break;
            }
            position -= itemCount;
        }
        return removed;
    }

    public boolean removeItems(int position, int count) {
        boolean removed = false;
        for (int index = 0; index < sections.size(); index++) {
            Section section = sections.valueAt(index);
            int itemCount = section.getItemCount();
            if (position < itemCount) {
                removed = section.removeItems(position, count);
                break;
            }
            position -= itemCount;
        }
        return removed;
    }

    public void clear() {
        sections.clear();
    }

    /**
     * Returns the removed section's getItemCount, or 0 when no section has that key.
     */
    public int removeSection(int sectionType) {
        int indexOfKey = sections.indexOfKey(sectionType);
        int removedCount;
        if (indexOfKey < 0) {
            removedCount = 0;
        } else {
            Section section = sections.valueAt(indexOfKey);
            sections.removeAt(indexOfKey);
            removedCount = section.getItemCount();
        }
        return removedCount;
    }

    /**
     * Delegates to the section's removeItemAt rather than removeItem, and throws instead of
     * returning false when the position is past the end.
     */
    public boolean removeItemAt(int position) {
        for (int index = 0; index < sections.size(); index++) {
            Section section = sections.valueAt(index);
            int itemCount = section.getItemCount();
            if (position < itemCount) {
                return section.removeItemAt(position);
            }
            position -= itemCount;
        }
        throw new IllegalStateException("out of range");
    }

    /**
     * Ids are assigned from the key before the section is stored; with BaseSection's stride of 3,
     * keys 0 and 1 own view types 0 to 2 and 3 to 5, so distinct keys give disjoint ranges. A
     * second section put under the same key replaces the first.
     */
    public void registerSection(int sectionType, Section section) {
        section.assignIds(sectionType);
        sections.put(sectionType, section);
    }

    public final int getItemViewType(int position) {
        for (int index = 0; index < sections.size(); index++) {
            Section section = sections.valueAt(index);
            int itemCount = section.getItemCount();
            if (position < itemCount) {
                return section.getItemViewType(position);
            }
            position -= itemCount;
        }
        throw new IllegalStateException("not found DataType");
    }

    /**
     * Returns the first section, in key order, whose ownsViewType accepts the type, or null when
     * none does.
     */
    public final Section findSection(int viewType) {
        Section section = null;
        for (int index = 0; index < sections.size(); index++) {
            Section candidate = sections.valueAt(index);
            if (candidate.ownsViewType(viewType)) {
                section = candidate;
                break;
            }
        }
        return section;
    }

    public final Object getItem(int position) {
        for (int index = 0; index < sections.size(); index++) {
            Section section = sections.valueAt(index);
            int itemCount = section.getItemCount();
            if (position < itemCount) {
                return section.getItem(position);
            }
            position -= itemCount;
        }
        throw new IllegalStateException("out of range");
    }

    public final int getItemCount() {
        int itemCount = 0;
        for (int index = 0; index < sections.size(); ++index) {
            itemCount += sections.valueAt(index).getItemCount();
        }
        return itemCount;
    }
}
