/*
 * Extends BaseBean with one Parcelable data object holding the order id and actual money as
 * strings.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QTCreateOrderResultBean extends BaseBean {

    public DataBean data;

    public static class DataBean implements Parcelable {

        public String orderId;
        public String actualMoney;

        /**
         * Reads orderId then actualMoney, the order writeToParcel uses; both sides must change
         * together.
         */
        protected DataBean(Parcel in) {
            orderId = in.readString();
            actualMoney = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(orderId);
            dest.writeString(actualMoney);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Static creator Android requires to rebuild DataBean objects and arrays from a Parcel.
         */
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
    }
}
