/*
 * Builds the question-collection screen as one list. An optional header row comes first, then an
 * optional hot-questions row and an optional feedback title row, then the paged feedback items,
 * then an optional empty-state row. Each extra row appears when an object sits in the base class's
 * header slot 0, 1, 2 or 4, and the hot row also needs its data list. getItemCount,
 * getItemViewType, onBindViewHolder, getItemAt and notifyDataRangeInserted each work out the same
 * row offsets from those slots. Clicks on hot questions and on feedback links go to
 * OnQuestionClickListener with the adapter position, which getItemAt maps back to data.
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
import com.core.bean.QTGatherFeedbackListBean;
import com.core.bean.QTHotQuestionListBean;
import com.core.bean.QTTypeDetailBean;
import com.nc.fortuneteller.TestBean;
import com.nc.homesecondary.AppResources;

import java.util.List;

import tzy.base.BasePageAdapter;

/**
 * 快速测评-问答集锦适配器
 */
public class QuestionGatherDetailAdapter extends BasePageAdapter<QTGatherFeedbackListBean.DataBean.ListBean, RecyclerView.ViewHolder> {

    /**
     * Passed to the base class's setPageSize in the constructor.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Header slot keys passed to getHeader. They are separate from the VIEW_TYPE values below,
     * even where the numbers match.
     */
    public static final int TYPE_DEFAULT_HEADER = 0;
    public static final int TYPE_DEFAULT_ITEM = 1;

    /**
     * Row view types returned by getItemViewType, listed in the order the rows appear on screen.
     */
    public static final int VIEW_TYPE_HEADER = 0;//问答类型头部信息
    public static final int VIEW_TYPE_HOT_QUESTION = 1;//热门问答
    public static final int VIEW_TYPE_FEEDBACK_TITLE = 2;//用户反馈列表标题
    public static final int VIEW_TYPE_FEEDBACK_ITEM = 3;//用户反馈列表item
    public static final int VIEW_TYPE_EMPTY = 4;//无数据

    private static final String DATE_PATTERN_FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_PATTERN_DOT = "yyyy.MM.dd";

    public interface OnQuestionClickListener {
        /**
         * @param index :index为 0 ，为热点问答item1；index 为 1 ，为热点问答的item2
         */
        void onHotQuestionClick(int index, QuestionGatherDetailAdapter data, int position);

        /**
         * position counts the leading rows too, so resolve it with getItemAt rather than indexing
         * items directly.
         */
        void onFeedbackClick(View v, QuestionGatherDetailAdapter data, int position);
    }

    public void setListener(OnQuestionClickListener listener) {
        this.listener = listener;
    }

    OnQuestionClickListener listener;

    public QuestionGatherDetailAdapter() {
        setPageSize(PAGE_SIZE);
    }

    /**
     * 重载，必须加上头部头部个数
     */
    @Override
    protected void notifyDataRangeInserted(int index, int data) {
        // The base class reports inserts as indices into the item list, and shifting them by the
        // leading rows turns them into adapter positions. Example: with header, hot row and title
        // all present, items inserted at index 20 are announced at position 23. The empty-state
        // row comes after the items, so it is not counted here.
        int adds = 0;
        QTTypeDetailBean headerObject = (QTTypeDetailBean) getHeader(TYPE_DEFAULT_HEADER);
        QTHotQuestionListBean hotObject = (QTHotQuestionListBean) getHeader(TYPE_DEFAULT_ITEM);
        if (headerObject != null) {
            adds++;//头部
        }
        // The hot row needs both the slot object and its data list, the same test used in
        // getItemCount and getItemViewType.
        if (hotObject != null && hotObject.data != null) {
            adds++;//热门问答
        }
        if ((QTGatherFeedbackListBean.DataBean) getHeader(2) != null) {
            adds++;
        }
        super.notifyDataRangeInserted(index + adds, data);
    }

