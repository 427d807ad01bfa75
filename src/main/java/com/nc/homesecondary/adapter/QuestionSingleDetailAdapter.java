/*
 * Lays out a question detail screen as one RecyclerView list: an optional question header, an
 * optional row of up to two hot questions, an optional feedback title, the paged feedback entries
 * held in items, and an optional trailing no-feedback row. Which leading rows exist is read from
 * header slots 0, 1 and 2 of the base class on every call. getItemCount, getItemViewType,
 * onBindViewHolder, getItemAt and notifyDataRangeInserted each recompute the same offsets, so
 * positions agree across them. Taps on a hot question or on a feedback's check button go to the
 * ItemClickListener with the adapter position.
 */
package com.nc.homesecondary.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.DateUtils;
import com.common.utils.ImageLoader;
import com.core.bean.QTHotQuestionListBean;
import com.core.bean.QTQuestionDetailBean;
import com.core.bean.QTQuestionFeedbackListBean;
import com.nc.homesecondary.R;

import java.util.List;

import tzy.base.BasePageAdapter;

public class QuestionSingleDetailAdapter extends BasePageAdapter<QTQuestionFeedbackListBean.DataBean.ListBean, RecyclerView.ViewHolder> {
    /**
     * These three values repeat VIEW_TYPE_FEEDBACK_ITEM, VIEW_TYPE_QUESTION_HEADER and
     * VIEW_TYPE_HOT_ITEM; the view-type methods below return only the second set.
     */
    public static final int VIEW_TYPE_FEEDBACK = 3;
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_HOT_QUESTION = 1;

    /**
     * View types in list order; getItemViewType picks one by comparing the position with the
     * cumulative counts of the leading rows, and onCreateViewHolder maps each to its holder.
     */
    public static final int VIEW_TYPE_QUESTION_HEADER = 0;
    public static final int VIEW_TYPE_HOT_ITEM = 1;
    public static final int VIEW_TYPE_FEEDBACK_TITLE = 2;
    public static final int VIEW_TYPE_FEEDBACK_ITEM = 3;
    public static final int VIEW_TYPE_NO_FEEDBACK = 4;

    /**
     * Patterns handed to DateUtils.convertDate by formatDate.
     */
    private static final String DATE_FORMAT_SHORT = "yyyy.MM.dd";
    private static final String DATE_FORMAT_LONG = "yyyy-MM-dd HH:mm:ss";

    /**
     * Set through setListener; while it is null, taps in hot-question and feedback rows do
     * nothing.
     */
    ItemClickListener listener;

    public QuestionSingleDetailAdapter() {
        // 3 equals VIEW_TYPE_FEEDBACK_ITEM, the type getItemViewType returns for rows taken from
        // items.
        setPageItemType(3);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shifts the base class's insertion range past the leading rows, since startIndex counts from
     * the first feedback entry. With the question header and feedback title set but no hot
     * questions, offset is 2, so 10 items inserted at startIndex 0 are reported at positions 2 to
     * 11. The hot-question row counts only when its data list is non-null, the same test the other
     * methods use; header slot 4 is not counted because the no-feedback row sits after the items.
     */
    @Override
    protected void notifyDataRangeInserted(int startIndex, int numOfItems) {
        int offset = 0;
        if (getHeader(0) != null) {
            offset++;
        }
        QTHotQuestionListBean hotQuestion = (QTHotQuestionListBean) getHeader(1);
        if (hotQuestion != null && hotQuestion.data != null) {
            offset++;
        }
        if (getHeader(2) != null) {
            offset++;
        }
        super.notifyDataRangeInserted(startIndex + offset, numOfItems);
    }

    /**
     * Adds one row for each present leading header, and one for the no-feedback row when header
     * slot 4 is set, on top of the base count.
     */
    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        if (getHeader(0) != null) {
            count++;
        }
        QTHotQuestionListBean hotQuestion = (QTHotQuestionListBean) getHeader(1);
        if (hotQuestion != null && hotQuestion.data != null) {
            count++;
        }
        if (getHeader(2) != null) {
            count++;
        }
        if (getHeader(4) != null) {
            count++;
        }
        return count;
    }

