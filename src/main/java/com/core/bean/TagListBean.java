/*
 * Models a list of tags returned with the base response state, parcelable as a whole. The outer
 * bean writes its base part and then the tag list with writeTypedList, and rebuilds the list
 * through the tag CREATOR when read. Two tags are equal when all six string fields match.
 * compareTo ranks tags by their sort field read as an integer, so sorting uses numeric order
 * rather than text order.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.List;

public class TagListBean extends BaseBean implements Parcelable {

    public List<DataBean> data;

    protected TagListBean(Parcel in) {
        super(in);
        // A list written as null comes back as null. Otherwise an ArrayList of the same length is
        // built.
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

    public static final Creator<TagListBean> CREATOR = new Creator<TagListBean>() {
        @Override
        public TagListBean createFromParcel(Parcel in) {
            return new TagListBean(in);
        }

        @Override
        public TagListBean[] newArray(int size) {
            return new TagListBean[size];
        }
    };

    public static class DataBean implements Parcelable, Comparable<DataBean> {

        public String sort;
        public String name;
        public String id;
        public String status;
        public String serviceid;
        public String createtime;


        /**
         * Reads the six strings in writeToParcel's order, id first, which differs from the field
         * declaration order.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            sort = in.readString();
            name = in.readString();
            status = in.readString();
            serviceid = in.readString();
            createtime = in.readString();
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

        /**
         * Accepts any DataBean instance, including a subclass, and requires all six fields to
         * match, with null matching only null.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DataBean)) return false;

            DataBean dataBean = (DataBean) o;

            if (id != null ? !id.equals(dataBean.id) : dataBean.id != null) return false;
            if (sort != null ? !sort.equals(dataBean.sort) : dataBean.sort != null) return false;
            if (name != null ? !name.equals(dataBean.name) : dataBean.name != null) return false;
            if (status != null ? !status.equals(dataBean.status) : dataBean.status != null)
                return false;
            if (serviceid != null ? !serviceid.equals(dataBean.serviceid) : dataBean.serviceid != null)
                return false;
            return createtime != null ? createtime.equals(dataBean.createtime) : dataBean.createtime == null;

        }

        @Override
        public int hashCode() {
            // Mixes the same six fields as equals with the multiplier 31, so equal tags always
            // hash the same.
            int result = id != null ? id.hashCode() : 0;
            result = 31 * result + (sort != null ? sort.hashCode() : 0);
            result = 31 * result + (name != null ? name.hashCode() : 0);
            result = 31 * result + (status != null ? status.hashCode() : 0);
            result = 31 * result + (serviceid != null ? serviceid.hashCode() : 0);
            result = 31 * result + (createtime != null ? createtime.hashCode() : 0);
            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(sort);
            dest.writeString(name);
            dest.writeString(status);
            dest.writeString(serviceid);
            dest.writeString(createtime);
        }

        @Override
        public int compareTo(@NonNull DataBean other) {
            int comparedValue = 0;
            try {
                comparedValue = Integer.parseInt(sort) - Integer.parseInt(other.sort);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return comparedValue;
        }
    }
}
