/*
 * Wraps a response whose data is a single integer count, as in the sample payload, and parcels
 * that count after the BaseBean fields.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowCountBean extends BaseBean implements Parcelable {

    /*
    {
    "code": 0,
    "message": "OK",
    "data": 4
    }
    */
    public int data;

    /**
     * The base fields are read first and the count last, matching writeToParcel, which writes data
     * after calling super.writeToParcel.
     */
    protected FollowCountBean(Parcel in) {
        super(in);
        data = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(data);
    }

    public static final Creator<FollowCountBean> CREATOR = new Creator<FollowCountBean>() {
        @Override
        public FollowCountBean createFromParcel(Parcel in) {
            return new FollowCountBean(in);
        }

        @Override
        public FollowCountBean[] newArray(int size) {
            return new FollowCountBean[size];
        }
    };
}