    /**
     * Position ranges follow the leading rows' cumulative ends. With all three leading headers and
     * 5 feedback items, position 0 is the question header, 1 the hot row, 2 the feedback title, 3
     * to 7 feedback items, and 8 or later the no-feedback type.
     */
    @Override
    public int getItemViewType(int position) {
        int headerStartIndex = 0;
        if (getHeader(0) != null) {
            headerStartIndex += 1;
        }
        QTHotQuestionListBean hotQuestion = (QTHotQuestionListBean) getHeader(1);
        int hotQuestionStartIndex = headerStartIndex;
        if (hotQuestion != null && hotQuestion.data != null) {
            hotQuestionStartIndex += 1;
        }
        int feedbackTitleStartIndex = hotQuestionStartIndex;
        if (getHeader(2) != null) {
            feedbackTitleStartIndex += 1;
        }
        // Uses items.size() rather than the base count, so any position past the feedback entries
        // maps to VIEW_TYPE_NO_FEEDBACK.
        int feedbackItemStartIndex = feedbackTitleStartIndex + items.size();

        if (position < headerStartIndex) {
            return VIEW_TYPE_QUESTION_HEADER;
        } else if (position < hotQuestionStartIndex) {
            return VIEW_TYPE_HOT_ITEM;
        } else if (position < feedbackTitleStartIndex) {
            return VIEW_TYPE_FEEDBACK_TITLE;
        } else if (position < feedbackItemStartIndex) {
            return VIEW_TYPE_FEEDBACK_ITEM;
        } else {
            return VIEW_TYPE_NO_FEEDBACK;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_QUESTION_HEADER:
                viewHolder = new QuestionHeaderHolder(parent);
                break;
            case VIEW_TYPE_HOT_ITEM:
                viewHolder = new HotQuestionHolder(parent);
                break;
            case VIEW_TYPE_FEEDBACK_TITLE:
                viewHolder = new FeedbackTitleHolder(parent);
                break;
            case VIEW_TYPE_FEEDBACK_ITEM:
                viewHolder = new FeedbackHolder(parent);
                break;
            case VIEW_TYPE_NO_FEEDBACK:
                viewHolder = new NoFeedbackHolder(parent);
                break;
        }
        return viewHolder;
    }

    /**
     * Repeats the boundary calculation from getItemViewType, so each cast matches the holder class
     * created for that position; the header beans are fetched here because their contents are
     * passed to bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headerStartIndex = 0;
        QTQuestionDetailBean detail = (QTQuestionDetailBean) getHeader(0);
        if (detail != null) {
            headerStartIndex += 1;
        }
        int hotQuestionStartIndex = headerStartIndex;
        QTHotQuestionListBean hotQuestion = (QTHotQuestionListBean) getHeader(1);
        if (hotQuestion != null && hotQuestion.data != null) {
            hotQuestionStartIndex += 1;
        }
        int feedbackTitleStartIndex = hotQuestionStartIndex;
        QTQuestionFeedbackListBean.DataBean feedbackTitle = (QTQuestionFeedbackListBean.DataBean) getHeader(2);
        if (feedbackTitle != null) {
            feedbackTitleStartIndex += 1;
        }

        // detail and hotQuestion are non-null inside their branches, because those ranges are
        // empty otherwise; the no-feedback row and later positions are not bound, since that
        // holder has no bind method.
        if (position < headerStartIndex) {
            ((QuestionHeaderHolder) holder).bind(detail.data);
        } else if (position < hotQuestionStartIndex) {
            ((HotQuestionHolder) holder).bind(hotQuestion);
        } else if (position < feedbackTitleStartIndex) {
            ((FeedbackTitleHolder) holder).bind(feedbackTitle);
        } else if (position < feedbackTitleStartIndex + items.size()) {
            ((FeedbackHolder) holder).bind(items.get(position - feedbackTitleStartIndex));
        }
    }

    /**
     * Returns an empty string for null or empty input; otherwise the conversion between
     * DATE_FORMAT_SHORT and DATE_FORMAT_LONG is left to DateUtils.convertDate.
     */
    private String formatDate(String shortDate) {
        return TextUtils.isEmpty(shortDate) ? "" : DateUtils.convertDate(DATE_FORMAT_SHORT, DATE_FORMAT_LONG, shortDate);
    }

