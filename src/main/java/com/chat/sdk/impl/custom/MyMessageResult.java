/*
 * Chat message model that ChatWebSocketManager converts to and from JSON with Gson, and that can
 * be passed between Android components as a Parcelable. The factories fix the type code (0, 1 or
 * 2), set the read and receive-state defaults and stamp a fresh UUID. equals and hashCode define
 * message identity, which serves as the key for tracking pending sends; content and noticetype are
 * left out of it. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.chat.sdk.impl.custom;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.ChatContentBean;

public class MyMessageResult implements Parcelable {


    // 消息在页面中的展示类型
    /**
     * 不设置展示类型,表示扮演人和算命人都会展示
     */
    public final static int SHOW_TYPE_ALL = 0;
    /**
     * 展示在扮演人页面
     */
    public final static int SHOW_TYPE_USER = 1;
    /**
     * 展示在算命人页面
     */
    public final static int SHOW_TYPE_FORTUNETELLER = 2;
    /**
     * 不展示在任何页面
     */
    public final static int SHOW_TYPE_ALL_INVISIBLE = 3;


    // 只有在 type 为通知消息时才有以下类型
    // 消息类型(用来区分 type为 通知时的类型)
    /**
     * 默认类型
     */
    public static final int NOTICE_TYPE_DEFAULT = 0;
    /**
     * 算命人确认提交完成订单
     */
    public static final int NOTICE_TYPE_FORTUNETELLER_SUBMIT_END_ORDER = 1;
    /**
     * 客户确认完成订单
     */
    public static final int NOTICE_TYPE_USER_CONFIRM_END_ORDER = 2;
    /**
     * 用户给客户评价
     */
    public static final int NOTICE_TYPE_USER_EVALUATE_ORDER = 3;
    /**
     * 算命人回复客户的订单
     */
    public static final int NOTICE_TYPE_FORTUNETELLER_REPLY_ORDER = 4;


    // 消息类型   必传  int
    public int type;
    // 订单id     必传     String
    public String orderid;
    // 发送者id          String
    public String senderid;
    // 接受者id          String
    public String receiverid;
    // 订单类型          String,如 批帖、合婚
    public String typename;
    // 师傅名称          String
    public String mastername;
    // 消息内容          有文本格式、图片格式(String)
    public ChatContentBean content;
    // 消息标识
    public String UUID;
    // 消息是否已读  0 - 未读 1 - 已读
    public int read;
    // 消息接收状态
    public int messageType;
    // 消息的通知类型,只有在 type 为通知消息时才有需要参考该字段
    public int noticetype;
    // 消息通知需要显示的页面类型, see 请查看 SHOW_TYPE_*
    public int showtype;

    /**
     * Type 0 with read 0, messageType 0, the default notice type and SHOW_TYPE_ALL.
     */
    public static MyMessageResult newTextMessage(String orderId, String senderId, String receiverId,
                                                 String typeName, String masterName, ChatContentBean content) {
        return newMessage(orderId, 0, senderId, receiverId,
                typeName, masterName, content, 0, 0, NOTICE_TYPE_DEFAULT, SHOW_TYPE_ALL);
    }

    /**
     * Same as a text message except the type is 1.
     */
    public static MyMessageResult newImageMessage(String orderId, String senderId, String receiverId,
                                                  String typeName, String masterName, ChatContentBean content) {
        return newMessage(orderId, 1, senderId, receiverId,
                typeName, masterName, content, 0, 0, NOTICE_TYPE_DEFAULT, SHOW_TYPE_ALL);
    }

    /**
     * Type 2, created already marked as read (1). The caller picks noticeType and showType.
     */
    public static MyMessageResult newNoticeMessage(String orderId, String senderId, String receiverId,
                                                   String typeName, String masterName, ChatContentBean content, int noticeType, int showType) {
        return newMessage(orderId, 2, senderId, receiverId,
                typeName, masterName, content, 1, 0, noticeType, showType);
    }

    /**
     * Each call gets a new UUID, so two messages with otherwise identical fields are never equal.
     */
    private static MyMessageResult newMessage(String orderId, int type, String senderId, String receiverId,
                                              String typeName, String masterName, ChatContentBean content, int readStatus, int messageReceiveState, int noticeType, int showType) {
        return new MyMessageResult(orderId, type, senderId, receiverId,
                typeName, masterName, content, createUUID(), readStatus, messageReceiveState, noticeType, showType);
    }

    private static String createUUID() {
        String uuid = java.util.UUID.randomUUID().toString();
        // The 36-character random UUID loses its four hyphens, leaving 32 hex characters.
        return uuid.replace("-", "");
    }

    // 不能单独使用
    private MyMessageResult(String orderId, int type, String senderId, String receiverId,
                            String typeName, String masterName, ChatContentBean content, String UUID, int readStatus, int messageReceiveState, int noticeType, int showType) {
        // Private, so other code builds instances through the factories, the Parcel constructor or
        // Gson.
        this.orderid = orderId;
        this.type = type;
        this.senderid = senderId;
        this.receiverid = receiverId;
        this.typename = typeName;
        this.mastername = masterName;
        this.content = content;
        this.UUID = UUID;
        this.read = readStatus;
        this.messageType = messageReceiveState;
        this.noticetype = noticeType;
        this.showtype = showType;
    }

    /**
     * Ignores this instance and copies the argument. read and messageType become 1, while the UUID
     * stays the same, so the receipt refers to the same message. The content reference is shared,
     * not copied.
     */
    public MyMessageResult toReceivedMessageResponse(MyMessageResult msg) {
        MyMessageResult messageResult = new MyMessageResult(msg.orderid, msg.type, msg.senderid, msg.receiverid,
                msg.typename, msg.mastername, msg.content, msg.UUID, 1, 1, msg.noticetype, msg.showtype);
        return messageResult;
    }

    /**
     * Compares ten fields and skips content and noticetype, so two messages that differ only in
     * those are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MyMessageResult)) return false;

        MyMessageResult that = (MyMessageResult) o;

        if (type != that.type) return false;
        if (read != that.read) return false;
        if (messageType != that.messageType) return false;
        if (showtype != that.showtype) return false;
        if (orderid != null ? !orderid.equals(that.orderid) : that.orderid != null) return false;
        if (senderid != null ? !senderid.equals(that.senderid) : that.senderid != null)
            return false;
        if (receiverid != null ? !receiverid.equals(that.receiverid) : that.receiverid != null)
            return false;
        if (typename != null ? !typename.equals(that.typename) : that.typename != null)
            return false;
        if (mastername != null ? !mastername.equals(that.mastername) : that.mastername != null)
            return false;
        return UUID != null ? UUID.equals(that.UUID) : that.UUID == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, keeping the two consistent for the
        // HashMap in ChatWebSocketManager.
        int result = orderid != null ? orderid.hashCode() : 0;
        result = 31 * result + type;
        result = 31 * result + (senderid != null ? senderid.hashCode() : 0);
        result = 31 * result + (receiverid != null ? receiverid.hashCode() : 0);
        result = 31 * result + (typename != null ? typename.hashCode() : 0);
        result = 31 * result + (mastername != null ? mastername.hashCode() : 0);
        result = 31 * result + (UUID != null ? UUID.hashCode() : 0);
        result = 31 * result + read;
        result = 31 * result + messageType;
        result = 31 * result + showtype;
        return result;
    }

    /**
     * Reads must follow the exact order used in writeToParcel. Any reordering shifts every later
     * field.
     */
    protected MyMessageResult(Parcel in) {
        orderid = in.readString();
        type = in.readInt();
        senderid = in.readString();
        receiverid = in.readString();
        typename = in.readString();
        mastername = in.readString();
        // Passes the class loader of ChatContentBean so the nested Parcelable can be resolved. A
        // null content written by writeParcelable reads back as null.
        content = in.readParcelable(ChatContentBean.class.getClassLoader());
        UUID = in.readString();
        read = in.readInt();
        messageType = in.readInt();
        noticetype = in.readInt();
        showtype = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor reads back.
        dest.writeString(orderid);
        dest.writeInt(type);
        dest.writeString(senderid);
        dest.writeString(receiverid);
        dest.writeString(typename);
        dest.writeString(mastername);
        dest.writeParcelable(content, flags);
        dest.writeString(UUID);
        dest.writeInt(read);
        dest.writeInt(messageType);
        dest.writeInt(noticetype);
        dest.writeInt(showtype);
    }

    /**
     * Required by Parcelable, and delegates to the Parcel constructor.
     */
    public static final Creator<MyMessageResult> CREATOR = new Creator<MyMessageResult>() {
        @Override
        public MyMessageResult createFromParcel(Parcel in) {
            return new MyMessageResult(in);
        }

        @Override
        public MyMessageResult[] newArray(int size) {
            return new MyMessageResult[size];
        }
    };
}
