/*
 * Parcelable result of a favor action, holding a single int after the BaseBean fields, with no
 * other payload.
 */
package com.core.bean.revelation;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

public class RevelationFavorResultBean extends BaseBean implements Parcelable {


    /**
     * data : 1
     */

    public int data;

    protected RevelationFavorResultBean(Parcel in) {
        super(in);
        // Read right after the BaseBean fields, matching the writeInt that follows
        // super.writeToParcel; the two must stay in the same order.
        data = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RevelationFavorResultBean> CREATOR = new Creator<RevelationFavorResultBean>() {
        @Override
        public RevelationFavorResultBean createFromParcel(Parcel in) {
            return new RevelationFavorResultBean(in);
        }

        @Override
        public RevelationFavorResultBean[] newArray(int size) {
            return new RevelationFavorResultBean[size];
        }
    };
}
