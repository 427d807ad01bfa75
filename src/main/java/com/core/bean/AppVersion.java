package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppVersion extends BaseBean implements Parcelable {

    protected AppVersion(Parcel in) {
        super(in);
    }

    public static final Creator<AppVersion> CREATOR = new Creator<AppVersion>() {
        @Override
        public AppVersion createFromParcel(Parcel in) {
            return new AppVersion(in);
        }

        @Override
        public AppVersion[] newArray(int size) {
            return new AppVersion[size];
        }
    };
}
