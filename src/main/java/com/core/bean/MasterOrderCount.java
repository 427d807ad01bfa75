/*
 * Carries a single int value through an Android Parcel; it is written with writeInt after
 * BaseBean's fields and read back in that order.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MasterOrderCount extends BaseBean implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.data);
    }

    protected MasterOrderCount(Parcel in) {
        super(in);
        this.data = in.readInt();
    }

    public static final Parcelable.Creator<MasterOrderCount> CREATOR = new Parcelable.Creator<MasterOrderCount>() {
        @Override
        public MasterOrderCount createFromParcel(Parcel source) {
            return new MasterOrderCount(source);
        }

        @Override
        public MasterOrderCount[] newArray(int size) {
            return new MasterOrderCount[size];
        }
    };

    /**
     * A primitive, so it is 0 rather than null when no value was set.
     */
    public int data;
}
