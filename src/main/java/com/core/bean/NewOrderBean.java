/*
 * Wraps one FortunetellerOrderListBean.DataBean order record for transfer through an Android
 * Parcel after BaseBean's fields.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewOrderBean extends BaseBean implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected NewOrderBean(Parcel in) {
        super(in);
        // The stored class name is resolved with that DataBean's class loader, and its CREATOR
        // rebuilds the record; a null order round-trips as null.
        this.data = in.readParcelable(FortunetellerOrderListBean.DataBean.class.getClassLoader());
    }

    public static final Creator<NewOrderBean> CREATOR = new Creator<NewOrderBean>() {
        @Override
        public NewOrderBean createFromParcel(Parcel source) {
            return new NewOrderBean(source);
        }

        @Override
        public NewOrderBean[] newArray(int size) {
            return new NewOrderBean[size];
        }
    };


    /**
     * The same record type that FortunetellerOrderListBean lists, so its status helpers such as
     * getOrderStatus apply here.
     */
    public FortunetellerOrderListBean.DataBean data;

}
