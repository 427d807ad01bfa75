/*
 * Binds system messages to a single row layout that shows an unread marker, the creation time, the
 * message text and an optional jump button. onCreateViewHolder and onBindViewHolder hand off to
 * the public newViewHolder and bindItem, which subclasses can override. A tap on the jump button
 * goes to this class's listener. A tap anywhere else on the row goes to onItemClickListener, a
 * field this class does not declare and so gets from its base class. Because the base class is
 * used as a raw type, every item is cast when it is bound.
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
import com.core.bean.SystemMessageListBean;
import com.nc.homesecondary.AppResources.Id;
import com.nc.homesecondary.AppResources.Layout;

import java.util.Date;

import tzy.base.BasePageAdapter;

// 系统消息适配器
public class SystemMessageAdapter extends BasePageAdapter {

    /**
     * Called only for taps on the jump button.
     */
    public interface OnItemClickListener {
        void onItemClick(View button, SystemMessageAdapter adapter, int position);
    }

    /**
     * May stay null; checked before each call.
     */
    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only for holders made by newViewHolder.
        bindItem((MessageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public MessageViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return new MessageViewHolder(parent);
    }

    public void bindItem(MessageViewHolder holder, int position) {
        // The raw base type means getItem is cast here; an item of any other type fails at this
        // cast.
        holder.bind((SystemMessageListBean.DataBean.SystemMessageBean) getItem(position));
    }

    class MessageViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        ImageView unreadFlag;
        TextView time;
        TextView message;
        TextView jumpButton;

        MessageViewHolder(View itemView) {
            super(itemView);
            unreadFlag = (ImageView) itemView.findViewById(Id.unread_flag);
            time = (TextView) itemView.findViewById(Id.time);
            message = (TextView) itemView.findViewById(Id.message);
            jumpButton = (TextView) itemView.findViewById(Id.check);

            // The button and the whole row both use this holder as their listener; onClick tells
            // them apart by view id.
            jumpButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        MessageViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(Layout.item_system_message, parent, false));
        }

        void bind(SystemMessageListBean.DataBean.SystemMessageBean data) {
            // An unread message shows the marker; a read one hides it without keeping its space.
            unreadFlag.setVisibility(data.unread() ? View.VISIBLE : View.GONE);
            // The time string is shown as received.
            time.setText(data.createtime);
            // data.content is read without a null check, so each message bean needs a content
            // object.
            message.setText(data.content.msg);
            // An empty jump text hides the button. Otherwise the text is shown with a trailing
            // space added.
            if (TextUtils.isEmpty(data.content.jumpCopyWrite)) {
                jumpButton.setVisibility(View.GONE);
            } else {
                jumpButton.setVisibility(View.VISIBLE);
                jumpButton.setText(data.content.jumpCopyWrite + " ");
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only the jump button has this id; any other view, including the row itself, goes to
            // the else branch.
            if (id == Id.check) {
                if (SystemMessageAdapter.this.listener != null) {
                    SystemMessageAdapter.this.listener.onItemClick(v, SystemMessageAdapter.this, getAdapterPosition());
                }
            } else { // 默认点击的是整项
                if (SystemMessageAdapter.this.onItemClickListener != null) {
                    SystemMessageAdapter.this.onItemClickListener.onItemClick(v, SystemMessageAdapter.this, getAdapterPosition());
                }
            }
        }

        private String formatTime(String timeFromServer) {
            if (TextUtils.isEmpty(timeFromServer)) {
                return "";
            }
            String time;
            Date now = new Date();
            long nowTime = now.getTime();
            String dayStr = DateUtils.formatDate(DATE_FORMAT_FULL, nowTime);
            String date = DateUtils.formatDay(timeFromServer);
            if (dayStr.equals(date)) {
                time = "今天 " + DateUtils.convertDateTime(TIME_FORMAT, timeFromServer);
            } else {
                time = DateUtils.convertDateTime(DATE_TIME_FORMAT_SHORT, timeFromServer);
            }
            return time;
        }
    }

    static final String DATE_TIME_FORMAT_SHORT = "MM-dd HH:mm";
    static final String DATE_FORMAT_SHORT = "MM-dd";
    static final String DATE_FORMAT_FULL = "yyyy-MM-dd";
    static final String TIME_FORMAT = "HH:mm";
}
