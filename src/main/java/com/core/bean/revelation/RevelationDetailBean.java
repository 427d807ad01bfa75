/*
 * Parcelable detail record for one revelation item, holding the BaseBean fields followed by a
 * nested DataBean. DataBean stores every value, counts and flags included, as a string. Its
 * favored and deletable methods turn the two flag strings into booleans. Both classes must keep
 * their read and write orders matched field by field.
 */
package com.core.bean.revelation;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

/**
 * 爆料天机-问题详情
 */
public class RevelationDetailBean extends BaseBean implements Parcelable {

    public DataBean data;

    protected RevelationDetailBean(Parcel in) {
        super(in);
        // The nested DataBean is rebuilt with its own class loader; a null data written by
        // writeParcelable stays null.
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

    public static final Creator<RevelationDetailBean> CREATOR = new Creator<RevelationDetailBean>() {
        @Override
        public RevelationDetailBean createFromParcel(Parcel in) {
            return new RevelationDetailBean(in);
        }

        @Override
        public RevelationDetailBean[] newArray(int size) {
            return new RevelationDetailBean[size];
        }
    };

    public static class DataBean implements Parcelable {

        public String createtime;
        public String del;
        public String evaluationnum;
        public String headImage;
        public String id;
        public String image;
        public String isLike;
        public String likenum;
        public String nickName;
        public String userid;


        /**
         * The read sequence must mirror writeToParcel exactly; adding a field in only one of the
         * two places shifts every later value into the wrong field.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            userid = in.readString();
            image = in.readString();
            likenum = in.readString();
            createtime = in.readString();
            evaluationnum = in.readString();
            isLike = in.readString();
            del = in.readString();
            headImage = in.readString();
            nickName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(userid);
            dest.writeString(image);
            dest.writeString(likenum);
            dest.writeString(createtime);
            dest.writeString(evaluationnum);
            dest.writeString(isLike);
            dest.writeString(del);
            dest.writeString(headImage);
            dest.writeString(nickName);
        }

        @Override
        public int describeContents() {
            return 0;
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

        /**
         * True only for the exact string "1"; null, "0" or any other value such as "true" gives
         * false.
         */
        public boolean favored() {
            return "1".equals(isLike);
        }

        /**
         * Same rule as favored, applied to del: only "1" makes the item deletable.
         */
        public boolean deletable() {
            return "1".equals(del);
        }
    }
}
