/*
 * Shows a conversation of quick answers in a RecyclerView, preceded by up to two header rows: a
 * master detail card when masterInfo is set and a praise row when showPraise is true. The
 * three-argument setData sets the list and both header fields together, and every position method
 * subtracts getHeaderCount before touching data. Answers are drawn in reverse list order, so the
 * first list entry appears at the bottom and addAnswer, which inserts at the front, produces a new
 * last row. Each answer's own viewType picks the "me" or "other" layout, and the praise row's
 * buttons call the ActionListener.
 */
package com.nc.homesecondary.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.ImageLoader;
import com.common.widget.LabelLayout;
import com.core.bean.ServiceListBean;
import com.nc.homesecondary.R;

import java.util.List;

import tzy.base.BaseRecyclerAdapter;

public class QuickAnswerAdapter extends BaseRecyclerAdapter<QuickAnswerAdapter.AnswerItem, RecyclerView.ViewHolder> {
    /**
     * Header view types; they differ from AnswerItem.TYPE_ME and TYPE_OTHER (0 and 1), which
     * onCreateViewHolder relies on to tell rows apart.
     */
    public static final int VIEW_TYPE_DETAIL = 2;
    public static final int VIEW_TYPE_PRAISE = 3;

    ActionListener listener;
    /**
     * Header state: a non-null masterInfo adds the detail row at the top, and showPraise adds the
     * praise row just before the answers.
     */
    ServiceListBean.DataBean masterInfo;
    boolean showPraise;

    /**
     * Index 0 of items is shown last because of the reversed order in toDataIndex, so the new row
     * is reported at getItemCount() - 1, counted after the add. items must already hold the list
     * given to setData, and this inserts into that same list.
     */
    public void addAnswer(AnswerItem newItem) {
        items.add(0, newItem);
        notifyItemInserted(getItemCount() - 1);
    }

    public int getLeadingCount() {
        return 0;
    }

    /**
     * A data index, not an adapter position; -1 when items is null or empty.
     */
    public int getLastIndex() {
        return (items == null ? 0 : items.size()) - 1;
    }

    /**
     * Always throws, so lists arrive only through the three-argument setData below, which sets the
     * header fields together with the data.
     */
    @Override
    public void setData(List<AnswerItem> list) {
        throw new UnsupportedOperationException();
    }

    public void setData(List<AnswerItem> list, ServiceListBean.DataBean masterInfo, boolean showPraise) {
        // Keeps the caller's list itself rather than a copy, so addAnswer later inserts into that
        // same list.
        items = list;
        this.masterInfo = masterInfo;
        this.showPraise = showPraise;
        // Full refresh, because the header count and every row position may change at once.
        notifyDataSetChanged();
    }

