/*
 * Parcelable wrapper for a single unread-message flag, stored as one byte in the parcel after the
 * BaseBean fields.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UnreadMsgBean extends BaseBean implements Parcelable {

    /**
     * data : true
     */

    public boolean data;

    /**
     * Factory for a bean whose flag starts as false, built without a Parcel.
     */
    public static UnreadMsgBean newUnreadMsg() {
        return new UnreadMsgBean(false);
    }

    private UnreadMsgBean(boolean data) {
        this.data = data;
    }

    protected UnreadMsgBean(Parcel in) {
        super(in);
        // Any non-zero byte reads back as true; writeToParcel writes 1 for true and 0 for false.
        data = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (data ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UnreadMsgBean> CREATOR = new Creator<UnreadMsgBean>() {
        @Override
        public UnreadMsgBean createFromParcel(Parcel in) {
            return new UnreadMsgBean(in);
        }

        @Override
        public UnreadMsgBean[] newArray(int size) {
            return new UnreadMsgBean[size];
        }
    };
}
