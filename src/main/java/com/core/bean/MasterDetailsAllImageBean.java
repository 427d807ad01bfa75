/*
 * Wraps a list of MasterDetailsImageBean.DataBean.ListBean items for transfer through an Android
 * Parcel. It writes BaseBean's fields and then the typed list, and reads them back in that same
 * order.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MasterDetailsAllImageBean extends BaseBean implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);

    }

    protected MasterDetailsAllImageBean(Parcel in) {
        super(in);
        // Each element is rebuilt with the nested ListBean's CREATOR, so that type's parcel layout
        // governs every item.
        this.data = in.createTypedArrayList(MasterDetailsImageBean.DataBean.ListBean.CREATOR);
    }

    public static final Parcelable.Creator<MasterDetailsAllImageBean> CREATOR = new Parcelable.Creator<MasterDetailsAllImageBean>() {
        @Override
        public MasterDetailsAllImageBean createFromParcel(Parcel source) {
            return new MasterDetailsAllImageBean(source);
        }

        @Override
        public MasterDetailsAllImageBean[] newArray(int size) {
            return new MasterDetailsAllImageBean[size];
        }
    };

    public List<MasterDetailsImageBean.DataBean.ListBean> data;


}
