/*
 * Holds image entries (image, title, sort) that can be written to a Parcel and sorted by their
 * numeric sort string. The outer bean adds no members to BaseBean, and DataBean declares no
 * fields; ListBean, nested inside DataBean, is the only type here with members.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class MasterDetailsImageBean extends BaseBean {

    public static class DataBean {

        public static class ListBean implements Parcelable, Comparable<ListBean> {

            public String image;
            public String title;
            public String sort;

            /**
             * Reads image, title and sort in the order writeToParcel writes them; a field added to
             * one side must be added at the same position on the other.
             */
            protected ListBean(Parcel in) {
                image = in.readString();
                title = in.readString();
                sort = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(image);
                dest.writeString(title);
                dest.writeString(sort);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Static creator Android requires to rebuild ListBean objects and arrays from a
             * Parcel.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            /**
             * Compares sort as ints, so "3" against "10" gives -7 and "3" sorts first; when either
             * sort is null or not a number the result is 0 and the stack trace is printed.
             */
            @Override
            public int compareTo(@NonNull ListBean o) {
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
}
