/*
 * Same layout as MasterOrderCount: one int written after BaseBean's fields and read back in that
 * order.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderCountBean extends BaseBean implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The constructor reads this with readInt right after super(in), so both sides must keep
        // this position.
        dest.writeInt(this.data);
    }

    protected OrderCountBean(Parcel in) {
        super(in);
        this.data = in.readInt();
    }

    public static final Creator<OrderCountBean> CREATOR = new Creator<OrderCountBean>() {
        @Override
        public OrderCountBean createFromParcel(Parcel source) {
            return new OrderCountBean(source);
        }

        @Override
        public OrderCountBean[] newArray(int size) {
            return new OrderCountBean[size];
        }
    };
    /**
     * Defaults to 0 when unset, since it is a primitive int.
     */
    public int data;



}
