/*
 * Extends BaseBean with a list of entries, each a Parcelable pair of title and main content, so
 * entries can be placed in an Intent or Bundle.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KnowledgeBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean implements Parcelable {

        public String title;
        public String maincontent;

        /**
         * Reads title then maincontent, the order writeToParcel writes them; swapping one side
         * only would put the content into title.
         */
        protected DataBean(Parcel in) {
            title = in.readString();
            maincontent = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(maincontent);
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
