/*
 * Stand-in for android.support.v4.util.SparseArrayCompat (support library v4): int keys to objects, sorted by
 * key; the framework's SparseArray does the work.
 */
package android.support.v4.util;

import android.util.SparseArray;

public class SparseArrayCompat<E> extends SparseArray<E> {
}
