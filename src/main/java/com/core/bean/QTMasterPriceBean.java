/*
 * Carries a single String value through Android Parcels after the BaseBean state. writeToParcel
 * and the protected constructor both handle the superclass first and then data.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QTMasterPriceBean extends BaseBean implements Parcelable {

    public String data;

    protected QTMasterPriceBean(Parcel in) {
        super(in);
        // readString returns null when writeString was given null, so data may be null.
        data = in.readString();
    }

    public static final Creator<QTMasterPriceBean> CREATOR = new Creator<QTMasterPriceBean>() {
        @Override
        public QTMasterPriceBean createFromParcel(Parcel in) {
            return new QTMasterPriceBean(in);
        }

        @Override
        public QTMasterPriceBean[] newArray(int size) {
            return new QTMasterPriceBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
