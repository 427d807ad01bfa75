/*
 * Carries a list of article records through an Android Parcel: BaseBean's fields go first, then
 * the typed list of DataBean, and the protected constructor reads them back in that order. Each
 * DataBean parcels its nine string fields in declaration order, and isNew interprets the isnew
 * flag.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HotArticleBean extends BaseBean implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must follow super.writeToParcel to match the read order in the Parcel constructor; a
        // null list round-trips as null.
        dest.writeTypedList(this.data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected HotArticleBean(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Parcelable.Creator<HotArticleBean> CREATOR = new Parcelable.Creator<HotArticleBean>() {
        @Override
        public HotArticleBean createFromParcel(Parcel source) {
            return new HotArticleBean(source);
        }

        @Override
        public HotArticleBean[] newArray(int size) {
            return new HotArticleBean[size];
        }
    };

    public List<DataBean> data;

    /**
     * One article, with every field kept as the string it arrived as.
     */
    public static class DataBean implements Parcelable {
        public String id;
        public String typeid;
        public String title;
        public String image;
        public String author;
        public String createtime;
        public String content;
        public String name;
        public String isnew;

        /**
         * Reads fields in declaration order, which writeToParcel repeats, so both must change
         * together.
         */
        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.typeid = in.readString();
            this.title = in.readString();
            this.image = in.readString();
            this.author = in.readString();
            this.createtime = in.readString();
            this.content = in.readString();
            this.name = in.readString();
            this.isnew = in.readString();
        }

        /**
         * True only when isnew is exactly "1"; null or any other value gives false.
         */
        public boolean isNew() {
            return "1".equals(isnew);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.typeid);
            dest.writeString(this.title);
            dest.writeString(this.image);
            dest.writeString(this.author);
            dest.writeString(this.createtime);
            dest.writeString(this.content);
            dest.writeString(this.name);
            dest.writeString(this.isnew);
        }

        /**
         * The outer constructor's createTypedArrayList uses this to rebuild each element.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
