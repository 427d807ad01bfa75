/*
 * Stand-in for android.support.v7.widget.LinearLayoutManager (support library recyclerview-v7): lays the
 * RecyclerView's items out one after another, vertically or horizontally, optionally from the bottom/right edge.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;
    private final boolean reverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    @Override
    boolean vertical() {
        return orientation == VERTICAL;
    }

    @Override
    boolean reverse() {
        return reverseLayout;
    }
}
