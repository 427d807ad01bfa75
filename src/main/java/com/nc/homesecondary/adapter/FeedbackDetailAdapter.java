/*
 * Shows one feedback thread as a vertical list of up to five kinds of row: the user's question,
 * the master's answer, the user's evaluation, the master's reply, and a card about the master.
 * updateItems rebuilds the list from a detail bean and a master bean, adding a row only when its
 * text field is non-empty. Each row's view type is its section key, which selects the holder class
 * in onCreateViewHolder. onBindViewHolder then picks the bind method by holder class. Four holders
 * share the same detail bean, and each one reads a different text field from it. Tapping the
 * master card passes that master's id to the listener given to the constructor.
 */
package com.nc.homesecondary.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.ImageLoader;
import com.common.utils.SpanUtils;
import com.common.widget.LabelLayout;
import com.core.bean.QTFeedbackDetailBean;
import com.core.bean.ServiceListBean;
import com.nc.homesecondary.AppResources;

import app.sections.SectionData;

public class FeedbackDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the rows in display order, each one paired with a section key that doubles as its view
     * type and with the bean it binds.
     */
    private final SectionData items = new SectionData();

    /**
     * May be null; the master card then ignores taps.
     */
    private OnMasterClickListener listener;

    public FeedbackDetailAdapter(OnMasterClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the list before rebuilding it, so each call replaces the rows and never adds to them.
     * The rows are added in a fixed order: question, answer, user evaluation, master reply, master
     * card.
     */
    public void updateItems(QTFeedbackDetailBean.DataBean detail, ServiceListBean.DataBean master) {
        items.clear();
        // A null detail leaves the list empty, and the master card is dropped too, even when
        // master is not null.
        if (detail != null) {
            if (!TextUtils.isEmpty(detail.question)) {
                // The same detail bean is added under several keys, so one question and answer can
                // produce up to four rows from a single object.
                items.addItem(TYPE_QUESTION, detail);
            }
            if (!TextUtils.isEmpty(detail.answer)) {
                items.addItem(TYPE_ANSWER, detail);
            }
            if (!TextUtils.isEmpty(detail.userEvaluation)) {
                items.addItem(TYPE_USER_EVALUATION, detail);
            }
            if (!TextUtils.isEmpty(detail.masterEvaluation)) {
                items.addItem(TYPE_MASTER_EVALUATION, detail);
            }
            if (master != null) {
                items.addItem(TYPE_MASTER_INFO, master);
            }
        }
        // A full refresh, because any number of rows may have appeared or disappeared.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns one of the TYPE_ constants, because items are only ever added with those keys.
        return items.getSectionKey(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type outside the five constants falls through and returns null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_QUESTION:
                holder = new QuestionViewHolder(parent);
                break;
            case TYPE_ANSWER:
                holder = new AnswerViewHolder(parent);
                break;
            case TYPE_USER_EVALUATION:
                holder = new UserFeedbackViewHolder(parent);
                break;
            case TYPE_MASTER_EVALUATION:
                holder = new MasterReplyViewHolder(parent);
                break;
            case TYPE_MASTER_INFO:
                holder = new MasterViewHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item's class has to match the holder chosen for its view type. A master bean sits
        // only under TYPE_MASTER_INFO, and the detail bean sits under the other four.
        Object item = items.getItem(position);
        if (holder instanceof QuestionViewHolder) {
            QTFeedbackDetailBean.DataBean question = (QTFeedbackDetailBean.DataBean) item;
            ((QuestionViewHolder) holder).bindQuestion(question);
        } else if (holder instanceof AnswerViewHolder) {
            QTFeedbackDetailBean.DataBean answer = (QTFeedbackDetailBean.DataBean) item;
            ((AnswerViewHolder) holder).bindAnswer(answer);
        } else if (holder instanceof UserFeedbackViewHolder) {
            QTFeedbackDetailBean.DataBean feedback = (QTFeedbackDetailBean.DataBean) item;
            ((UserFeedbackViewHolder) holder).bindFeedback(feedback);
        } else if (holder instanceof MasterReplyViewHolder) {
            QTFeedbackDetailBean.DataBean reply = (QTFeedbackDetailBean.DataBean) item;
            ((MasterReplyViewHolder) holder).bindReply(reply);
        } else if (holder instanceof MasterViewHolder) {
            ServiceListBean.DataBean master = (ServiceListBean.DataBean) item;
            ((MasterViewHolder) holder).bindMaster(master);
        }
    }

    @Override
    public int getItemCount() {
        return items.getItemCount();
    }

    /**
     * Both the section keys in items and the view types, so they must stay distinct.
     */
    private static final int TYPE_QUESTION = 0;
    private static final int TYPE_ANSWER = 1;
    private static final int TYPE_USER_EVALUATION = 2;
    private static final int TYPE_MASTER_EVALUATION = 3;
    private static final int TYPE_MASTER_INFO = 4;

    /**
     * Receives the masterId of the tapped master card.
     */
    public interface OnMasterClickListener {
        void onMasterSelected(String masterId);
    }

    private class MasterViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        TextView nameView;
        LabelLayout labelLayout;
        TextView answerNumView;
        TextView concernNumView;
        TextView commentNumView;

        public MasterViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(AppResources.Id.head_portrait);
            nameView = itemView.findViewById(AppResources.Id.master_name);
            labelLayout = itemView.findViewById(AppResources.Id.label_layout);
            answerNumView = itemView.findViewById(AppResources.Id.answer_num);
            concernNumView = itemView.findViewById(AppResources.Id.concern_num);
            commentNumView = itemView.findViewById(AppResources.Id.comment_num);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Looks up the bean by the position at tap time instead of keeping the one
                        // that was bound, so the id matches the row as it is now.
                        ServiceListBean.DataBean master = (ServiceListBean.DataBean) items.getItem(getAdapterPosition());
                        listener.onMasterSelected(master.masterId);
                    }
                }
            });
        }

        public MasterViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.item_feedback_detail_master, parent, false));
        }

        public void bindMaster(ServiceListBean.DataBean master) {
            // Loads the avatar rounded, with a placeholder drawable, unlike the cropped avatars in
            // the other holders.
            ImageLoader.loadRoundedUrl(itemView.getContext(), avatarView, master.headImage, AppResources.Drawable2.head_portrait_replace2, 3);
            nameView.setText(master.masterName);
            // The tag string is split on commas, and each part becomes one label.
            labelLayout.setText(master.tag.split(","));
            // Each count is turned into text and passed with a suffix word and a grey ARGB color
            // for SpanUtils to style.
            SpanUtils.setSecondColor(answerNumView, String.valueOf(master.answersNum), " 解答", 0xff999999);
            SpanUtils.setSecondColor(concernNumView, String.valueOf(master.focusNum), " 关注", 0xff999999);
            SpanUtils.setSecondColor(commentNumView, String.valueOf(master.evaluationNum), " 评价", 0xff999999);
        }
    }

    private class MasterReplyViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        TextView nameView;
        TextView contentView;

        public MasterReplyViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(AppResources.Id.head_portrait);
            nameView = itemView.findViewById(AppResources.Id.master_name);
            contentView = itemView.findViewById(AppResources.Id.content);
        }

        public MasterReplyViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.item_feedback_detail_reply, parent, false));
        }

        public void bindReply(QTFeedbackDetailBean.DataBean reply) {
            // The master reply row shows the master's avatar and name with the masterEvaluation
            // text.
            ImageLoader.loadUrlCropped(itemView.getContext(), avatarView, reply.masterAvatar, AppResources.Drawable2.head_portrait_replace);
            nameView.setText(reply.masterName);
            contentView.setText(reply.masterEvaluation);
        }
    }

    private class UserFeedbackViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        TextView nameView;
        TextView contentView;

        public UserFeedbackViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(AppResources.Id.head_portrait);
            nameView = itemView.findViewById(AppResources.Id.user_nickname);
            contentView = itemView.findViewById(AppResources.Id.content);
        }

        public UserFeedbackViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.item_feedback_detail_feedback, parent, false));
        }

        public void bindFeedback(QTFeedbackDetailBean.DataBean feedback) {
            // The user rows (feedback and question) use the user's avatar, name and default user
            // placeholder, not the master's.
            ImageLoader.loadUrlCropped(itemView.getContext(), avatarView, feedback.userAvatar, AppResources.Drawable2.default_my_order_head_portrait);
            nameView.setText(feedback.userName);
            contentView.setText(feedback.userEvaluation);
        }
    }

    private class AnswerViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        TextView nameView;
        TextView contentView;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(AppResources.Id.head_portrait);
            nameView = itemView.findViewById(AppResources.Id.master_name);
            contentView = itemView.findViewById(AppResources.Id.content);
        }

        public AnswerViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.item_feedback_detail_answer, parent, false));
        }

        public void bindAnswer(QTFeedbackDetailBean.DataBean answer) {
            ImageLoader.loadUrlCropped(itemView.getContext(), avatarView, answer.masterAvatar, AppResources.Drawable2.head_portrait_replace);
            nameView.setText(answer.masterName);
            // Differs from the reply holder only in its layout and in showing the answer field
            // instead of masterEvaluation.
            contentView.setText(answer.answer);
        }
    }

    private class QuestionViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        TextView nameView;
        TextView contentView;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(AppResources.Id.head_portrait);
            nameView = itemView.findViewById(AppResources.Id.user_nickname);
            contentView = itemView.findViewById(AppResources.Id.content);
        }

        public QuestionViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.item_feedback_detail_ask, parent, false));
        }

        public void bindQuestion(QTFeedbackDetailBean.DataBean question) {
            ImageLoader.loadUrlCropped(itemView.getContext(), avatarView, question.userAvatar, AppResources.Drawable2.default_my_order_head_portrait);
            nameView.setText(question.userName);
            // Shows the question text under the user's name and avatar.
            contentView.setText(question.question);
        }
    }
}
