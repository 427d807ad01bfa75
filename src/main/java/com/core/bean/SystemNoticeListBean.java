/*
 * Models a system notice list response: an unread flag plus a list of notices, each of which can
 * carry a nested parameter object. Parceling runs outside-in. The outer bean writes its base part
 * and then the data holder. The holder writes the unread flag as one byte, followed by the typed
 * notice list. Each notice writes thirteen strings followed by its parameter. Each Parcel
 * constructor must read in its writer's order. A notice's read flag drives unread(), and
 * setReadStatus changes that flag in place.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SystemNoticeListBean extends BaseBean implements Parcelable {

    public DataBean data;

    protected SystemNoticeListBean(Parcel in) {
        super(in);
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SystemNoticeListBean> CREATOR = new Creator<SystemNoticeListBean>() {
        @Override
        public SystemNoticeListBean createFromParcel(Parcel in) {
            return new SystemNoticeListBean(in);
        }

        @Override
        public SystemNoticeListBean[] newArray(int size) {
            return new SystemNoticeListBean[size];
        }
    };

    public static class DataBean implements Parcelable {

        public boolean unread;
        public List<SystemNoticeBean> userSysNoticeList;

        protected DataBean(Parcel in) {
            // writeToParcel writes 1 for true and 0 for false. Any nonzero byte reads back as
            // true.
            unread = in.readByte() != 0;
            // The list is rebuilt through the notice CREATOR. A null list written by
            // writeTypedList reads back as null.
            userSysNoticeList = in.createTypedArrayList(SystemNoticeBean.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (unread ? 1 : 0));
            dest.writeTypedList(userSysNoticeList);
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

        public static class SystemNoticeBean implements Parcelable {

            public String image;
            public String title;
            public String url;

            public String showtype;
            public String jumpcopywriter;
            public String target;
            public String createtime;
            public String endtime;
            public String id;
            public String content;
            public String read;
            public String flag;

            public String push;
            public SystemNoticeParamBean param;

            /**
             * The read order differs from the field declaration order but matches writeToParcel
             * exactly, which is what parceling requires. Reordering either side alone corrupts
             * every later field.
             */
            protected SystemNoticeBean(Parcel in) {
                id = in.readString();
                title = in.readString();
                image = in.readString();
                content = in.readString();
                jumpcopywriter = in.readString();
                url = in.readString();
                endtime = in.readString();
                showtype = in.readString();
                createtime = in.readString();
                push = in.readString();
                flag = in.readString();
                read = in.readString();
                target = in.readString();
                param = in.readParcelable(SystemNoticeParamBean.class.getClassLoader());
            }


            /**
             * True when jumpcopywriter is null or empty. For example, "" gives true and "Open"
             * gives false.
             */
            public boolean isDisplayOnly(){
                return jumpcopywriter == null || jumpcopywriter.length() == 0;
            }

            /**
             * Only the exact string "0" counts as unread. "1", any other value and null all give
             * false.
             */
            public boolean unread(){
                return "0".equals(read);
            }

            /**
             * Replaces the raw flag, so passing "0" makes unread() true and anything else makes it
             * false.
             */
            public void setReadStatus(String read){
                this.read = read;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(title);
                dest.writeString(image);
                dest.writeString(content);
                dest.writeString(jumpcopywriter);
                dest.writeString(url);
                dest.writeString(endtime);
                dest.writeString(showtype);
                dest.writeString(createtime);
                dest.writeString(push);
                dest.writeString(flag);
                dest.writeString(read);
                dest.writeString(target);
                // Written last, after the thirteen strings, matching where the constructor reads
                // it.
                dest.writeParcelable(param, flags);
            }

            public static final Creator<SystemNoticeBean> CREATOR = new Creator<SystemNoticeBean>() {
                @Override
                public SystemNoticeBean createFromParcel(Parcel in) {
                    return new SystemNoticeBean(in);
                }

                @Override
                public SystemNoticeBean[] newArray(int size) {
                    return new SystemNoticeBean[size];
                }
            };
        }
    }
}
