/*
 * Extends BaseBean with one payment data object whose seven string fields can be written to a
 * Parcel and read back. CreateOrderBean uses this same DataBean for its data field, so any change
 * here reaches both beans.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayBean extends BaseBean {

    public DataBean data;

    public static class DataBean implements Parcelable {

        public String appId;
        public String partnerId;
        public String prepayId;
        public String nonceStr;
        public String timestamp;
        public String sign;
        public String url;

        /**
         * Reads the seven strings in exactly the order writeToParcel writes them; adding a field
         * means adding it at the same position on both sides, or every later field shifts.
         */
        protected DataBean(Parcel in) {
            appId = in.readString();
            partnerId = in.readString();
            prepayId = in.readString();
            nonceStr = in.readString();
            timestamp = in.readString();
            sign = in.readString();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(appId);
            dest.writeString(partnerId);
            dest.writeString(prepayId);
            dest.writeString(nonceStr);
            dest.writeString(timestamp);
            dest.writeString(sign);
            dest.writeString(url);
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
