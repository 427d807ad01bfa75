/*
 * Holds a list of recommended items that can travel between Android components as a Parcel. The
 * outer bean writes the BaseBean fields first and then the list, and reads them back in that same
 * order. Each item is a DataBean of string fields that can also be sorted by its numeric sort
 * value.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.List;

public class TodayRecommendListBean extends BaseBean implements Parcelable {

    public List<DataBean> data;

    protected TodayRecommendListBean(Parcel in) {
        super(in);
        // Must sit right after the BaseBean fields, where writeToParcel puts the list; a null list
        // written by writeTypedList comes back as null.
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TodayRecommendListBean> CREATOR = new Creator<TodayRecommendListBean>() {
        @Override
        public TodayRecommendListBean createFromParcel(Parcel in) {
            return new TodayRecommendListBean(in);
        }

        @Override
        public TodayRecommendListBean[] newArray(int size) {
            return new TodayRecommendListBean[size];
        }
    };

    public static class DataBean implements Parcelable, Comparable<DataBean> {

        public String coverurl;
        public String createtime;
        public String id;
        public String questionsysid;
        public String sort;
        public String subtitle;
        public String title;
        public String typeid;

        /**
         * Reads the fields in exactly the order writeToParcel writes them; changing one order
         * without the other shifts every later value into the wrong field.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            questionsysid = in.readString();
            title = in.readString();
            subtitle = in.readString();
            sort = in.readString();
            createtime = in.readString();
            coverurl = in.readString();
            typeid = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(questionsysid);
            dest.writeString(title);
            dest.writeString(subtitle);
            dest.writeString(sort);
            dest.writeString(createtime);
            dest.writeString(coverurl);
            dest.writeString(typeid);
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

        @Override
        public int compareTo(@NonNull DataBean o) {
            int result;
            try {
                // Compares the parsed sort numbers, so "3" against "10" gives -7 and the item with
                // sort 3 comes first, unlike text order, which would put "10" first.
                result = Integer.parseInt(sort) - Integer.parseInt(o.sort);
            } catch (NumberFormatException e) {
                // A missing or non-numeric sort on either side makes the two items compare as
                // equal, so sorting leaves them in no set order.
                result = 0;
                e.printStackTrace();
            }
            return result;
        }
    }
}
