/*
 * Models a list of masters attached to tags, carried with the base response state and parcelable
 * as a whole. The outer bean writes its base part and then the typed list. Each entry writes its
 * eleven string fields in one fixed order, which the Parcel constructor repeats. Entries rank by
 * their sort field parsed as an integer.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.List;

public class TagMasterListBean extends BaseBean implements Parcelable {

    public List<DataBean> data;

    protected TagMasterListBean(Parcel in) {
        super(in);
        // Rebuilds the list through the entry CREATOR. A list written as null reads back as null.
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

    public static final Creator<TagMasterListBean> CREATOR = new Creator<TagMasterListBean>() {
        @Override
        public TagMasterListBean createFromParcel(Parcel in) {
            return new TagMasterListBean(in);
        }

        @Override
        public TagMasterListBean[] newArray(int size) {
            return new TagMasterListBean[size];
        }
    };

    public static class DataBean implements Parcelable, Comparable<DataBean> {

        public String recommend;
        public String remark;

        public String createtime;
        public String id;
        public String masterid;

        public String status;
        public String tagid;

        public String nickname;
        public String headimage;
        public String sort;
        public String designation;

        /**
         * Must read in the exact order writeToParcel writes. Adding a field means adding it at the
         * same position in both methods.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            masterid = in.readString();
            nickname = in.readString();
            headimage = in.readString();
            tagid = in.readString();
            remark = in.readString();
            recommend = in.readString();
            sort = in.readString();
            createtime = in.readString();
            status = in.readString();
            designation = in.readString();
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
            dest.writeString(masterid);
            dest.writeString(nickname);
            dest.writeString(headimage);
            dest.writeString(tagid);
            dest.writeString(remark);
            dest.writeString(recommend);
            dest.writeString(sort);
            dest.writeString(createtime);
            dest.writeString(status);
            dest.writeString(designation);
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
