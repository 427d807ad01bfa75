/*
 * Shows one revelation's detail followed by its evaluation list in a RecyclerView. Adapter
 * position 0 is always a header row bound from the detail bean, and positions 1 onward map to
 * evaluation items at list index position - 1. getItemCount, getItemViewType, onBindViewHolder,
 * getAdapterItem, removeItem and shiftPosition all apply this same one-row offset, so a change to
 * the header layout must keep them in step. Both view holders pass favor and delete taps to an
 * optional listener and show server timestamps through formatTime. RevelationDivider draws a line
 * under each visible row, full width for the first visible child and inset at both sides for the
 * others.
 */
package com.nc.homesecondary.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.DateUtils;
import com.common.utils.DensityUtils;
import com.common.utils.ImageLoader;
import com.common.widget.DefDividerItemDecoration;
import com.core.bean.revelation.RevelationDetailBean;
import com.core.bean.revelation.RevelationEvaluationListBean;
import com.nc.homesecondary.AppResources.DrawableRes;
import com.nc.homesecondary.AppResources.Id;
import com.nc.homesecondary.AppResources.Layout;
import com.nc.homesecondary.AppResources.Mipmap;

import java.util.Calendar;
import java.util.Date;

import tzy.base.BasePageAdapter;

public class RevelationDetailAdapter extends BasePageAdapter<RevelationEvaluationListBean.DataBean, RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;

    public static final int TYPE_ITEM = 1;

    /**
     * May stay null; every call site checks it before calling.
     */
    OnEvaluationActionListener listener;

    public void setListener(OnEvaluationActionListener listener) {
        this.listener = listener;
    }

    /**
     * Favor callbacks carry the revelation's id and delete callbacks carry the evaluation's id,
     * each with the adapter position, which counts the header row.
     */
    public interface OnEvaluationActionListener {
        void onFavorClick(String revelationId, int position);

        void onDeleteClick(String evaluationId, int position);
    }

    /**
     * Calls removeHeader before addHeader, both with key TYPE_HEADER (0). Because the header
     * always sits at row 0, the same constant also serves as the position passed to
     * notifyItemChanged.
     */
    public void setHeaderData(RevelationDetailBean.DataBean data) {
        removeHeader(TYPE_HEADER);
        addHeader(TYPE_HEADER, data);
        notifyItemChanged(TYPE_HEADER);
    }

    @Override
    protected void shiftPosition(int start, int shift) {
        // Adds one to start to count the header row before the base class handles it; shift is
        // passed on unchanged.
        super.shiftPosition(start + 1, shift);
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, and it is counted even before setHeaderData is called, so
        // an empty list still reports one row.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 is the header. For example, position 3 is TYPE_ITEM and binds list item 2.
        return position < 1 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two constants.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                viewHolder = new HeaderViewHolder(parent);
                break;
            case TYPE_ITEM:
                viewHolder = new EvaluationViewHolder(parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 1) {
            // May be null if no header has been set yet; HeaderViewHolder.bind then leaves its
            // views unchanged.
            RevelationDetailBean.DataBean header = (RevelationDetailBean.DataBean) getHeader(TYPE_HEADER);
            ((HeaderViewHolder) holder).bind(header);
        } else {
            ((EvaluationViewHolder) holder).bind(getItem(position - 1));
        }
    }

    /**
     * The return type differs by position: the detail bean at 0 and an evaluation bean from 1 up,
     * so callers must cast according to the position. Any position below 1, including -1, takes
     * the header branch.
     */
    public Object getAdapterItem(int position) {
        if (position < 1) {
            return getHeader(TYPE_HEADER);
        } else {
            return getItem(position - 1);
        }
    }

    /**
     * Row 0 and negative positions are never removed and return false. The list index and the
     * notified row differ by one; for example, position 2 removes list index 1 and notifies row 2.
     */
    public boolean removeItem(int position) {
        boolean b = false;
        if (position >= 1) {
            b = removeAt(position - 1);
            if (b) {
                notifyItemRemoved(position);
            }
        }
        return b;
    }

    /**
     * formatTime picks a pattern by age: HH:mm for today, MM/dd for an earlier day of the current
     * year, and the full pattern for any other year.
     */
    private static final String DATE_FORMAT_MONTH_DAY = "MM/dd";

    private static final String DATE_FORMAT_FULL = "yyyy/MM/dd";

    private static final String DATE_FORMAT_YEAR = "yyyy";

    private static final String TIME_FORMAT = "HH:mm";

    private String formatTime(String timeFromServer) {
        // Null or empty input yields an empty string, so formatPublishTime still returns its
        // suffix.
        if (TextUtils.isEmpty(timeFromServer)) {
            return "";
        }
        String time;
        Date now = new Date();
        long timeNow = now.getTime();
        // Today and the server time are both rendered in the full pattern, so equal strings mean
        // the same calendar day.
        String dayStr = DateUtils.formatDate(DATE_FORMAT_FULL, timeNow);
        String date = DateUtils.convertDateTime(DATE_FORMAT_FULL, timeFromServer);
        // The current year is turned into a string so it can be compared with the server time
        // rendered in the yyyy pattern.
        long yearNow = Calendar.getInstance().get(Calendar.YEAR);
        String yearStr = String.valueOf(yearNow);
        String year = DateUtils.convertDateTime(DATE_FORMAT_YEAR, timeFromServer);
        if (dayStr.equals(date)) {
            time = DateUtils.convertDateTime(TIME_FORMAT, timeFromServer);
        } else if (yearStr.equals(year)) {
            time = DateUtils.convertDateTime(DATE_FORMAT_MONTH_DAY, timeFromServer);
        } else {
            time = DateUtils.convertDateTime(DATE_FORMAT_FULL, timeFromServer);
        }
        return time;
    }

    private String formatPublishTime(String timeFromServer) {
        String date = formatTime(timeFromServer);
        // The space goes before the fixed suffix, so an empty time gives the suffix with a leading
        // space.
        return date + " 发布";
    }

    public static class RevelationDivider extends DefDividerItemDecoration {

        private final Rect bounds = new Rect();
        /**
         * Only setDivider assigns this field, and onDraw uses it, so a drawable must have gone
         * through setDivider before drawing.
         */
        Drawable divider;

        final int sideMargin;

        public RevelationDivider(Context context, int orientation, Drawable drawable) {
            super(context, orientation, drawable);
            // A 29dp inset converted to pixels for this context's density, applied on both sides
            // of every row except the first visible child.
            sideMargin = DensityUtils.dp2px(context, 29f);
        }

        @Override
        public void setDivider(@NonNull Drawable drawable) {
            // Keeps its own copy for onDraw and still passes the drawable to the base class.
            this.divider = drawable;
            super.setDivider(drawable);
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
            // The canvas is saved here and restored after the loop, so any drawing state changed
            // in between does not reach later drawing.
            canvas.save();

            final int left = sideMargin;
            final int right = recyclerView.getWidth() - sideMargin;
            final int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = recyclerView.getChildAt(i);
                // The bounds include item decorations and margins. Adding translationY keeps the
                // line under a row while it animates.
                recyclerView.getDecoratedBoundsWithMargins(child, bounds);
                final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                // The line is as tall as the drawable's intrinsic height and ends at the row's
                // bottom edge.
                final int top = bottom - divider.getIntrinsicHeight();
                // The first visible child gets a full-width line. Every other child uses the
                // sideMargin inset.
                if (i == 0) {
                    divider.setBounds(0, top, recyclerView.getWidth(), bottom);
                } else {
                    divider.setBounds(left, top, right, bottom);
                }
                divider.draw(canvas);
            }
            canvas.restore();
        }
    }

    /**
     * Binds the header row and sends taps on the favor area to the listener.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        ImageView revelationImage;
        ImageView headPortrait;
        TextView nicknameView;
        TextView publishTimeView;
        ImageView favorIcon;
        TextView favorCount;
        View favorArea;
        TextView evaluationCount;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            revelationImage = (ImageView) itemView.findViewById(Id.revelation_image);
            headPortrait = (ImageView) itemView.findViewById(Id.head_portrait);
            nicknameView = (TextView) itemView.findViewById(Id.user_nickname);
            publishTimeView = (TextView) itemView.findViewById(Id.publish_time);
            favorIcon = (ImageView) itemView.findViewById(Id.favor_image);
            favorCount = (TextView) itemView.findViewById(Id.favor_count);
            favorArea = itemView.findViewById(Id.favor_area);
            evaluationCount = (TextView) itemView.findViewById(Id.evaluation_count);
            // Only the favor area is clickable in the header.
            favorArea.setOnClickListener(this);
        }

        public HeaderViewHolder(ViewGroup parent) {
            // The layout is inflated with the parent so it gets layout params, but it is not
            // attached to the parent.
            this(LayoutInflater.from(parent.getContext())
                    .inflate(Layout.include_revelation_detail_header, parent, false));
        }

        void bind(RevelationDetailBean.DataBean data) {
            if (data != null) {
                ImageLoader.loadRoundedUrl(itemView.getContext(), revelationImage, data.image, 15);
                ImageLoader.loadUrlCropped(itemView.getContext(), headPortrait, data.headImage, Mipmap.default_my_order_head_portrait);
                // An empty nickname is replaced by a fixed fallback text.
                nicknameView.setText(TextUtils.isEmpty(data.nickName) ? "神秘人" : data.nickName);
                publishTimeView.setText(formatPublishTime(data.createtime));
                // The icon is chosen by favored(); the like and evaluation counts are shown as the
                // bean holds them.
                favorIcon.setImageResource(data.favored() ? DrawableRes.icon_revelation_like : DrawableRes.icon_revelation_unlike);
                favorCount.setText(data.likenum);
                evaluationCount.setText(data.evaluationnum);
            }
        }

        @Override
        public void onClick(View v) {
            // Looks up the header again at click time instead of keeping the bound bean. A
            // NO_POSITION (-1) result still takes the header branch of getAdapterItem.
            RevelationDetailBean.DataBean data = (RevelationDetailBean.DataBean) getAdapterItem(getAdapterPosition());
            if (v.getId() == Id.favor_area) {
                if (listener != null && data != null) {
                    listener.onFavorClick(data.id, getAdapterPosition());
                }
            }
        }
    }

    /**
     * Binds one evaluation row. Its only click target is the delete button.
     */
    class EvaluationViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        ImageView avatar;
        TextView nickname;
        TextView deleteButton;
        TextView publishTime;
        TextView contentView;

        public EvaluationViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(Id.head_portrait);
            nickname = (TextView) itemView.findViewById(Id.username);
            deleteButton = (TextView) itemView.findViewById(Id.delete);
            publishTime = (TextView) itemView.findViewById(Id.evaluate_time);
            contentView = (TextView) itemView.findViewById(Id.evaluation);

            // The delete button always has a click listener; bind decides whether it is visible.
            deleteButton.setOnClickListener(this);
        }

        public EvaluationViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(Layout.item_revelation_evaluation, parent, false));
        }

        void bind(RevelationEvaluationListBean.DataBean data) {
            ImageLoader.loadUrlCropped(itemView.getContext(), avatar, data.headimage, Mipmap.default_my_order_head_portrait);
            nickname.setText(data.nickname);
            // Only deletable evaluations show the delete button. Others hide it without keeping
            // its space.
            deleteButton.setVisibility(data.deletable() ? View.VISIBLE : View.GONE);
            publishTime.setText(formatPublishTime(data.createtime));
            contentView.setText(data.content);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Taps on a holder with no adapter position are ignored; otherwise getAdapterItem with
            // -1 would return the header bean and the cast below would fail.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The cast holds because evaluation holders only sit at rows 1 and above.
            RevelationEvaluationListBean.DataBean data = (RevelationEvaluationListBean.DataBean) getAdapterItem(position);
            int id = v.getId();
            if (id == Id.delete) {
                if (RevelationDetailAdapter.this.listener != null) {
                    RevelationDetailAdapter.this.listener.onDeleteClick(data.id, getAdapterPosition());
                }
            }
        }
    }
}
