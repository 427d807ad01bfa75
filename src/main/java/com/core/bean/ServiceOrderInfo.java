/*
 * Carries one service order as a data payload alongside the base response state, and moves both
 * across Android parcels. The outer object writes its base part through the superclass and then
 * the nested order with writeParcelable. The Parcel constructor reads them back in that same
 * order. The nested order writes and reads its twelve fields in one fixed sequence, so any new
 * field must go at the same position in both the writer and the reader.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceOrderInfo extends BaseBean implements Parcelable {

    public DataBean data;

    protected ServiceOrderInfo(Parcel in) {
        super(in);
        // Uses the nested class's loader so the parcel can instantiate the order. This read must
        // come after super(in) because writeToParcel writes the base part first.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Creator<ServiceOrderInfo> CREATOR = new Creator<ServiceOrderInfo>() {
        @Override
        public ServiceOrderInfo createFromParcel(Parcel in) {
            return new ServiceOrderInfo(in);
        }

        @Override
        public ServiceOrderInfo[] newArray(int size) {
            return new ServiceOrderInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null order is written as a null marker and reads back as null.
        dest.writeParcelable(data, flags);
    }

    public static class DataBean implements Parcelable {

        public String orderId;
        public String userNick;
        public String typeName;
        public String content;
        public String masterReply;
        public String effectTime;
        public String expireTime;
        public int isSureOrder;
        public int evaluation;
        public int isReceive;
        public String payTime;
        public String overTime;

        /**
         * Reads fields in exactly the sequence writeToParcel writes them: seven strings, three
         * ints, then two strings. Swapping any two reads would shift every later value.
         */
        protected DataBean(Parcel in) {
            orderId = in.readString();
            userNick = in.readString();
            typeName = in.readString();
            content = in.readString();
            masterReply = in.readString();
            effectTime = in.readString();
            expireTime = in.readString();
            isSureOrder = in.readInt();
            evaluation = in.readInt();
            isReceive = in.readInt();
            payTime = in.readString();
            overTime = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(orderId);
            dest.writeString(userNick);
            dest.writeString(typeName);
            dest.writeString(content);
            dest.writeString(masterReply);
            dest.writeString(effectTime);
            dest.writeString(expireTime);
            dest.writeInt(isSureOrder);
            dest.writeInt(evaluation);
            dest.writeInt(isReceive);
            dest.writeString(payTime);
            dest.writeString(overTime);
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
