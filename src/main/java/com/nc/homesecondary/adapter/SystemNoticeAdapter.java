/*
 * Binds system notices to a single row layout that shows an unread marker, the time, an optional
 * image, a title, the text and an optional jump button. onCreateViewHolder and onBindViewHolder
 * hand off to the public newViewHolder and bindItem, which subclasses can override. A tap on the
 * jump button goes to this class's listener, and a tap elsewhere on the row goes to
 * onItemClickListener, which comes from the base class. Because the base class is raw, items are
 * cast to the notice bean when bound.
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
import com.core.bean.SystemNoticeListBean;
import com.nc.homesecondary.AppResources.Id;
import com.nc.homesecondary.AppResources.Layout;

import tzy.base.BasePageAdapter;

// 系统通知适配器
public class SystemNoticeAdapter extends BasePageAdapter {

    /**
     * Called only for taps on the jump button.
     */
    public interface OnItemClickListener {
        void onItemClick(View button, SystemNoticeAdapter adapter, int position);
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
        bindItem((NoticeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public NoticeViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return new NoticeViewHolder(parent);
    }

    public void bindItem(NoticeViewHolder holder, int position) {
        // An item that is not a notice bean fails at this cast.
        holder.bind((SystemNoticeListBean.DataBean.SystemNoticeBean) getItem(position));
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        ImageView unreadFlag;
        TextView time;
        ImageView image;
        TextView title;
        TextView message;
        TextView jumpButton;

        NoticeViewHolder(View itemView) {
            super(itemView);
            unreadFlag = (ImageView) itemView.findViewById(Id.unread_flag);
            time = (TextView) itemView.findViewById(Id.time);
            image = (ImageView) itemView.findViewById(Id.image);
            title = (TextView) itemView.findViewById(Id.title);
            message = (TextView) itemView.findViewById(Id.message);
            jumpButton = (TextView) itemView.findViewById(Id.check);

            jumpButton.setOnClickListener(this);
            // The button and the whole row share this holder as their listener; onClick tells them
            // apart by view id.
            itemView.setOnClickListener(this);
        }

        NoticeViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(Layout.item_system_notice, parent, false));
        }

        void bind(SystemNoticeListBean.DataBean.SystemNoticeBean data) {
            // An unread notice shows the marker; a read one hides it without keeping its space.
            unreadFlag.setVisibility(data.unread() ? View.VISIBLE : View.GONE);
            time.setText(data.createtime);
            // With no image URL the image view is hidden and takes no space. Otherwise it is shown
            // again, since a recycled holder may have hidden it.
            if (TextUtils.isEmpty(data.image)) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
                ImageLoader.loadResolvedUrl(itemView.getContext(), image, data.image);
            }
            title.setText(data.title);
            message.setText(data.content);
            // A display-only notice hides the jump button. Otherwise the jump text is shown with a
            // trailing space added.
            if (data.isDisplayOnly()) {
                jumpButton.setVisibility(View.GONE);
            } else {
                jumpButton.setVisibility(View.VISIBLE);
                jumpButton.setText(data.jumpcopywriter + " ");
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == Id.check) { // 点击的只是查看按钮
                if (SystemNoticeAdapter.this.listener != null) {
                    SystemNoticeAdapter.this.listener.onItemClick(v, SystemNoticeAdapter.this, getAdapterPosition());
                }
            } else { // 默认点击的是整项
                // Handles any tap outside the jump button through the row-level listener from the
                // base class.
                if (SystemNoticeAdapter.this.onItemClickListener != null) {
                    SystemNoticeAdapter.this.onItemClickListener.onItemClick(v, SystemNoticeAdapter.this, getAdapterPosition());
                }
            }
        }
    }
}
