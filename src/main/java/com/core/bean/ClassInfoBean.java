/*
 * Response bean whose nested DataBean is a Parcelable with no fields; ClassroomBean uses it as the
 * element type of its record list. Its parcel methods read and write nothing. Any field added must
 * go into both the constructor and writeToParcel, in the same order.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassInfoBean extends BaseBean {

    public static class DataBean implements Parcelable {

        /**
         * Reads nothing, matching the empty writeToParcel below.
         */
        protected DataBean(Parcel in) {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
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
    }
}
