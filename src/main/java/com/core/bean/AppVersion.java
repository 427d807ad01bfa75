/*
 * Latest-version response, made Parcelable so it can be passed between components. The parent
 * BaseBean writes code, message and success first, then this class appends data. The Parcel
 * constructor reads them back in that same order. DataBean holds the versionCode compared against
 * the installed build and the versionName shown to the user.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppVersion extends BaseBean implements Parcelable {

    public DataBean data;

    protected AppVersion(Parcel in) {
        // Must come first, because the BaseBean fields come before data in the parcel.
        super(in);
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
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

    public static class DataBean implements Parcelable {
        public int versionCode;
        public String versionName;

        /**
         * Reads versionCode, then versionName, mirroring writeToParcel.
         */
        protected DataBean(Parcel in) {
            versionCode = in.readInt();
            versionName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(versionCode);
            dest.writeString(versionName);
        }

        @Override
        public int describeContents() {
            return 0;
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
    }
}
