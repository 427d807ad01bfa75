/*
 * Carries one order record across Android Parcels. OrderInfoBean writes the BaseBean state through
 * its superclass and then nests a DataBean, which flattens the order fields into a fixed sequence
 * of strings and ints. Reading reverses that path: the CREATOR hands the Parcel to the protected
 * constructor, which calls the superclass constructor before reading data. The nested DataBean
 * also reports whether the order is paid.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfoBean extends BaseBean implements Parcelable {

    public DataBean data;

    /**
     * The order detail fields. isreceive, evaluation and isureorder are ints, and every other
     * instance field is a String; the Parcel constructor and writeToParcel both follow that type
     * split.
     */
    public static class DataBean implements Parcelable {

        public static final int COMMENT_END_AFTER = 48;

        public String earnprofits;
        public int isreceive;
        public String orderno;
        public String actualmoney;
        public String usernick;
        public String userid;
        public String effecttime;
        public String transactionid;
        public String operator;
        public int evaluation;
        public String masterid;
        public String freeze;
        public String typeid;
        public String receivetime;
        public String servicetime;
        public String masteravatar;
        public String expiretime;
        public String createtime;
        public String orderid;
        public int isureorder;
        public String payway;
        public String paytime;
        public String couponid;
        public String mastername;
        public String paymoney;
        public String paywayname;
        public String paystatus;
        public String overtime;
        public String operatime;
        public String device;
        public String typename;
        public String status;

        /**
         * True only when paystatus is exactly "1". A null or any other value, such as "0", gives
         * false because the literal is the receiver of equals.
         */
        public boolean isPaid() {
            return "1".equals(paystatus);
        }

        /**
         * Reads fields in the same order, and with the same read method, that writeToParcel uses
         * for them. Inserting, removing or reordering a field on only one side shifts every later
         * value, so an int slot would be read as a string or the other way round.
         */
        protected DataBean(Parcel in) {
            earnprofits = in.readString();
            isreceive = in.readInt();
            orderno = in.readString();
            actualmoney = in.readString();
            usernick = in.readString();
            userid = in.readString();
            effecttime = in.readString();
            transactionid = in.readString();
            operator = in.readString();
            evaluation = in.readInt();
            masterid = in.readString();
            freeze = in.readString();
            typeid = in.readString();
            receivetime = in.readString();
            servicetime = in.readString();
            masteravatar = in.readString();
            expiretime = in.readString();
            createtime = in.readString();
            orderid = in.readString();
            isureorder = in.readInt();
            payway = in.readString();
            paytime = in.readString();
            couponid = in.readString();
            mastername = in.readString();
            paymoney = in.readString();
            paywayname = in.readString();
            paystatus = in.readString();
            overtime = in.readString();
            operatime = in.readString();
            device = in.readString();
            typename = in.readString();
            status = in.readString();
        }

        /**
         * Rebuilds a DataBean from a Parcel and lets the platform allocate typed arrays.
         * readParcelable in the outer constructor finds this field through the class name that
         * writeParcelable records.
         */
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

        /**
         * Returns 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(earnprofits);
            dest.writeInt(isreceive);
            dest.writeString(orderno);
            dest.writeString(actualmoney);
            dest.writeString(usernick);
            dest.writeString(userid);
            dest.writeString(effecttime);
            dest.writeString(transactionid);
            dest.writeString(operator);
            dest.writeInt(evaluation);
            dest.writeString(masterid);
            dest.writeString(freeze);
            dest.writeString(typeid);
            dest.writeString(receivetime);
            dest.writeString(servicetime);
            dest.writeString(masteravatar);
            dest.writeString(expiretime);
            dest.writeString(createtime);
            dest.writeString(orderid);
            dest.writeInt(isureorder);
            dest.writeString(payway);
            dest.writeString(paytime);
            dest.writeString(couponid);
            dest.writeString(mastername);
            dest.writeString(paymoney);
            dest.writeString(paywayname);
            dest.writeString(paystatus);
            dest.writeString(overtime);
            dest.writeString(operatime);
            dest.writeString(device);
            dest.writeString(typename);
            dest.writeString(status);
        }
    }

    /**
     * The superclass reads its own fields first, matching writeToParcel, which calls super before
     * writing data. The DataBean class loader lets readParcelable find the nested class, and a
     * data value written as null comes back as null.
     */
    protected OrderInfoBean(Parcel in) {
        super(in);
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Creator<OrderInfoBean> CREATOR = new Creator<OrderInfoBean>() {
        @Override
        public OrderInfoBean createFromParcel(Parcel in) {
            return new OrderInfoBean(in);
        }

        @Override
        public OrderInfoBean[] newArray(int size) {
            return new OrderInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the class name ahead of the fields, so the reading side can
        // select DataBean's CREATOR.
        dest.writeParcelable(data, flags);
    }

}
