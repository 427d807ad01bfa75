/*
 * Builds a two-column grid for a quick-test page. Up to three question rows come first, then the
 * category tiles held in header slot 1, then the remaining questions, then an optional footer
 * button when header slot 2 is non-null. getItemViewType, onBindViewHolder, getItemAt and
 * getItemCount each recompute this split from the question list and the tile count, so a change to
 * the layout must be made in all of them alike. Tiles take one of two spans and every other row
 * takes both. Binding an ask-question tile records its id and scope, which the footer button hands
 * to the listener.
 */
package com.nc.home.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.DensityUtils;
import com.common.utils.ImageLoader;
import com.common.utils.ImageLoader2;
import com.common.utils.NumberFormatUtils;
import com.common.utils.NumberSumUtils;
import com.common.utils.SpanUtils;
import com.core.bean.QTQuestionListBean;
import com.core.bean.QTTypeListBean;
import com.nc.home.R2;
import com.nc.fortuneteller.TestBean;

import java.text.DecimalFormat;

import tzy.base.BasePageAdapter;

public class QuickTestAdapter extends BasePageAdapter<QTQuestionListBean.DataBean,RecyclerView.ViewHolder> {
    /**
     * Set through setItemClickListener; question and tile rows check it for null before calling
     * it.
     */
    ItemClickListener listener;
    /**
     * Filled only when a bound tile reports isAskQuestionType; stays null until such a tile is
     * bound, and the most recently bound one wins.
     */
    private String askQuestionId;
    private String askQuestionScope;

    public static final int SPAN_SIZE_HALF = 1;
    public static final int VIEW_TYPE_SINGLE = 0;
    public static final int VIEW_TYPE_GATHER = 1;
    /**
     * The footer, footer-button and bottom types share the value 2, so the VIEW_TYPE_FOOTER_BUTTON
     * case in onCreateViewHolder also serves rows typed VIEW_TYPE_FOOTER.
     */
    public static final int VIEW_TYPE_FOOTER = 2;
    public static final int VIEW_TYPE_FOOTER_BUTTON = 2;
    public static final int VIEW_TYPE_BOTTOM = 2;

    /**
     * Caps how many questions are shown above the category tiles.
     */
    private static final int MAX_HEADER_COUNT = 3;

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void notifyDataRangeInserted(int positionStart, int itemCount) {
        QTTypeListBean gather = getHeader(1);
        int count = 0;
        if (gather != null && gather.data != null) {
            count = gather.data.size();
        }
        notifyItemRangeInserted(positionStart + count, itemCount);
    }

    @Override
    public int getItemViewType(int position) {
        QTTypeListBean gather = getHeader(1);
        int count = 0;
        if (gather != null && gather.data != null) {
            count = gather.data.size();
        }
        int viewType;
        int headerCount = getHeaderCount();
        if (position < headerCount) {// header
            viewType = VIEW_TYPE_SINGLE;
        } else if (position < headerCount + count) {// gather
            viewType = VIEW_TYPE_GATHER;
        } else if (position < count + items.size()) {// bottom question
            viewType = VIEW_TYPE_SINGLE;
        } else {// footer button
            viewType = VIEW_TYPE_FOOTER;
        }
        return viewType;
    }

    public int getHeaderCount() {
        // With fewer than three questions, all of them are header rows; for example 2 items give
        // 2, and a null list gives 0.
        return items == null ? 0 : Math.min(MAX_HEADER_COUNT, items.size());
    }

    /**
     * Returns the number of category tiles, not questions; GatherHolder uses it to find the last
     * row of tiles.
     */
    private int getQuestionCount() {
        QTTypeListBean gather = getHeader(1);
        return (gather != null && gather.data != null) ? gather.data.size() : 0;
    }

    @Override
    public int getItemCount() {
        QTTypeListBean gather = getHeader(1);
        TestBean questionButton = getHeader(2);
        int count = super.getItemCount();
        if (gather != null && gather.data != null) {
            count += gather.data.size();
        }
        return questionButton == null ? count : ++count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_FOOTER_BUTTON:
                holder = new BottomHolder(parent);
                break;
            case VIEW_TYPE_GATHER:
                holder = new GatherHolder(parent);
                break;
            case VIEW_TYPE_SINGLE:
                holder = new SingleHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int headerCount = getHeaderCount();
        QTTypeListBean gather = getHeader(1);
        final int count = (gather != null && gather.data != null) ? gather.data.size() : 0;
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        GridLayoutManager.LayoutParams glp = new GridLayoutManager.LayoutParams(lp);
        if (position < headerCount) {
            ((SingleHolder) holder).bindQuestion(items.get(position));
            glp.bottomMargin = DensityUtils.dp2px(holder.itemView.getContext(), 5.0F);
            holder.itemView.setLayoutParams(glp);
        } else if (position < headerCount + count) {
            ((GatherHolder) holder).bindGather(gather.data.get(position - headerCount));
        } else if (position < count + items.size()) {
            ((SingleHolder) holder).bindQuestion(items.get(position - count));
            glp.topMargin = DensityUtils.dp2px(holder.itemView.getContext(), 5.0F);
            holder.itemView.setLayoutParams(glp);
        }
    }

    /**
     * Tiles take one of the two columns from getSpanCount, so they sit two per row; every other
     * type, the footer included, spans the full width.
     */
    public int getSpanSize(int position) {
        int spanSize;
        switch (getItemViewType(position)) {
            case VIEW_TYPE_GATHER:
                spanSize = 1;
                break;
            default:
                spanSize = 2;
                break;
        }
        return spanSize;
    }

    public int getSpanCount() {
        return 2;
    }