    @Override
    public int getItemCount() {
        // Each optional row that is present adds one to the base count. Example: a base count of 5
        // with all four optional rows present gives 9.
        int count = super.getItemCount();
        QTTypeDetailBean headerObject = (QTTypeDetailBean) getHeader(TYPE_DEFAULT_HEADER);

        if (headerObject != null) {
            count++;//头部
        }

        QTHotQuestionListBean obj = (QTHotQuestionListBean) getHeader(TYPE_DEFAULT_ITEM);
        if (obj != null && obj.data != null) {
            count++;//热门问答
        }

        if ((QTGatherFeedbackListBean.DataBean) getHeader(2) != null) {
            count++;
        }

        // Slot 4 only adds the trailing empty-state row.
        if ((TestBean) getHeader(4) != null) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The bounds are cumulative: headersCount ends the header rows, hotCount ends the hot row
        // and titleCount ends the title row. Example: with no header, the hot row and title
        // present, and 3 items, position 0 is hot, 1 is the title, 2 to 4 are items and 5 is the
        // empty state.
        int viewType = 0;

        int headersCount = 0;//头部个数
        QTTypeDetailBean headerObject = (QTTypeDetailBean) getHeader(TYPE_DEFAULT_HEADER);
        if (headerObject != null) {
            headersCount++;//头部
        }

        int hotCount = 0;
        QTHotQuestionListBean hotObject = (QTHotQuestionListBean) getHeader(TYPE_DEFAULT_ITEM);
        if (hotObject != null && hotObject.data != null) {
            hotCount++;//热门问答
        }
        hotCount += headersCount;

        int titleCount = 0;//标题
        QTGatherFeedbackListBean.DataBean feedBackObj = (QTGatherFeedbackListBean.DataBean) getHeader(2);
        if (feedBackObj != null) {
            titleCount++;
        }
        titleCount += hotCount;

        int listCount = items.size();

        if (position < headersCount) {
            viewType = VIEW_TYPE_HEADER;//头部

        } else if (position >= headersCount && position < hotCount) {
            viewType = VIEW_TYPE_HOT_QUESTION;//热门问答

        } else if (position >= hotCount && position < titleCount) {
            viewType = VIEW_TYPE_FEEDBACK_TITLE;//用户反馈标题

        } else if (position >= titleCount && position < listCount + titleCount) {
            viewType = VIEW_TYPE_FEEDBACK_ITEM;//用户反馈列表

        } else {
            // Every position past the items lands here, and getItemCount only reaches that
            // position when slot 4 holds an object.
            viewType = VIEW_TYPE_EMPTY;//无数据

        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for an unknown view type, but getItemViewType only produces the five
        // values handled below.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                viewHolder = new HeaderViewHolder(parent);
                break;
            case VIEW_TYPE_HOT_QUESTION:
                viewHolder = new HotQuestionViewHolder(parent);
                break;
            case VIEW_TYPE_FEEDBACK_TITLE:
                viewHolder = new FeedbackTitleViewHolder(parent);
                break;
            case VIEW_TYPE_FEEDBACK_ITEM:
                viewHolder = new FeedbackViewHolder(parent);
                break;
            case VIEW_TYPE_EMPTY:
                viewHolder = new EmptyViewHolder(parent);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Works out the same bounds as getItemViewType, so each cast below matches the holder that
        // was created for this position. The empty-state row matches no branch and keeps its
        // inflated layout.
        int headersCount = 0;//头部个数
        QTTypeDetailBean headerObject = (QTTypeDetailBean) getHeader(TYPE_DEFAULT_HEADER);
        if (headerObject != null) {
            headersCount++;//头部
        }

        int hotCount = 0;
        QTHotQuestionListBean hotObject = (QTHotQuestionListBean) getHeader(TYPE_DEFAULT_ITEM);
        if (hotObject != null && hotObject.data != null) {
            hotCount++;//热门问答
        }
        hotCount += headersCount;

        int titleCount = 0;//标题
        QTGatherFeedbackListBean.DataBean feedBackObj = (QTGatherFeedbackListBean.DataBean) getHeader(2);
        if (feedBackObj != null) {
            titleCount++;
        }
        titleCount += hotCount;

        // headerObject and hotObject are non-null whenever their branch is reached, because those
        // rows are only counted when the objects exist.
        if (position < headersCount) {
            ((HeaderViewHolder) holder).bind(headerObject.data);

        } else if (position >= headersCount && position < hotCount) {
            ((HotQuestionViewHolder) holder).bind(hotObject);

        } else if (position >= hotCount && position < titleCount) {
            ((FeedbackTitleViewHolder) holder).bind(feedBackObj);

        } else if (position >= titleCount && position < items.size() + titleCount) {
            ((FeedbackViewHolder) holder).bind(items.get(position - titleCount));

        }

    }

    private String formatDate(String data) {
        return TextUtils.isEmpty(data) ? "" : DateUtils.convertDate(DATE_PATTERN_DOT,
                DATE_PATTERN_FULL, data);
    }

    /**
     * Maps an adapter position back to the object behind that row: the header's data bean, the
     * whole hot-question bean, the feedback DataBean, or one feedback item. Returns null for the
     * empty-state row or any position past the items.
     */
    public Object getItemAt(int position) {
        int index = 0;
        Object object = null;

        int headersCount = 0;//头部个数
        QTTypeDetailBean headerObject = (QTTypeDetailBean) getHeader(TYPE_DEFAULT_HEADER);
        if (headerObject != null) {
            headersCount++;//头部
        }

        int hotCount = 0;
        QTHotQuestionListBean hotObject = (QTHotQuestionListBean) getHeader(TYPE_DEFAULT_ITEM);
        if (hotObject != null && hotObject.data != null) {
            hotCount++;//热门问答
        }
        hotCount += headersCount;

        int titleCount = 0;//标题
        QTGatherFeedbackListBean.DataBean feedBackObj = (QTGatherFeedbackListBean.DataBean) getHeader(2);
        if (feedBackObj != null) {
            titleCount++;
        }
        titleCount += hotCount;

        if (position < headersCount) {
            object = headerObject.data;

        } else if (position >= headersCount && position < hotCount) {
            object = hotObject;
        } else if (position >= hotCount && position < titleCount) {
            object = feedBackObj;
        } else if (position >= titleCount && position < items.size() + titleCount) {
            // Subtracting the leading rows gives the index into items. With three leading rows,
            // position 5 reads items.get(2).
            index = position - titleCount;
            object = items.get(index);
        }
        return object;
    }

    /**
     * 问答类型头部信息ViewHolder
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView headerImage;
        TextView headerDesc;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerImage = (ImageView) itemView.findViewById(AppResources.Id.img);
            headerDesc = (TextView) itemView.findViewById(AppResources.Id.question_desc);
        }

        public HeaderViewHolder(ViewGroup parent) {
            // Inflated against parent without attaching, so the row gets the RecyclerView's layout
            // params and the RecyclerView adds the view itself.
            this(LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.Layout.include_question_header, parent, false));
        }

        public void bind(QTTypeDetailBean.DataBean item) {
            ImageLoader.loadUrl(itemView.getContext(), headerImage, item.image);
            headerDesc.setText(item.content);
        }
    }

    /**
     * 热门问答ViewHolder
     */
    class HotQuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View firstItem;
        ImageView firstImage;
        TextView firstTitle;
        View secondItem;
        ImageView secondImage;
        TextView secondTitle;

        /**
         * Both cells share one inner layout, so image and title are looked up inside each cell.
         * Searching the whole row by id would return the first cell's views twice.
         */
        public HotQuestionViewHolder(View itemView) {
            super(itemView);
            firstItem = itemView.findViewById(AppResources.Id.item1);
            firstImage = (ImageView) firstItem.findViewById(AppResources.Id.img);
            firstTitle = (TextView) firstItem.findViewById(AppResources.Id.question_title);

            secondItem = itemView.findViewById(AppResources.Id.item2);
            secondImage = (ImageView) secondItem.findViewById(AppResources.Id.img);
            secondTitle = (TextView) secondItem.findViewById(AppResources.Id.question_title);

            firstItem.setOnClickListener(this);
            secondItem.setOnClickListener(this);
        }

        public HotQuestionViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.Layout.include_hot_question, parent, false));
        }

        /**
         * list is non-null here, because this row only exists when data is non-null. At most the
         * first two entries are shown. INVISIBLE rather than GONE keeps an unused cell's space in
         * the row.
         */
        public void bind(QTHotQuestionListBean data) {
            List<QTHotQuestionListBean.DataBean> list = data.data;
            if (list.isEmpty()) {
                firstItem.setVisibility(View.INVISIBLE);
                secondItem.setVisibility(View.INVISIBLE);
            } else if (list.size() < 2) {
                firstItem.setVisibility(View.VISIBLE);
                QTHotQuestionListBean.DataBean firstL = list.get(0);
                ImageLoader.loadRoundedUrl(firstItem.getContext(), firstImage, firstL.coverurl,
                        AppResources.Drawable2.img_question_default, 5);
                firstTitle.setText(firstL.title);

                secondItem.setVisibility(View.INVISIBLE);
            } else {
                firstItem.setVisibility(View.VISIBLE);
                secondItem.setVisibility(View.VISIBLE);

                QTHotQuestionListBean.DataBean firstL = list.get(0);
                ImageLoader.loadRoundedUrl(firstItem.getContext(), firstImage, firstL.coverurl,
                        AppResources.Drawable2.img_question_default, 5);
                firstTitle.setText(firstL.title);

                QTHotQuestionListBean.DataBean secondL = list.get(1);
                ImageLoader.loadRoundedUrl(secondItem.getContext(), secondImage, secondL.coverurl,
                        AppResources.Drawable2.img_question_default, 5);
                secondTitle.setText(secondL.title);
            }

        }

        @Override
        public void onClick(View view) {
            // The clicked view is one of the two cell containers registered in the constructor, so
            // its id tells which cell was tapped.
            if (view.getId() == AppResources.Id.item1) {
                if (listener != null) {
                    listener.onHotQuestionClick(0, QuestionGatherDetailAdapter.this,
                            this.getAdapterPosition());
                }
            } else if (view.getId() == AppResources.Id.item2) {
                if (listener != null) {
                    listener.onHotQuestionClick(1, QuestionGatherDetailAdapter.this,
                            this.getAdapterPosition());
                }
            }
        }
    }

    /**
     * 用户反馈列表标题
     */
    class FeedbackTitleViewHolder extends RecyclerView.ViewHolder {

        public FeedbackTitleViewHolder(View itemView) {
            super(itemView);
        }

        public FeedbackTitleViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.Layout.include_question_feedback_list_title, parent,
                            false));
        }

        public void bind(QTGatherFeedbackListBean.DataBean data) {

        }
    }

    /**
     * 用户反馈ViewHolder
     */
    class FeedbackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView questionText;
        ImageView headPortrait;
        TextView userNickname;
        TextView feedbackContent;
        TextView checkFeedback;

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            questionText = (TextView) itemView.findViewById(AppResources.Id.question);
            headPortrait = (ImageView) itemView.findViewById(AppResources.Id.head_portrait);
            userNickname = (TextView) itemView.findViewById(AppResources.Id.user_nickname);
            feedbackContent = (TextView) itemView.findViewById(AppResources.Id.feedback_content);
            checkFeedback = (TextView) itemView.findViewById(AppResources.Id.check_feedback);

            // Only the check-feedback link reports clicks, and the rest of the row is not wired.
            checkFeedback.setOnClickListener(this);
        }

        public FeedbackViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.Layout.item_question_feedback_list_gather, parent,
                            false));
        }

        public void bind(QTGatherFeedbackListBean.DataBean.ListBean item) {
            // The question text is shown after a fixed "提问：" label.
            questionText.setText("提问：" + item.QUESTION);
            ImageLoader.loadUrlCropped(itemView.getContext(), headPortrait, item.HEADIMAGE,
                    AppResources.Drawable2.default_my_order_head_portrait);
            userNickname.setText(item.NICKNAME);
            feedbackContent.setText(item.CONTENT);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == AppResources.Id.check_feedback) {
                if (listener != null) {
                    listener.onFeedbackClick(view, QuestionGatherDetailAdapter.this,
                            this.getAdapterPosition());
                }
            }
        }
    }

    /**
     * 无数据
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The empty-state row shows only its inflated layout, and onBindViewHolder binds nothing
         * into it.
         */
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        public EmptyViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.Layout.include_no_feedback, parent, false));
        }

    }


}
