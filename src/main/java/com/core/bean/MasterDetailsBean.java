/*
 * Carries one ServiceListBean.DataBean through an Android Parcel after BaseBean's fields;
 * writeToParcel and the Parcel constructor keep the same order.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MasterDetailsBean extends BaseBean implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable stores the element's class name before its contents, and readParcelable
        // uses ServiceListBean.DataBean's class loader to find that class again; a null data
        // round-trips as null.
        dest.writeParcelable(this.data, flags);
    }

    protected MasterDetailsBean(Parcel in) {
        super(in);
        this.data = in.readParcelable(ServiceListBean.DataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<MasterDetailsBean> CREATOR = new Parcelable.Creator<MasterDetailsBean>() {
        @Override
        public MasterDetailsBean createFromParcel(Parcel source) {
            return new MasterDetailsBean(source);
        }

        @Override
        public MasterDetailsBean[] newArray(int size) {
            return new MasterDetailsBean[size];
        }
    };

    public ServiceListBean.DataBean data;
}