    /**
     * Answer rows only, as counted by the base class; getItemCount adds the headers on top.
     */
    public int getDataCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getDataCount() + getHeaderCount();
    }

    public int getHeaderCount() {
        int headerCount = 0;
        if (masterInfo != null) {
            headerCount++;
        }
        if (showPraise) {
            headerCount++;
        }
        return headerCount;
    }

    /**
     * Positions below getHeaderCount are headers, counted backwards from the first answer. With
     * both headers, position 0 gives actualIndex -2 and becomes VIEW_TYPE_DETAIL, and position 1
     * gives -1 and becomes VIEW_TYPE_PRAISE. With only masterInfo, position 0 gives -1, showPraise
     * is false, and it falls through to VIEW_TYPE_DETAIL.
     */
    @Override
    public int getItemViewType(int position) {
        int actualIndex = position - getHeaderCount();
        if (actualIndex >= 0) {
            return getItem(toDataIndex(position)).viewType;
        } else if (actualIndex == -1 && showPraise) {
            return VIEW_TYPE_PRAISE;
        } else if (masterInfo != null) {
            return VIEW_TYPE_DETAIL;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AnswerItem.TYPE_ME) {
            return new MyAnswerHolder(parent);
        } else if (viewType == AnswerItem.TYPE_OTHER) {
            return new OtherAnswerHolder(parent);
        } else if (viewType == VIEW_TYPE_DETAIL) {
            return new DetailHolder(parent);
        } else if (viewType == VIEW_TYPE_PRAISE) {
            return new PraiseHolder(parent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class instead of the view type; the praise row has nothing to
        // bind, because its click handlers are set once in its constructor.
        if (holder instanceof MyAnswerHolder) {
            ((MyAnswerHolder) holder).bind(getItem(toDataIndex(position)));
        } else if (holder instanceof OtherAnswerHolder) {
            ((OtherAnswerHolder) holder).bind(getItem(toDataIndex(position)));
        } else if (holder instanceof DetailHolder) {
            ((DetailHolder) holder).bind(masterInfo);
        } else if (holder instanceof PraiseHolder) {

        }
    }

    // Answers are listed after the header rows in reverse order of the data list.
    private int toDataIndex(int position) {
        // With 2 header rows and 3 answers, position 2 maps to index 2 and position 4 maps to
        // index 0.
        int allDataIndex = position - getHeaderCount();
        int viewDataCount = getDataCount();
        return viewDataCount - allDataIndex - 1;

    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Called from the praise row's two buttons; while no listener is set, those taps do nothing.
     */
    public interface ActionListener {
        void onPraise();

        void onNegative();
    }

    /**
     * Immutable answer row. viewType must be TYPE_ME or TYPE_OTHER for onCreateViewHolder to
     * return a holder, and placeholderRes is passed to the image loader with headImage. The
     * private fields are read directly by the holders, which Java allows inside the enclosing
     * class.
     */
    public static class AnswerItem {
        public static final int TYPE_ME = 0;
        public static final int TYPE_OTHER = 1;
        private final int viewType;
        private final String time;
        private final String headImage;
        private final String content;
        private final String nickname;
        private final int placeholderRes;

        public AnswerItem(int viewType, String time, String headImage, String content, String nickname, int placeholderRes) {
            this.viewType = viewType;
            this.time = time;
            this.headImage = headImage;
            this.content = content;
            this.nickname = nickname;
            this.placeholderRes = placeholderRes;
        }
    }

    /**
     * An answer of one's own: avatar, time and message, with no name line, unlike
     * OtherAnswerHolder.
     */
    private class MyAnswerHolder extends RecyclerView.ViewHolder {
        private final ImageView avatar;
        private final TextView message;
        private final TextView time;

        MyAnswerHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_secondary_quick_answer_me, parent, false));
        }

        MyAnswerHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.head_portrait);
            message = itemView.findViewById(R.id.message);
            time = itemView.findViewById(R.id.time);
        }

        public void bind(AnswerItem item) {
            ImageLoader.loadUrlCropped(itemView.getContext(), avatar, item.headImage, item.placeholderRes);
            time.setText(item.time);
            message.setText(item.content);
        }
    }

    private class OtherAnswerHolder extends RecyclerView.ViewHolder {
        private final ImageView avatar;
        private final TextView name;
        private final TextView message;
        private final TextView time;

        OtherAnswerHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_secondary_quick_answer_other, parent, false));
        }

        OtherAnswerHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.head_portrait);
            name = view.findViewById(R.id.name);
            message = view.findViewById(R.id.message);
            time = view.findViewById(R.id.time);
        }

        public void bind(AnswerItem item) {
            ImageLoader.loadUrlCropped(itemView.getContext(), avatar, item.headImage, item.placeholderRes);
            time.setText(item.time);
            message.setText(item.content);
            name.setText(item.nickname);
        }
    }

    private class DetailHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;

        TextView answerNum;
        TextView focusNum;
        TextView commentsNum;
        TextView goodButton;
        TextView badButton;
        LabelLayout labelLayout;

        DetailHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_secondary_quick_answer_details, parent, false));
        }

        DetailHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.imgHead);
            name = view.findViewById(R.id.tvName);
            answerNum = view.findViewById(R.id.tvAnswerNum);
            focusNum = view.findViewById(R.id.tvFocusNum);
            commentsNum = view.findViewById(R.id.tvCommentsNum);
            goodButton = view.findViewById(R.id.good_comment);
            badButton = view.findViewById(R.id.negative_comment);
            labelLayout = view.findViewById(R.id.labelLayout);
        }

        /**
         * tag is a comma-separated string split into labels; a null tag passes null to
         * LabelLayout.
         */
        public void bind(ServiceListBean.DataBean info) {
            ImageLoader.loadUrlCropped(itemView.getContext(), avatar, info.headImage, R.mipmap.head_portrait_replace2);
            name.setText(info.masterName);
            labelLayout.setText(info.tag == null ? null : info.tag.split(","));
            setCountText(answerNum, String.valueOf(info.answersNum), "  解答");
            setCountText(focusNum, String.valueOf(info.focusNum), "  关注");
            setCountText(commentsNum, String.valueOf(info.evaluationNum), "  评价");
        }

        /**
         * Builds markup with the count in plain text followed by the unit in small #999999 text,
         * then renders it with Html.fromHtml; a count of 12 shows as 12 with the grey unit after
         * it.
         */
        private void setCountText(TextView textView, String count, String unit) {
            String formatted = count + "<font color='#999999'><small>" + unit + "</small></font>";
            textView.setText(Html.fromHtml(formatted));
        }
    }

    /**
     * Two buttons that forward taps to onPraise and onNegative.
     */
    private class PraiseHolder extends RecyclerView.ViewHolder {
        TextView praiseButton;
        TextView negativeButton;

        PraiseHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_secondary_quick_answer_praise, parent, false));
        }

        PraiseHolder(View itemView) {
            super(itemView);
            praiseButton = itemView.findViewById(R.id.good_comment);
            praiseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPraise();
                    }
                }
            });

            negativeButton = itemView.findViewById(R.id.negative_comment);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNegative();
                    }
                }
            });
        }
    }
}
