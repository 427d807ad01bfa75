/*
 * Registration result that, unlike the other beans here, is itself Parcelable: BaseBean's fields
 * go through the super calls, followed by the nested DataBean holding an auth token and an int
 * flag. The parent's constructor and writeToParcel must both take part, because the two halves
 * share one Parcel and are read back in the order they were written.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisterResultBean extends BaseBean implements Parcelable {

    public DataBean data;

    /**
     * Lets BaseBean read its own fields first, then reads data with DataBean's class loader,
     * matching the order writeToParcel uses.
     */
    protected RegisterResultBean(Parcel in) {
        super(in);
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes first so its fields sit ahead of data, which is where the Parcel
        // constructor expects them.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RegisterResultBean> CREATOR = new Creator<RegisterResultBean>() {
        @Override
        public RegisterResultBean createFromParcel(Parcel in) {
            return new RegisterResultBean(in);
        }

        @Override
        public RegisterResultBean[] newArray(int size) {
            return new RegisterResultBean[size];
        }
    };

    public static class DataBean implements Parcelable {

        public String auth_token;
        public int flag;

        /**
         * Reads auth_token then flag, the order writeToParcel writes them.
         */
        protected DataBean(Parcel in) {
            auth_token = in.readString();
            flag = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(auth_token);
            dest.writeInt(flag);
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
