/*
 * Lists master orders in up to two groups, orders assigned to the user and orders open for
 * grabbing, each preceded by a title row. A SectionData keyed by the four TYPE_ constants holds
 * all rows in display order, and each row's section key doubles as its view type. setOrders
 * rebuilds everything, and removeOrder drops one order plus its title once that group is empty.
 * updateBoundaries caches the last position of each order group; SquareDivider reads it through
 * isGroupEnd to leave out the line under a group's last row. The buttons on order rows report
 * accept or grab through OrderActionListener.
 */
package com.nc.home.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.sections.SectionData;

import com.common.utils.CollectionUtils;
import com.common.utils.DateUtils;
import com.common.utils.ImageLoader;
import com.common.widget.DefDividerItemDecoration;
import com.core.bean.MasterOrderListBean;
import com.nc.home.R2;

import java.util.List;

public class SquareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ASSIGNED_TITLE = 0;
    public static final int TYPE_ASSIGNED_ORDER = 1;
    private static final int TYPE_SCRAMBLE_TITLE = 2;
    public static final int TYPE_SCRAMBLE_ORDER = 3;
    /**
     * Single store of rows; every position in this adapter is a SectionData position.
     */
    private final SectionData sections = new SectionData();
    final OrderActionListener listener;

    /**
     * Last adapter position of the assigned and the scramble group; each starts at -1 and is
     * recomputed by updateBoundaries.
     */
    int assignedEndPosition = -1;
    int scrambleEndPosition = -1;

    public SquareAdapter(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * result[0] receives the section start and result[1] its row count. They are preset to -1 and
     * 0 before locate, and callers treat a negative start as a missing group.
     */
    public void getGroupRange(int key, int[] result) {
        result[0] = -1;
        result[1] = 0;
        sections.locate(key, result);
    }

    /**
     * A list of size 0 adds neither its title nor any rows, and the assigned group always comes
     * first. updateBoundaries runs before notifyDataSetChanged so the divider reads the new group
     * ends when it redraws.
     */
    public void setOrders(List<MasterOrderListBean.DataBean> assignedData,
            List<MasterOrderListBean.DataBean> scrambleData) {
        sections.clear();
        if (CollectionUtils.size(assignedData) > 0) {
            sections.addItem(TYPE_ASSIGNED_TITLE, "指派给您");
            sections.addItems(TYPE_ASSIGNED_ORDER, assignedData);
        }
        if (CollectionUtils.size(scrambleData) > 0) {
            sections.addItem(TYPE_SCRAMBLE_TITLE, "抢单广场");
            sections.addItems(TYPE_SCRAMBLE_ORDER, scrambleData);
        }
        updateBoundaries();
        notifyDataSetChanged();
    }

    /**
     * Removes the row only when the position lies inside the section's range and that row's
     * orderId equals id, so a position that no longer points at the expected order is refused.
     * Returns the index within the group, e.g. start 1 and position 3 give 2, or -1 when nothing
     * was removed.
     */
    public int removeOrder(int sectionKey, String id, int position) {
        if (sectionKey == TYPE_ASSIGNED_ORDER || sectionKey == TYPE_SCRAMBLE_ORDER) {
            int[] result = new int[]{-1, 0};
            getGroupRange(sectionKey, result);
            int start = result[0];
            int end = start + result[1];
            if (start >= 0 && position >= start && position < end) {
                if (id.equals(((MasterOrderListBean.DataBean) sections.getItem(position)).orderId)) {
                    if (sections.removeItem(sectionKey, position)) {
                        // Drops the group title when the removal emptied its order section, so no
                        // title stands alone.
                        removeTitleIfEmpty(sectionKey);
                        notifyDataSetChanged();
                        return position - start;
                    }
                }
            }
        }
        return -1;
    }

    private void removeTitleIfEmpty(int sectionKey) {
        // A negative index means no rows remain under that order key.
        if (sections.indexOfSection(sectionKey) < 0) {
            switch (sectionKey) {
                case TYPE_ASSIGNED_ORDER:
                    sections.removeSection(TYPE_ASSIGNED_TITLE);
                    break;
                case TYPE_SCRAMBLE_ORDER:
                    sections.removeSection(TYPE_SCRAMBLE_TITLE);
                    break;
            }
        }
    }

    /**
     * Each end is start + count - 1; for example a title at 0 followed by three assigned orders
     * starting at 1 gives an end of 3.
     */
    void updateBoundaries() {
        int[] a = new int[2];
        getGroupRange(TYPE_ASSIGNED_ORDER, a);
        assignedEndPosition = a[0] + a[1] - 1;
        getGroupRange(TYPE_SCRAMBLE_ORDER, a);
        scrambleEndPosition = a[0] + a[1] - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The section keys are the view types, so the switch in onCreateViewHolder covers exactly
        // the four keys.
        return sections.getSectionKey(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ASSIGNED_TITLE:
                holder = new AssignTitleHolder(parent);
                break;
            case TYPE_ASSIGNED_ORDER:
                holder = new AssignOrderHolder(parent);
                break;
            case TYPE_SCRAMBLE_TITLE:
                holder = new ScrambleTitleHolder(parent);
                break;
            case TYPE_SCRAMBLE_ORDER:
                holder = new ScrambleOrderHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Title rows need no binding, because their image is set when the holder is created.
        Object item = sections.getItem(position);
        if (holder instanceof AssignTitleHolder) {
        } else if (holder instanceof AssignOrderHolder) {
            ((AssignOrderHolder) holder).bind((MasterOrderListBean.DataBean) item);
        } else if (holder instanceof ScrambleTitleHolder) {
        } else if (holder instanceof ScrambleOrderHolder) {
            ((ScrambleOrderHolder) holder).bind((MasterOrderListBean.DataBean) item);
        }
    }

    @Override
    public int getItemCount() {
        return sections.getItemCount();
    }

    public boolean isGroupEnd(int position) {
        // Rows for which this is true get no divider line under them.
        return position == assignedEndPosition || position == scrambleEndPosition;
    }

    public interface OrderActionListener {
        void onAcceptOrder(MasterOrderListBean.DataBean order, int adapterPosition);

        void onGrabOrder(MasterOrderListBean.DataBean order, int adapterPosition);
    }

    /**
     * Shared order row layout; subclasses set the button's background, label and action.
     */
    private abstract class OrderHolder extends RecyclerView.ViewHolder {

        final ImageView avatarView;
        final Button commandButton;
        final TextView priceView;
        final TextView timeView;
        final TextView titleView;

        private OrderHolder(View v) {
            super(v);
            this.avatarView = v.findViewById(R2.id.head_portrait);
            this.titleView = v.findViewById(R2.id.title);
            this.priceView = v.findViewById(R2.id.price);
            this.timeView = v.findViewById(R2.id.time);
            this.commandButton = v.findViewById(R2.id.command);
        }

        OrderHolder(ViewGroup par) {
            this(LayoutInflater.from(par.getContext())
                    .inflate(R2.layout.item_home_square_scramble_order, par, false));
        }

        void bind(MasterOrderListBean.DataBean order) {
            ImageLoader.loadRoundedUrl(itemView.getContext(), this.avatarView, order.avatar, R2.mipmap.default_my_order_head_portrait, 3);
            this.titleView.setText(order.question);
            String timeStr = DateUtils.formatMonthDayTime(order.time);
            this.timeView.setText(timeStr);
            // The price is shown with a yen sign in front of it.
            this.priceView.setText(new StringBuilder()
                    .append('¥')
                    .append(order.price));
        }

    }

    private abstract class TitleHolder extends RecyclerView.ViewHolder {
        /**
         * The view with id title is an ImageView holding the group's title image, which each
         * subclass sets.
         */
        ImageView iconView;

        TitleHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(R2.layout.item_home_square_scramble_title, parent, false));
        }

        public TitleHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R2.id.title);
        }
    }

    private class ScrambleTitleHolder extends TitleHolder {
        ScrambleTitleHolder(ViewGroup parent) {
            super(parent);
            iconView.setImageResource(R2.mipmap.home_square_order_title_scramble);
        }
    }

    private class AssignTitleHolder extends TitleHolder {

        AssignTitleHolder(ViewGroup parent) {
            super(parent);
            iconView.setImageResource(R2.mipmap.home_square_order_title_assign);
        }
    }

    private class ScrambleOrderHolder extends OrderHolder {

        ScrambleOrderHolder(ViewGroup parent) {
            super(parent);
            commandButton.setBackgroundResource(R2.drawable.item_home_square_scramble_order_command1);
            commandButton.setText("抢单");
            commandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position and order are read at click time, so they follow any removals made
                    // since the bind.
                    final int pos = getAdapterPosition();
                    MasterOrderListBean.DataBean order = (MasterOrderListBean.DataBean) sections.getItem(pos);
                    if (listener != null) {
                        listener.onGrabOrder(order, pos);
                    }
                }
            });
        }
    }

    private class AssignOrderHolder extends OrderHolder {

        AssignOrderHolder(ViewGroup parent) {
            super(parent);
            commandButton.setBackgroundResource(R2.drawable.item_home_square_scramble_order_command0);
            commandButton.setText("接单");
            commandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pos = getAdapterPosition();
                    MasterOrderListBean.DataBean order = (MasterOrderListBean.DataBean) sections.getItem(pos);
                    if (listener != null) {
                        listener.onAcceptOrder(order, pos);
                    }
                }
            });
        }
    }

    /**
     * Draws divider lines over rows instead of reserving space for them: getItemOffsets zeroes the
     * offsets, and each line is painted inside the bottom edge of the row's decorated bounds,
     * inset 10dp from both sides.
     */
    public static class SquareDivider extends DefDividerItemDecoration {
        int inset;
        private final Rect bounds = new Rect();
        private Drawable dividerDrawable;

        public SquareDivider(Context context, int orientation, int color) {
            super(context, orientation, color);
            final float density = context.getResources().getDisplayMetrics().density;
            // Converts 10dp to pixels; a density of 3 gives 30px.
            inset = (int) (10 * density);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                RecyclerView.State state) {
            outRect.set(0, 0, 0, 0);
        }

        @Override
        public void setDivider(@NonNull Drawable drawable) {
            // A reference to the drawable is kept here because onDrawOver draws it directly.
            super.setDivider(drawable);
            dividerDrawable = drawable;
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            c.save();
            final int left = inset;
            final int right = parent.getWidth() - inset;
            // Assumes the RecyclerView's adapter is a SquareAdapter; with no adapter, nothing is
            // drawn.
            SquareAdapter adapter = (SquareAdapter) parent.getAdapter();
            if (adapter != null) {
                final int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    final int position = ((RecyclerView.LayoutParams) child
                            .getLayoutParams()).getViewAdapterPosition();
                    // Leaves out the line under the last row of each order group, so no line
                    // separates a group from what follows it.
                    if (adapter.isGroupEnd(position)) {
                        continue;
                    }

                    parent.getDecoratedBoundsWithMargins(child, bounds);
                    // Adds translationY so the line moves with the row during item animations.
                    final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                    // The line takes the divider's intrinsic height, ending at the bottom of the
                    // row's bounds.
                    final int top = bottom - dividerDrawable.getIntrinsicHeight();
                    dividerDrawable.setBounds(left, top, right, bottom);
                    dividerDrawable.draw(c);
                }

            }
            c.restore();
        }
    }
}
