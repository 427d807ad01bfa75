/*
 * Keeps the items of all sections in one flat list, with a SparseArrayCompat mapping each section
 * key to its item count. SparseArrayCompat keeps keys in ascending order, so sections sit in the
 * list sorted by key and a section's start is the sum of the counts stored before it. Every add or
 * remove updates both structures together so the counts keep matching the list.
 */
package app.sections;

import android.support.v4.util.SparseArrayCompat;

import java.util.ArrayList;
import java.util.List;

public final class SectionData {

    final List<Object> items = new ArrayList<>();

    final SparseArrayCompat<Integer> sectionSizes = new SparseArrayCompat<>();

    public void clear() {
        items.clear();
        sectionSizes.clear();
    }

    public boolean removeSection(int sectionType) {
        int index = sectionSizes.indexOfKey(sectionType);
        boolean removed;
        if (index >= 0) {
            int offset = getSectionOffset(index);
            int itemCount = sectionSizes.valueAt(index);
            // the following items shift down after each removal
            for (int i = 0; i < itemCount; i++) {
                items.remove(offset);
            }
            sectionSizes.removeAt(index);
            removed = true;
        } else {
            removed = false;
        }
        return removed;
    }

    /**
     * The position is a global list index, not one local to the section, and it must fall inside
     * the section's range or the method throws. With counts {1: 2, 5: 3}, removeItem(5, 3) finds
     * offset 2 and range 2 to 4, removes items[3] and stores 2; a section whose count reaches zero
     * loses its entry.
     */
    public boolean removeItem(int sectionType, int position) {
        // 获取索引 sections[]
        int index = indexOfSection(sectionType);
        int offset = getSectionOffset(index);
        if (index < 0) {
            return false;
        } else {
            int itemCount = getSectionSize(index);
            if (position >= offset && position < offset + itemCount) {
                items.remove(position);
                itemCount--;
                if (itemCount > 0) {
                    sectionSizes.setValueAt(index, itemCount);
                } else {
                    sectionSizes.removeAt(index);
                }
                return true;
            } else {
                throw new IllegalStateException("out of range");
            }
        }
    }

    public void addItem(int sectionType, Object item) {
        int index = sectionSizes.indexOfKey(sectionType);
        if (index < 0) {
            // Putting the key first gives the new section its sorted slot, and getSectionOffset
            // sums only entries before that slot, so the new count is not included in its own
            // offset.
            sectionSizes.put(sectionType, 1);
            int offset = getSectionOffset(sectionSizes.indexOfKey(sectionType));
            items.add(offset, item);
        } else {
            int itemCount = sectionSizes.valueAt(index);
            sectionSizes.setValueAt(index, itemCount + 1);
            int offset = getSectionOffset(index);
            // The count was raised before the offset was computed, which does not matter because
            // the offset only sums earlier entries; the item goes after the section's current last
            // item.
            items.add(itemCount + offset, item);
        }
    }

    public <T> void addItems(int sectionType, List<T> items) {
        int index = sectionSizes.indexOfKey(sectionType);
        if (index < 0) {
            int count = items.size();
            // An empty list still creates an entry with count 0, which getSectionKey then passes
            // over.
            sectionSizes.put(sectionType, count);
            int offset = getSectionOffset(sectionSizes.indexOfKey(sectionType));
            for (int i = 0; i < count; i++) {
                this.items.add(offset + i, items.get(i));
            }
        } else {
            int itemCount = sectionSizes.valueAt(index);
            int countToInsert = items.size();
            sectionSizes.setValueAt(index, itemCount + countToInsert);
            int offset = getSectionOffset(index);
            for (int i = 0; i < countToInsert; i++) {
                this.items.add(offset + itemCount + i, items.get(i));
            }
        }
    }

    final int getSectionOffset(int index) {
        int total = 0;
        for (int i = 0; i < index; i++) {
            int itemCount = sectionSizes.valueAt(i);
            total += itemCount;
        }
        return total;
    }

    /**
     * Walks the counts, subtracting each until the remainder falls inside one: with {1: 2, 5: 3},
     * position 3 skips key 1 with 1 left over and returns 5; positions past the end throw.
     */
    public final int getSectionKey(int position) {
        int offset = position;
        int size = sectionSizes.size();
        for (int i = 0; i < size; i++) {
            int sectionSize = sectionSizes.valueAt(i);
            if (offset < sectionSize) {
                return sectionSizes.keyAt(i);
            }
            offset -= sectionSize;
        }
        throw new IllegalStateException("out of range");
    }

    /**
     * Writes the section's start offset into outIndices[0] and its count into outIndices[1], so
     * the array needs at least two slots; an absent key leaves the array untouched.
     */
    public void locate(int sectionType, int[] outIndices) {
        int sectionCount = sectionSizes.size();
        int indexOffset = 0;
        for (int i = 0; i < sectionCount; i++) {
            int itemCount = sectionSizes.valueAt(i);
            if (sectionSizes.keyAt(i) == sectionType) {
                outIndices[0] = indexOffset;
                outIndices[1] = itemCount;
                break;
            }
            indexOffset += itemCount;
        }
    }

    public Object getItem(int globalIndex) {
        return items.get(globalIndex);
    }

    public int indexOfSection(int sectionType) {
        return sectionSizes.indexOfKey(sectionType);
    }

    public int getSectionCount() {
        return sectionSizes.size();
    }

    public int getSectionKeyAt(int index) {
        return sectionSizes.keyAt(index);
    }

    /**
     * Takes a storage index such as indexOfSection returns, not a section key.
     */
    public int getSectionSize(int index) {
        return sectionSizes.valueAt(index);
    }

    public final int getItemCount() {
        return items.size();
    }

}
