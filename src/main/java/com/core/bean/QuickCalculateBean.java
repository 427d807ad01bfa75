/*
 * Extends BaseBean with a list of entries that can be written to a Parcel and sorted by their
 * numeric sort string. Each entry mixes seven string fields with two int counters, clicknum and
 * customnum, which are written with writeInt rather than writeString, so the parcel layout is not
 * all strings.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.List;

public class QuickCalculateBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean implements Parcelable, Comparable<DataBean> {

        public String id;
        public String title;
        public String image;
        public String avatar;
        public String url;
        public String typeid;
        public int clicknum;
        public int customnum;
        public String sort;

        /**
         * Reads six strings, then two ints, then sort, matching writeToParcel field for field;
         * reading an int where a string was written would misalign every field after it.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            title = in.readString();
            image = in.readString();
            avatar = in.readString();
            url = in.readString();
            typeid = in.readString();
            clicknum = in.readInt();
            customnum = in.readInt();
            sort = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(image);
            dest.writeString(avatar);
            dest.writeString(url);
            dest.writeString(typeid);
            dest.writeInt(clicknum);
            dest.writeInt(customnum);
            dest.writeString(sort);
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

        /**
         * Parses both sort strings and subtracts, so "1" against "4" gives -3 and "1" sorts first;
         * if either is null or not numeric the pair counts as equal and the stack trace is
         * printed.
         */
        @Override
        public int compareTo(@NonNull DataBean o) {
            int result;
            try {
                result = Integer.parseInt(sort) - Integer.parseInt(o.sort);
            } catch (NumberFormatException e) {
                result = 0;
                e.printStackTrace();
            }
            return result;
        }
    }
}