    /**
     * Maps an adapter position to the model shown there, using the same boundaries as
     * onBindViewHolder: the question's DataBean, the whole hot-question list bean, the feedback
     * DataBean, or one feedback ListBean. Returns null for the no-feedback row and any later
     * position. The indexInList values passed to ItemClickListener are adapter positions, which is
     * the indexing this method takes.
     */
    public Object getItemAt(int position) {
        int headerStartIndex = 0;
        QTQuestionDetailBean detail = (QTQuestionDetailBean) getHeader(0);
        if (detail != null) {
            headerStartIndex += 1;
        }
        int hotQuestionStartIndex = headerStartIndex;
        QTHotQuestionListBean hotQuestion = (QTHotQuestionListBean) getHeader(1);
        if (hotQuestion != null && hotQuestion.data != null) {
            hotQuestionStartIndex += 1;
        }
        int feedbackTitleStartIndex = hotQuestionStartIndex;
        QTQuestionFeedbackListBean.DataBean feedbackTitle = (QTQuestionFeedbackListBean.DataBean) getHeader(2);
        if (feedbackTitle != null) {
            feedbackTitleStartIndex += 1;
        }

        if (position < headerStartIndex) {
            return detail.data;
        } else if (position < hotQuestionStartIndex) {
            return hotQuestion;
        } else if (position < feedbackTitleStartIndex) {
            return feedbackTitle;
        } else if (position < feedbackTitleStartIndex + items.size()) {
            // Subtracting feedbackTitleStartIndex turns the position into an index in items; with
            // 3 leading rows, position 5 reads items.get(2).
            return items.get(position - feedbackTitleStartIndex);
        } else {
            return null;
        }
    }

    /**
     * Shows the question's image and its text content.
     */
    class QuestionHeaderHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView desc;

