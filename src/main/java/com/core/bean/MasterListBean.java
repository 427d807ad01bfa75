/*
 * Carries a list of master entries through an Android Parcel: BaseBean's fields first, then the
 * typed DataBean list, which the protected constructor reads back in that order. Each DataBean
 * holds eleven strings, parcelled in declaration order.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MasterListBean extends BaseBean implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after super.writeToParcel to match the constructor's read order; a null list
        // comes back as null.
        dest.writeTypedList(this.data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected MasterListBean(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Parcelable.Creator<MasterListBean> CREATOR = new Parcelable.Creator<MasterListBean>() {
        @Override
        public MasterListBean createFromParcel(Parcel source) {
            return new MasterListBean(source);
        }

        @Override
        public MasterListBean[] newArray(int size) {
            return new MasterListBean[size];
        }
    };

    public List<DataBean> data;

    /**
     * Counts and prices are all strings here, unlike the int counts in
     * MasterDetailsBean_v_1_4.DataBean, so they are passed on unparsed.
     */
    public static class DataBean implements Parcelable {

        public String masterId;
        public String masterName;
        public String sketch;
        public String intro;
        public String tag;
        public String answersNum;
        public String focusNum;
        public String evaluationNum;
        public String price;
        public String discountPrice;
        public String headImage;

        /**
         * Allows an empty entry to be built without a Parcel; every field starts as null.
         */
        public DataBean() {
        }

        /**
         * Reads the eleven strings in declaration order, and writeToParcel writes them in exactly
         * the same order; any added field must go at the same position in both.
         */
        protected DataBean(Parcel in) {
            this.masterId = in.readString();
            this.masterName = in.readString();
            this.sketch = in.readString();
            this.intro = in.readString();
            this.tag = in.readString();
            this.answersNum = in.readString();
            this.focusNum = in.readString();
            this.evaluationNum = in.readString();
            this.price = in.readString();
            this.discountPrice = in.readString();
            this.headImage = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.masterId);
            dest.writeString(this.masterName);
            dest.writeString(this.sketch);
            dest.writeString(this.intro);
            dest.writeString(this.tag);
            dest.writeString(this.answersNum);
            dest.writeString(this.focusNum);
            dest.writeString(this.evaluationNum);
            dest.writeString(this.price);
            dest.writeString(this.discountPrice);
            dest.writeString(this.headImage);
        }

        /**
         * createTypedArrayList in the outer constructor calls this once per element.
         */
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
