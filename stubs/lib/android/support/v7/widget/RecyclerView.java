/*
 * Stand-in for android.support.v7.widget.RecyclerView (support library recyclerview-v7), written from this app's calls.
 * A ViewGroup that creates a ViewHolder per adapter item (by view type), binds it, keeps the item views as its
 * children in adapter order, lets its LayoutManager measure and place them (list or grid, see LayoutManager),
 * applies and draws the ItemDecorations, re-binds on the Adapter's notify* calls and scrolls by moving the children.
 * Every item keeps its view (no recycling).
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public static final int NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layout;
    /** holders by adapter position as last laid out; null where an item was inserted since */
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> touchListeners = new ArrayList<>();
    private OnItemTouchListener touchTarget;
    private final State state = new State();
    private ItemAnimator itemAnimator;
    private final int touchSlop;
    private float lastX, lastY;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.observers.remove(this);
        removeAllViews();
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) adapter.observers.add(this);
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (this.layout != null) this.layout.rv = null;
        removeAllViews();   // item views get the new manager's LayoutParams when made again
        holders.clear();
        this.layout = layout;
        if (layout != null) layout.rv = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
        invalidate();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;  // changes are shown at once; no animation runs here
    }

    /** Stops a drag scroll in progress (there is no fling). */
    public void stopScroll() {
        dragging = false;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder h = holderOf(getChildAt(i));
            if (h != null && h.position == position) return h;
        }
        return null;
    }

    public ViewHolder findViewHolderForLayoutPosition(int position) {
        return position >= 0 && position < getChildCount() ? holderOf(getChildAt(position)) : null;
    }

    public ViewHolder findContainingViewHolder(View view) {
        View v = view;
        while (v != null && v.getParent() != this) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v == null ? null : holderOf(v);
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder h = holderOf(child);
        return h == null ? NO_POSITION : h.position;
    }

    public void getDecoratedBoundsWithMargins(View view, Rect outBounds) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        Rect in = lp.decorInsets;
        outBounds.set(view.getLeft() - in.left - lp.leftMargin, view.getTop() - in.top - lp.topMargin,
                view.getRight() + in.right + lp.rightMargin, view.getBottom() + in.bottom + lp.bottomMargin);
    }

    private static ViewHolder holderOf(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        return p instanceof LayoutParams ? ((LayoutParams) p).holder : null;
    }

    /** Called by the adapter's notify* methods; the new layout happens on the next layout pass. */
    void onAdapterChange(int start, int count, int inserted) {
        if (start < 0) {                                   // data set changed
            for (ViewHolder h : holders) if (h != null) h.bound = false;
        } else if (inserted > 0) {
            if (start > holders.size()) start = holders.size();
            for (int i = start; i < holders.size(); i++) if (holders.get(i) != null) holders.get(i).position += count;
            for (int i = 0; i < count; i++) holders.add(start, null);
        } else if (inserted < 0) {
            for (int i = 0; i < count && start < holders.size(); i++) {
                ViewHolder h = holders.remove(start);
                if (h != null) h.position = NO_POSITION;
            }
            for (int i = start; i < holders.size(); i++) if (holders.get(i) != null) holders.get(i).position -= count;
        } else {
            for (int i = start; i < start + count && i < holders.size(); i++) {
                if (holders.get(i) != null) holders.get(i).bound = false;
            }
        }
        requestLayout();
        invalidate();
    }

    /** Makes a bound holder for every adapter item and puts their views in adapter order as the children. */
    private void populate() {
        final int count = adapter == null ? 0 : adapter.getItemCount();
        state.itemCount = count;
        ArrayList<ViewHolder> scrap = new ArrayList<>();
        while (holders.size() > count) {
            ViewHolder h = holders.remove(holders.size() - 1);
            if (h != null) scrap.add(h);
        }
        while (holders.size() < count) holders.add(null);
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder h = holders.get(i);
            if (h != null && h.type != type) {
                scrap.add(h);
                h = null;
            }
            if (h == null) {
                for (int k = 0; k < scrap.size() && h == null; k++) {
                    if (scrap.get(k).type == type) h = scrap.remove(k);
                }
                if (h == null) {
                    h = adapter.onCreateViewHolder(this, type);
                    h.type = type;
                }
                h.bound = false;
                holders.set(i, h);
            }
            h.position = i;
            if (!h.bound) {
                h.bound = true;
                adapter.onBindViewHolder(h, i);
            }
            View v = h.itemView;
            ViewGroup.LayoutParams p = v.getLayoutParams();
            LayoutParams lp = p == null ? layout.generateDefaultLayoutParams()
                    : layout.checkLayoutParams(p) ? (LayoutParams) p : layout.generateLayoutParams(p);
            lp.holder = h;
            if (getChildAt(i) != v) {
                if (v.getParent() == this) removeViewInLayout(v);
                addViewInLayout(v, i, lp, true);
            } else if (lp != p) {
                v.setLayoutParams(lp);
            }
        }
        for (ViewHolder h : scrap) h.position = NO_POSITION;
        if (getChildCount() > count) removeViewsInLayout(count, getChildCount() - count);
    }

    void itemOffsets(View child, Rect out) {
        out.set(0, 0, 0, 0);
        Rect r = new Rect();
        for (ItemDecoration d : decorations) {
            r.set(0, 0, 0, 0);
            d.getItemOffsets(r, child, this, state);
            out.left += r.left;
            out.top += r.top;
            out.right += r.right;
            out.bottom += r.bottom;
        }
    }

    void measured(int width, int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (layout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        populate();
        layout.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layout != null) layout.layoutChildren();
    }

    @Override
    public void scrollBy(int x, int y) {
        if (layout != null && layout.scrollBy(layout.vertical() ? y : x)) {
            layout.layoutChildren();
            invalidate();
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return layout != null && layout.vertical() ? layout.content : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return layout != null && layout.vertical() ? layout.viewExtent() : super.computeVerticalScrollExtent();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return layout != null && layout.vertical() ? layout.scrolledFromTopOrLeft() : super.computeVerticalScrollOffset();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return layout != null && !layout.vertical() ? layout.content : super.computeHorizontalScrollRange();
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return layout != null && !layout.vertical() ? layout.viewExtent() : super.computeHorizontalScrollExtent();
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return layout != null && !layout.vertical() ? layout.scrolledFromTopOrLeft() : super.computeHorizontalScrollOffset();
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration d : decorations) d.onDraw(c, this, state);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration d : decorations) d.onDrawOver(c, this, state);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) touchTarget = null;
        for (OnItemTouchListener l : touchListeners) {
            if (l.onInterceptTouchEvent(this, e)) {
                touchTarget = l;
                return true;
            }
        }
        return drag(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (touchTarget != null) {
            touchTarget.onTouchEvent(this, e);
            if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                touchTarget = null;
            }
            return true;
        }
        drag(e);
        return layout != null;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        for (OnItemTouchListener l : touchListeners) l.onRequestDisallowInterceptTouchEvent(disallowIntercept);
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /** Follows a finger drag along the layout's direction; true while dragging. */
    private boolean drag(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = lastX - e.getX(), dy = lastY - e.getY();
                if (!dragging && layout != null && Math.abs(layout.vertical() ? dy : dx) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    scrollBy((int) dx, (int) dy);
                    lastX = e.getX();
                    lastY = e.getY();
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // With no LayoutManager this stub falls back to WRAP_CONTENT params, whereas the real
        // RecyclerView throws IllegalStateException when no LayoutManager is set.
        return layout != null ? layout.generateDefaultLayoutParams() : new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // With no LayoutManager this stub builds plain LayoutParams from the attributes, whereas
        // the real RecyclerView throws IllegalStateException here.
        return layout != null ? layout.generateLayoutParams(getContext(), attrs) : new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // With no LayoutManager this stub copies the params, whereas the real RecyclerView throws
        // IllegalStateException here.
        return layout != null ? layout.generateLayoutParams(p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return layout != null ? layout.checkLayoutParams(p) : p instanceof LayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        final List<RecyclerView> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView rv : observers) rv.onAdapterChange(-1, 0, 0);
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (RecyclerView rv : observers) rv.onAdapterChange(positionStart, itemCount, 0);
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (RecyclerView rv : observers) rv.onAdapterChange(positionStart, itemCount, 1);
        }

        /**
         * This stub has no notifyItemRangeRemoved, notifyItemMoved or payload variants of the
         * change calls, which the real Adapter offers.
         */
        public final void notifyItemRemoved(int position) {
            for (RecyclerView rv : observers) rv.onAdapterChange(position, 1, -1);
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = NO_POSITION;
        int type;
        boolean bound;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * This stub returns the stored position, so after notifyDataSetChanged it keeps the old
         * value until the next layout. The real method returns NO_POSITION until that layout pass.
         */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        ViewHolder holder;
        final Rect decorInsets = new Rect();
        /** first span and span count of the item in its row (grid); 0 and 1 in a list */
        int span, spanSize = 1;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public int getViewAdapterPosition() {
            return holder == null ? NO_POSITION : holder.position;
        }
    }

    public static class State {

        int itemCount;

        public int getItemCount() {
            return itemCount;
        }
    }

    public abstract static class ItemDecoration {

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public interface OnItemTouchListener {

        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public static class SimpleOnItemTouchListener implements OnItemTouchListener {

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * This stub has no members, whereas the real ItemAnimator declares abstract animate callbacks,
     * runPendingAnimations, endAnimation, endAnimations and isRunning, which a subclass must
     * implement.
     */
    public abstract static class ItemAnimator {
    }

    /**
     * Places the item views in lines along its direction (top to bottom or left to right, reversed from the
     * bottom/right edge when asked), spans() items across a line; scrolling moves them by an offset.
     */
    public abstract static class LayoutManager {

        RecyclerView rv;
        int offset;                  // scrolled distance from the start edge
        int content;                 // decorated length of all lines along the direction
        int pending = NO_POSITION;   // position to bring into view at the next layout
        int[] starts = new int[0];   // decorated start of each item's line, from the start edge
        int[] lengths = new int[0];  // decorated length of each item

        boolean vertical() {
            return true;
        }

        boolean reverse() {
            return false;
        }

        int spans() {
            return 1;
        }

        int spanSize(int position) {
            return 1;
        }

        public void scrollToPosition(int position) {
            pending = position;
            if (rv != null) rv.requestLayout();
        }

        public void getDecoratedBoundsWithMargins(View child, Rect outBounds) {
            rv.getDecoratedBoundsWithMargins(child, outBounds);
        }

        /**
         * This stub supplies a concrete WRAP_CONTENT default, whereas in the real LayoutManager
         * this method is public and abstract, so each manager must provide it.
         */
        LayoutParams generateDefaultLayoutParams() {
            return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
            return new LayoutParams(c, attrs);
        }

        LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
            return p instanceof ViewGroup.MarginLayoutParams ? new LayoutParams((ViewGroup.MarginLayoutParams) p)
                    : new LayoutParams(p);
        }

        boolean checkLayoutParams(ViewGroup.LayoutParams p) {
            return p instanceof LayoutParams;
        }

        int viewExtent() {
            return vertical() ? rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom()
                    : rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight();
        }

        int maxOffset() {
            return Math.max(0, content - viewExtent());
        }

        int scrolledFromTopOrLeft() {
            return reverse() ? maxOffset() - offset : offset;
        }

        /** Moves the content by delta pixels towards the bottom/right; false if it cannot move. */
        boolean scrollBy(int delta) {
            int next = Math.max(0, Math.min(maxOffset(), offset + (reverse() ? -delta : delta)));
            if (next == offset) return false;
            offset = next;
            return true;
        }

        void measure(int widthSpec, int heightSpec) {
            final boolean v = vertical();
            final int n = rv.getChildCount(), spans = spans();
            final int mainSpec = v ? heightSpec : widthSpec, crossSpec = v ? widthSpec : heightSpec;
            final int mainMode = MeasureSpec.getMode(mainSpec), crossMode = MeasureSpec.getMode(crossSpec);
            final int padMain = v ? rv.getPaddingTop() + rv.getPaddingBottom() : rv.getPaddingLeft() + rv.getPaddingRight();
            final int padCross = v ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
            final int mainAvail = Math.max(0, MeasureSpec.getSize(mainSpec) - padMain);
            final int crossAvail = Math.max(0, MeasureSpec.getSize(crossSpec) - padCross);
            starts = new int[n];
            lengths = new int[n];
            int used = spans, lineStart = 0, lineLength = 0, maxCross = 0;
            for (int i = 0; i < n; i++) {
                View child = rv.getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int size = Math.max(1, Math.min(spanSize(i), spans));
                if (used + size > spans) {
                    lineStart += lineLength;
                    lineLength = 0;
                    used = 0;
                }
                lp.span = used;
                lp.spanSize = size;
                used += size;
                Rect in = lp.decorInsets;
                rv.itemOffsets(child, in);
                int insMain = v ? in.top + in.bottom + lp.topMargin + lp.bottomMargin
                        : in.left + in.right + lp.leftMargin + lp.rightMargin;
                int insCross = v ? in.left + in.right + lp.leftMargin + lp.rightMargin
                        : in.top + in.bottom + lp.topMargin + lp.bottomMargin;
                int cell = MeasureSpec.makeMeasureSpec(crossAvail * size / spans, crossMode);
                int crossChild = getChildMeasureSpec(cell, insCross, v ? lp.width : lp.height);
                int dim = v ? lp.height : lp.width;
                int mainChild = dim >= 0 ? MeasureSpec.makeMeasureSpec(dim, MeasureSpec.EXACTLY)
                        : dim == LayoutParams.MATCH_PARENT && mainMode != MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.makeMeasureSpec(Math.max(0, mainAvail - insMain), mainMode)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(v ? crossChild : mainChild, v ? mainChild : crossChild);
                int length = (v ? child.getMeasuredHeight() : child.getMeasuredWidth()) + insMain;
                starts[i] = lineStart;
                lengths[i] = length;
                lineLength = Math.max(lineLength, length);
                maxCross = Math.max(maxCross,
                        ((v ? child.getMeasuredWidth() : child.getMeasuredHeight()) + insCross) * spans / size);
            }
            content = lineStart + lineLength;
            int mainSize = resolveSize(content + padMain, mainSpec);
            int crossSize = resolveSize(maxCross + padCross, crossSpec);
            rv.measured(v ? crossSize : mainSize, v ? mainSize : crossSize);
        }

        void layoutChildren() {
            final boolean v = vertical(), rev = reverse();
            final int n = Math.min(rv.getChildCount(), starts.length), spans = spans();
            if (pending != NO_POSITION && pending < n) {
                int extent = viewExtent();
                if (starts[pending] < offset) offset = starts[pending];
                else if (starts[pending] + lengths[pending] > offset + extent) {
                    offset = starts[pending] + lengths[pending] - extent;
                }
            }
            pending = NO_POSITION;
            offset = Math.max(0, Math.min(maxOffset(), offset));
            final int crossAvail = v ? rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight()
                    : rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom();
            final int end = v ? rv.getHeight() - rv.getPaddingBottom() : rv.getWidth() - rv.getPaddingRight();
            for (int i = 0; i < n; i++) {
                View child = rv.getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                Rect in = lp.decorInsets;
                int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
                int cross = crossAvail * lp.span / spans
                        + (v ? rv.getPaddingLeft() + in.left + lp.leftMargin : rv.getPaddingTop() + in.top + lp.topMargin);
                int main;
                if (!rev) {
                    main = (v ? rv.getPaddingTop() + in.top + lp.topMargin : rv.getPaddingLeft() + in.left + lp.leftMargin)
                            + starts[i] - offset;
                } else {
                    main = end - (starts[i] - offset) - (v ? in.bottom + lp.bottomMargin + h : in.right + lp.rightMargin + w);
                }
                if (v) child.layout(cross, main, cross + w, main + h);
                else child.layout(main, cross, main + w, cross + h);
            }
        }
    }
}
