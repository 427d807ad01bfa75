/*
 * Holds a list of payment method entries that cross Android Parcels and can be ordered by their
 * numeric sort field. The outer bean writes the BaseBean state and then the typed list, and reads
 * them back in that order. Each DataBean flattens thirteen String fields and implements
 * Comparable, so a list of them can be sorted in ascending order of sort.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.List;

public class PayWayListBean extends BaseBean implements Parcelable {
    public List<DataBean> data;

    /**
     * data can come back null if null was written, since createTypedArrayList mirrors
     * writeTypedList.
     */
    protected PayWayListBean(Parcel in) {
        super(in);
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(data);
    }

    public static final Creator<PayWayListBean> CREATOR = new Creator<PayWayListBean>() {
        @Override
        public PayWayListBean createFromParcel(Parcel in) {
            return new PayWayListBean(in);
        }

        @Override
        public PayWayListBean[] newArray(int size) {
            return new PayWayListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static class DataBean implements Parcelable, Comparable<DataBean>{

        public String id;
        public String payway;
        public String sort;
        public String wap;
        public String checkshow;
        public String channel;
        public String device;
        public String version;
        public String status;
        public String remark;
        public String createtime;
        public String updatetime;
        public String image;

        /**
         * The field order here must match writeToParcel one for one; every field is a String.
         */
        protected DataBean(Parcel in) {
          id = in.readString();
          payway = in.readString();
          sort = in.readString();
          wap = in.readString();
          checkshow = in.readString();
          channel = in.readString();
          device = in.readString();
          version = in.readString();
          status = in.readString();
          remark = in.readString();
          createtime = in.readString();
          updatetime = in.readString();
          image = in.readString();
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
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(payway);
            dest.writeString(sort);
            dest.writeString(wap);
            dest.writeString(checkshow);
            dest.writeString(channel);
            dest.writeString(device);
            dest.writeString(version);
            dest.writeString(status);
            dest.writeString(remark);
            dest.writeString(createtime);
            dest.writeString(updatetime);
            dest.writeString(image);
        }

        /**
         * Orders entries in ascending order of the integer value of sort: "3" compared with "1"
         * gives 2, so this entry sorts after. If either sort is null or not a whole number,
         * parseInt throws NumberFormatException and the pair is reported as equal instead of
         * failing. A null o is not handled and throws NullPointerException on o.sort.
         */
        @Override
        public int compareTo(@NonNull DataBean o) {
            int order;
            try {
                order = Integer.parseInt(sort) - Integer.parseInt(o.sort);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                order = 0;
            }
            return order;
        }
    }
}
