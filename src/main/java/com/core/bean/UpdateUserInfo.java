/*
 * Parcelable response wrapper carrying one updated CheckUserInfo.Data.UserInfo, written to the
 * parcel after the BaseBean fields and read back in the same order.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateUserInfo extends BaseBean implements Parcelable {
    public CheckUserInfo.Data.UserInfo data;


    protected UpdateUserInfo(Parcel in) {
        super(in);
        // The class loader of UserInfo lets the Parcel rebuild that nested type; a null data
        // written by writeParcelable reads back as null.
        data = in.readParcelable(CheckUserInfo.Data.UserInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }


    public static final Creator<UpdateUserInfo> CREATOR = new Creator<UpdateUserInfo>() {
        @Override
        public UpdateUserInfo createFromParcel(Parcel in) {
            return new UpdateUserInfo(in);
        }

        @Override
        public UpdateUserInfo[] newArray(int size) {
            return new UpdateUserInfo[size];
        }
    };
}
