/*
 * Carries one boolean follow flag through an Android Parcel after BaseBean's fields, encoded as a
 * single byte.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MasterIsFollowBean extends BaseBean implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Stored as byte 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.data ? (byte) 1 : (byte) 0);
    }

    protected MasterIsFollowBean(Parcel in) {
        super(in);
        this.data = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MasterIsFollowBean> CREATOR = new Parcelable.Creator<MasterIsFollowBean>() {
        @Override
        public MasterIsFollowBean createFromParcel(Parcel source) {
            return new MasterIsFollowBean(source);
        }

        @Override
        public MasterIsFollowBean[] newArray(int size) {
            return new MasterIsFollowBean[size];
        }
    };

    /**
     * false : 未关注
     * true : 已关注
     */
    public boolean data;

    /**
     * Builds a bean from a known flag without a Parcel; BaseBean's no-argument constructor runs
     * implicitly.
     */
    public MasterIsFollowBean(boolean data) {
        this.data = data;
    }
}
