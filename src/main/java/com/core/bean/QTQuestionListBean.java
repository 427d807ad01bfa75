/*
 * Carries a list of question entries after BaseBean's fields so it can be passed through a Parcel.
 * Each DataBean flattens its 11 string fields in one fixed order. The outer bean rebuilds the list
 * element by element through DataBean.CREATOR.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QTQuestionListBean extends BaseBean implements Parcelable {


    /**
     * Null is preserved across the parcel: writeTypedList writes -1 and createTypedArrayList
     * returns null for it.
     */
    public List<DataBean> data;

    protected QTQuestionListBean(Parcel in) {
        super(in);
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Creator<QTQuestionListBean> CREATOR = new Creator<QTQuestionListBean>() {
        @Override
        public QTQuestionListBean createFromParcel(Parcel source) {
            return new QTQuestionListBean(source);
        }

        @Override
        public QTQuestionListBean[] newArray(int size) {
            return new QTQuestionListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(data);
    }

    public static class DataBean implements Parcelable {
        public String coverurl;
        public String image;
        public String realnum;
        public String createtime;
        public String typeid;
        public String id;
        public String customnum;
        public String sort;
        public String title;
        public String content;
        public String percent;

        /**
         * percent is read before content, unlike their declaration order, because writeToParcel
         * writes them in that order. Both sides must change together, or content and percent swap
         * values.
         */
        protected DataBean(Parcel in) {
            coverurl = in.readString();
            image = in.readString();
            realnum = in.readString();
            createtime = in.readString();
            typeid = in.readString();
            id = in.readString();
            customnum = in.readString();
            sort = in.readString();
            title = in.readString();
            percent = in.readString();
            content = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Null fields are written as null markers and restored as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(coverurl);
            dest.writeString(image);
            dest.writeString(realnum);
            dest.writeString(createtime);
            dest.writeString(typeid);
            dest.writeString(id);
            dest.writeString(customnum);
            dest.writeString(sort);
            dest.writeString(title);
            dest.writeString(percent);
            dest.writeString(content);
        }

        /**
         * The framework looks up this exact static field name when unparcelling a DataBean,
         * including inside the outer bean's createTypedArrayList.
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
