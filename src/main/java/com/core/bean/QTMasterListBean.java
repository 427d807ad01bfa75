/*
 * Transfers a list of master entries through Android Parcels. The outer bean writes the BaseBean
 * state and then the list with writeTypedList, and the protected constructor reads both back in
 * the same order through DataBean.CREATOR. Each DataBean holds twelve String fields and no logic.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QTMasterListBean extends BaseBean implements Parcelable {

    public List<DataBean> data;

    protected QTMasterListBean(Parcel in) {
        super(in);
        // createTypedArrayList returns null when null was written, so data can be null after a
        // round trip.
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Creator<QTMasterListBean> CREATOR = new Creator<QTMasterListBean>() {
        @Override
        public QTMasterListBean createFromParcel(Parcel in) {
            return new QTMasterListBean(in);
        }

        @Override
        public QTMasterListBean[] newArray(int size) {
            return new QTMasterListBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class DataBean implements Parcelable {

        /**
         * Used by the outer constructor's createTypedArrayList call, and by the platform to make
         * typed arrays.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
        public String masterid;
        public String createtime;
        public String applecode;
        public String headimage;
        public String price;
        public String proprotion;
        public String sort;
        public String customnum;
        public String tag;
        public String actualnum;
        public String mastername;
        public String status;

        /**
         * Reads twelve strings in exactly the order writeToParcel writes them. A new field must be
         * added at the same position on both sides, or every later field shifts.
         */
        protected DataBean(Parcel in) {
            this.masterid = in.readString();
            this.createtime = in.readString();
            this.applecode = in.readString();
            this.headimage = in.readString();
            this.price = in.readString();
            this.proprotion = in.readString();
            this.sort = in.readString();
            this.customnum = in.readString();
            this.tag = in.readString();
            this.actualnum = in.readString();
            this.mastername = in.readString();
            this.status = in.readString();
        }

        /**
         * Every field is written with writeString, which also carries null, so any field may be
         * null after reading.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.masterid);
            dest.writeString(this.createtime);
            dest.writeString(this.applecode);
            dest.writeString(this.headimage);
            dest.writeString(this.price);
            dest.writeString(this.proprotion);
            dest.writeString(this.sort);
            dest.writeString(this.customnum);
            dest.writeString(this.tag);
            dest.writeString(this.actualnum);
            dest.writeString(this.mastername);
            dest.writeString(this.status);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
