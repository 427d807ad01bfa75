/*
 * Carries a list of service entries after BaseBean's fields so it can travel through a Parcel.
 * Each DataBean mixes strings, five ints and a string array. Its constructor reads them in the
 * same order, and with the same types, that writeToParcel uses.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ServiceListBean extends BaseBean implements Parcelable {


    /**
     * A null list is written as -1 by writeTypedList and read back as null by
     * createTypedArrayList.
     */
    public List<DataBean> data;

    protected ServiceListBean(Parcel in) {
        super(in);
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Creator<ServiceListBean> CREATOR = new Creator<ServiceListBean>() {
        @Override
        public ServiceListBean createFromParcel(Parcel source) {
            return new ServiceListBean(source);
        }

        @Override
        public ServiceListBean[] newArray(int size) {
            return new ServiceListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(data);
    }

    public static class DataBean implements Parcelable {

        public String masterId;
        /**
         * typeId, answersNum, focusNum, evaluationNum and quicklynum are primitives, so they
         * default to 0 and cannot carry a missing value.
         */
        public int typeId;
        public String masterName;
        public String sketch;
        public String intro;
        public String tag;
        public int answersNum;
        public int focusNum;
        public int evaluationNum;
        public String price;
        public String discountPrice;
        public String headImage;

        public int quicklynum;

        /**
         * Written last with writeStringArray, which records the length before the elements. A null
         * array is written as length -1 and createStringArray returns null for it, while an empty
         * array comes back empty.
         */
        public String[] labels;

        public String coupontag;

        /**
         * coupontag and labels are read after quicklynum, not in declaration order, because
         * writeToParcel writes them in that sequence. Each readInt must meet a writeInt at the
         * same position, or every later field is misread.
         */
        protected DataBean(Parcel in) {
            masterId = in.readString();
            typeId = in.readInt();
            masterName = in.readString();
            sketch = in.readString();
            intro = in.readString();
            tag = in.readString();
            answersNum = in.readInt();
            focusNum = in.readInt();
            evaluationNum = in.readInt();
            price = in.readString();
            discountPrice = in.readString();
            headImage = in.readString();
            quicklynum = in.readInt();
            coupontag = in.readString();
            labels = in.createStringArray();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(masterId);
            dest.writeInt(typeId);
            dest.writeString(masterName);
            dest.writeString(sketch);
            dest.writeString(intro);
            dest.writeString(tag);
            dest.writeInt(answersNum);
            dest.writeInt(focusNum);
            dest.writeInt(evaluationNum);
            dest.writeString(price);
            dest.writeString(discountPrice);
            dest.writeString(headImage);
            dest.writeInt(quicklynum);
            dest.writeString(coupontag);
            dest.writeStringArray(labels);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
