/*
 * Carries a single int count through Android Parcels after the BaseBean state. writeToParcel
 * writes it and the protected constructor reads it back, in the same order.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PrivateChatCountsBean extends BaseBean implements Parcelable {
    public int data; //用户当前群可聊天的条数

    protected PrivateChatCountsBean(Parcel in) {
        super(in);
        // Read after super(in), because writeToParcel writes data after the superclass state.
        data = in.readInt();
    }

    public static final Creator<PrivateChatCountsBean> CREATOR = new Creator<PrivateChatCountsBean>() {
        @Override
        public PrivateChatCountsBean createFromParcel(Parcel in) {
            return new PrivateChatCountsBean(in);
        }

        @Override
        public PrivateChatCountsBean[] newArray(int size) {
            return new PrivateChatCountsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(data);
    }
}