    /**
     * Returns the question or tile bean at a position using the same split as binding; the footer
     * position returns null.
     */
    public Object getItemAt(int position) {
        Object result = null;
        final int headerCount = getHeaderCount();
        QTTypeListBean gather = getHeader(1);
        final int count = (gather != null && gather.data != null) ? gather.data.size() : 0;
        if (position < headerCount) {
            result = items.get(position);
        } else if (position < headerCount + count) {
            result = gather.data.get(position - headerCount);
        } else if (position < count + items.size()) {
            result = items.get(position - count);
        }
        return result;
    }

    /**
     * Full-width question row showing a cover, title, description, tested count and rating; a tap
     * goes to onQuestionClick.
     */
    class SingleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView coverView;
        private TextView titleView;
        private TextView contentView;
        private TextView countView;
        private TextView favorView;

        public SingleHolder(View v) {
            super(v);
            coverView = v.findViewById(R2.id.head_portrait);
            titleView = v.findViewById(R2.id.title);
            contentView = v.findViewById(R2.id.content);
            countView = v.findViewById(R2.id.num);
            favorView = v.findViewById(R2.id.favor);
            v.setOnClickListener(this);
        }

        public SingleHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R2.layout.item_quick_test_single, parent, false));
        }

        //item_quick_test_single.xml
        void bindQuestion(QTQuestionListBean.DataBean question) {
            ImageLoader.loadRoundedUrl(itemView.getContext(), coverView, question.coverurl, R2.mipmap.img_question_default, 3);
            titleView.setText(question.title);
            contentView.setText(question.content);

            // The tested count is customnum plus realnum, comma-grouped and followed by a grey
            // suffix.
            String countStr = NumberFormatUtils.formatWithCommas(NumberSumUtils.sumLongs(question.customnum,question.realnum));
            SpanUtils.setSecondColor(countView, countStr, "人已测", 0xFF777777);

            DecimalFormat df = new DecimalFormat("#%");
            // percent is read as a fraction and rounded up to two decimals, then "#%" prints it as
            // a whole percent: "0.9512" gives ceil(95.12) = 96, then 0.96, then "96%". A
            // non-numeric value makes parseDouble throw.
            double da = ((Math.ceil(Double.parseDouble(question.percent) * 100)) / 100);
            String favorStr = df.format(da);
            SpanUtils.setSecondColor(favorView, favorStr, "好评", 0xFF777777);

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onQuestionClick(v, QuickTestAdapter.this, getAdapterPosition(), getHeaderCount());
            }
        }
    }

    /**
     * Category tile occupying one grid column; its padding depends on its index among the tiles.
     */
    class GatherHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iconView;
        /**
         * Background images cycle by tile index, so the fifth tile reuses the first image.
         */
        private int[] questionIcons = new int[]{
                R2.drawable.quick_test_gather_question1,
                R2.drawable.quick_test_gather_question2,
                R2.drawable.quick_test_gather_question3,
                R2.drawable.quick_test_gather_question4
        };

        public GatherHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R2.id.item_bg);
            itemView.setOnClickListener(this);
        }

        public GatherHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R2.layout.item_quick_test_gather, parent, false));
        }

        void bindGather(QTTypeListBean.DataBean gather) {
            // Tile index counted from 0 at the first tile, found by removing the header rows from
            // the adapter position.
            final int position = getAdapterPosition() - getHeaderCount();
            final int padding5dp = DensityUtils.dp2px(itemView.getContext(), 5.0F);
            final int padding14dp = DensityUtils.dp2px(itemView.getContext(), 14.0F);
            final int padding12dp = DensityUtils.dp2px(itemView.getContext(), 12.0F);
            //如果是奇数
            if (position % 2 == 1) {
                itemView.setPadding(padding5dp, padding5dp, padding14dp, padding5dp);
            } else {
                itemView.setPadding(padding14dp, padding5dp, padding5dp, padding5dp);
            }
            //头部，top为12dp
            if (position == 0 || position == 1) {
                itemView.setPadding(itemView.getPaddingLeft(), padding12dp, itemView.getPaddingRight(),
                        padding5dp);
            }
            //尾部， bottom为12dp
            if (position == (getQuestionCount() - 1) || position == (getQuestionCount() - 2)) {
                if (position == 0 || position == 1) {
                    itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(),
                            padding12dp);
                } else {
                    itemView.setPadding(itemView.getPaddingLeft(), padding5dp, itemView.getPaddingRight(),
                            padding12dp);
                }
            }

            ImageLoader2.loadBackground(itemView.getContext(), iconView, questionIcons[position % questionIcons.length]);
            ((TextView) itemView.findViewById(R2.id.title)).setText(gather.title);
            // Recorded at bind time, so the footer sees the ask-question tile bound most recently.
            if(gather.isAskQuestionType()){
                askQuestionId = gather.id;
                askQuestionScope = gather.scope;
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onGatherClick(v, QuickTestAdapter.this, getAdapterPosition(), getHeaderCount());
            }
        }
    }

    /**
     * Footer button row; it sends the recorded id and scope, which are null if no ask-question
     * tile has been bound.
     */
    class BottomHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public BottomHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        public BottomHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(R2.layout.include_quick_test_bottom, parent, false));
        }

        @Override
        public void onClick(View v) {
            listener.onBottomClick(askQuestionId,askQuestionScope);
        }
    }

    /**
     * Question and tile callbacks receive raw adapter positions plus the header count; the footer
     * callback receives the recorded ask-question id and scope.
     */
    public interface ItemClickListener {
        void onQuestionClick(View v, QuickTestAdapter adapter, int position, int headerCount);

        void onGatherClick(View v, QuickTestAdapter adapter, int position, int headerCount);

        void onBottomClick(String askQuestionId,String askScope);
    }
}