        public QuestionHeaderHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            desc = itemView.findViewById(R.id.question_desc);
        }

        public QuestionHeaderHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_question_header, parent, false));
        }

        public void bind(QTQuestionDetailBean.DataBean data) {
            ImageLoader.loadUrl(itemView.getContext(), image, data.image);
            desc.setText(data.content);
        }
    }

    /**
     * Two fixed slots, item1 and item2, each with an image and a title, inflated from
     * include_hot_question; both slots send taps to onClick.
     */
    class HotQuestionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View item1;
        ImageView image1;
        TextView title1;

        View item2;
        ImageView image2;
        TextView title2;


        public HotQuestionHolder(View itemView) {
            super(itemView);
            item1 = itemView.findViewById(R.id.item1);
            // Ids are looked up inside each slot view, because both slots reuse the same img and
            // question_title ids.
            image1 = item1.findViewById(R.id.img);
            title1 = item1.findViewById(R.id.question_title);

            item2 = itemView.findViewById(R.id.item2);
            image2 = item2.findViewById(R.id.img);
            title2 = item2.findViewById(R.id.question_title);

            item1.setOnClickListener(this);
            item2.setOnClickListener(this);
        }

        public HotQuestionHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_hot_question, parent, false));
        }

        /**
         * hotQuestion.data is non-null here because the row exists only when it is. Empty data
         * hides both slots, one entry fills only the first, and two or more fill both, ignoring
         * entries past the second. INVISIBLE rather than GONE keeps the slots' space in the
         * layout. Covers go through loadRoundedUrl with img_question_default as placeholder.
         */
        public void bind(QTHotQuestionListBean hotQuestion) {
            List<QTHotQuestionListBean.DataBean> data = hotQuestion.data;
            if (data.isEmpty()) {
                item1.setVisibility(View.INVISIBLE);
                item2.setVisibility(View.INVISIBLE);
            } else if (data.size() < 2) {
                item1.setVisibility(View.VISIBLE);
                QTHotQuestionListBean.DataBean dataBean = data.get(0);
                ImageLoader.loadRoundedUrl(item1.getContext(), image1, dataBean.coverurl, R.mipmap.img_question_default, 5);
                title1.setText(dataBean.title);
                item2.setVisibility(View.INVISIBLE);
            } else {
                item1.setVisibility(View.VISIBLE);
                item2.setVisibility(View.VISIBLE);

                QTHotQuestionListBean.DataBean dataBean1 = data.get(0);
                ImageLoader.loadRoundedUrl(item1.getContext(), image1, dataBean1.coverurl, R.mipmap.img_question_default, 5);
                title1.setText(dataBean1.title);

                QTHotQuestionListBean.DataBean dataBean2 = data.get(1);
                ImageLoader.loadRoundedUrl(item2.getContext(), image2, dataBean2.coverurl, R.mipmap.img_question_default, 5);
                title2.setText(dataBean2.title);
            }
        }

        /**
         * Reports the tapped slot as 0 or 1 together with the row's adapter position, so a caller
         * can fetch the list bean with getItemAt and pick data.get(slot).
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.item1) {
                if (listener != null) {
                    listener.onQuestionClick(0, QuestionSingleDetailAdapter.this, getAdapterPosition());
                }
            } else if (v.getId() == R.id.item2) {
                if (listener != null) {
                    listener.onQuestionClick(1, QuestionSingleDetailAdapter.this, getAdapterPosition());
                }
            }
        }
    }

    /**
     * Its layout carries the title; the DataBean in header slot 2 only decides whether this row
     * appears, and bind reads nothing from it.
     */
    class FeedbackTitleHolder extends RecyclerView.ViewHolder {

        public FeedbackTitleHolder(View itemView) {
            super(itemView);
        }

        public FeedbackTitleHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_question_feedback_list_title, parent, false));
        }

        public void bind(QTQuestionFeedbackListBean.DataBean item) {

        }
    }

    /**
     * One feedback entry with avatar, nickname and content; only the check_feedback view takes
     * taps.
     */
    class FeedbackHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView checkButton;
        ImageView avatar;
        TextView nickname;
        TextView content;

        public FeedbackHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.head_portrait);
            nickname = itemView.findViewById(R.id.user_nickname);
            content = itemView.findViewById(R.id.feedback_content);
            checkButton = itemView.findViewById(R.id.check_feedback);
            checkButton.setOnClickListener(this);
        }

        public FeedbackHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_feedback_list_single, parent, false));
        }

        public void bind(QTQuestionFeedbackListBean.DataBean.ListBean dataBean) {
            // default_my_order_head_portrait is passed as the avatar placeholder.
            ImageLoader.loadUrlCropped(itemView.getContext(), avatar, dataBean.HEADIMAGE, R.mipmap.default_my_order_head_portrait);
            nickname.setText(dataBean.NICKNAME);
            content.setText(dataBean.CONTENT);
        }

        /**
         * Passes the adapter position, which includes the leading rows; subtract them, or use
         * getItemAt, to reach the ListBean.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.check_feedback) {
                if (listener != null) {
                    listener.onFeedbackClick(v, QuestionSingleDetailAdapter.this, getAdapterPosition());
                }
            }
        }
    }

    /**
     * Row shown after the feedback items when header slot 4 is set; it only inflates
     * include_no_feedback.
     */
    class NoFeedbackHolder extends RecyclerView.ViewHolder {
        public NoFeedbackHolder(View itemView) {
            super(itemView);
        }

        public NoFeedbackHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_no_feedback, parent, false));
        }
    }

    /**
     * In onQuestionClick, position is the slot index 0 or 1 inside the hot-question row; in both
     * methods indexInList is an adapter position.
     */
    public interface ItemClickListener {
        void onQuestionClick(int position, QuestionSingleDetailAdapter adapter, int indexInList);

        void onFeedbackClick(View view, QuestionSingleDetailAdapter adapter, int indexInList);
    }
}
