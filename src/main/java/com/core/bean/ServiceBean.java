/*
 * Extends BaseBean with a list of Parcelable entries, each holding an id and a name.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ServiceBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean implements Parcelable {

        public String id;
        public String name;

        /**
         * Reads id then name in the order writeToParcel writes them; both sides must change
         * together.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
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
