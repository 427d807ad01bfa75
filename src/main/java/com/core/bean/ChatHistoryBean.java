/*
 * Models a paged chat-history response: a BaseBean envelope plus one page of records, each with
 * ids, flags and a ChatContentBean. Every level is Parcelable, and nested objects go through
 * writeParcelable or writeTypedList and come back through the matching Creator, so the whole tree
 * can travel in a Bundle. Because ChatContentBean has its own Gson adapter, a record's content may
 * arrive in JSON as a Base64 string.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChatHistoryBean extends BaseBean implements Parcelable {

    /**
     * May be null; writeParcelable writes a null marker and readParcelable returns null for it.
     */
    public DataBean data;

    public static class DataBean implements Parcelable {
        /*
        total 总记录数
        size 每页的记录数
        pages 总页数
        current 当前页
        */
        public int total, size, pages, current;
        /*
        createtime 创建时间
        id 聊天记录id
        senderid 发送人
        receiverid 接收人
        mastername 群主用户Id
        orderid 订单号
        content 内容
        noticetype 群通知类型 0:系统广播
        read 是否已读 0 未读 1 已读
        */
        public List<RecordsBean> records;

        /**
         * Matches the writeToParcel order. createTypedArrayList rebuilds the records through
         * RecordsBean.CREATOR.
         */
        protected DataBean(Parcel in) {
            total = in.readInt();
            size = in.readInt();
            pages = in.readInt();
            current = in.readInt();
            records = in.createTypedArrayList(RecordsBean.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(total);
            dest.writeInt(size);
            dest.writeInt(pages);
            dest.writeInt(current);
            // Writes the list size first and then each record, which createTypedArrayList expects
            // on the read side.
            dest.writeTypedList(records);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public static class RecordsBean implements Parcelable {
            public String id, senderid, receiverid, mastername, typename, orderid, createtime;
            public int type, noticetype, read;
            // 是否需要取头像和昵称 0 不用取 1需要取
            public int showtype;

            public ChatContentBean content;

            /**
             * The parcel order here differs from the declaration order: content sits between
             * orderid and type, and createtime sits between read and showtype. A new field must go
             * at the same position in both this constructor and writeToParcel.
             */
            protected RecordsBean(Parcel in) {
                id = in.readString();
                senderid = in.readString();
                receiverid = in.readString();
                mastername = in.readString();
                typename = in.readString();
                orderid = in.readString();
                // Passing ChatContentBean's class loader lets readParcelable find its CREATOR when
                // unparcelling.
                content = in.readParcelable(ChatContentBean.class.getClassLoader());
                type = in.readInt();
                read = in.readInt();
                createtime = in.readString();
                showtype = in.readInt();
                noticetype = in.readInt();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(senderid);
                dest.writeString(receiverid);
                dest.writeString(mastername);
                dest.writeString(typename);
                dest.writeString(orderid);
                dest.writeParcelable(content, flags);
                dest.writeInt(type);
                dest.writeInt(read);
                dest.writeString(createtime);
                dest.writeInt(showtype);
                dest.writeInt(noticetype);
            }

            public static final Creator<RecordsBean> CREATOR = new Creator<RecordsBean>() {
                @Override
                public RecordsBean createFromParcel(Parcel in) {
                    return new RecordsBean(in);
                }

                @Override
                public RecordsBean[] newArray(int size) {
                    return new RecordsBean[size];
                }
            };
        }
    }

    /**
     * super(in) must run first, because writeToParcel calls super.writeToParcel before writing
     * data.
     */
    protected ChatHistoryBean(Parcel in) {
        super(in);
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }

    public static final Creator<ChatHistoryBean> CREATOR = new Creator<ChatHistoryBean>() {
        @Override
        public ChatHistoryBean createFromParcel(Parcel in) {
            return new ChatHistoryBean(in);
        }

        @Override
        public ChatHistoryBean[] newArray(int size) {
            return new ChatHistoryBean[size];
        }
    };
}
