/*
 * Holds one order's detail payload alongside the shared BaseBean fields and lets it pass between
 * Android components as a Parcelable. Writing goes outer first: writeToParcel lets BaseBean write
 * its part, then appends the nested DataBean through writeParcelable. The Parcel constructor reads
 * them back in that same order, so BaseBean's own read and write must stay symmetric for data to
 * land in the right place. DataBean flattens every order field as a string in one fixed sequence.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QTOrderInfoBean extends BaseBean implements Parcelable {


    /**
     * Order payload. It may be null, since writeParcelable writes a null marker and readParcelable
     * restores null from it.
     */
    public DataBean data;

    /**
     * Reached through CREATOR. super(in) must run first because BaseBean's fields sit at the front
     * of the parcel. The DataBean class loader lets readParcelable resolve the nested class name
     * it finds in the stream.
     */
    protected QTOrderInfoBean(Parcel in) {
        super(in);
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract; the framework looks it up by this exact public static
     * field name. newArray returns an array of nulls of the requested size.
     */
    public static final Creator<QTOrderInfoBean> CREATOR = new Creator<QTOrderInfoBean>() {
        @Override
        public QTOrderInfoBean createFromParcel(Parcel source) {
            return new QTOrderInfoBean(source);
        }

        @Override
        public QTOrderInfoBean[] newArray(int size) {
            return new QTOrderInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }

    public static class DataBean implements Parcelable {
        public String orderid;
        public String orderno;
        public String transactionid;
        public String userid;
        public String nickname;
        public String content;
        public String typeid;
        public String scope;
        public String paymoney;
        public String actualmoney;
        public String couponid;
        public String createtime;
        public String completetime;
        public String paytime;
        public String effecttime;
        public String expiretime;
        public String efficacytime;
        public String device;
        public String status;
        public String evaluation;
        public String applecode;
        public String paywayname;
        public String name;
        public String sex;
        public String birthday;
        public String time;
        public String city;
        public String lucklynum;
        public String questionsysid;
        public String received;

        public String defaultsys;

        /**
         * Reads 31 strings in exactly the order writeToParcel writes them. Adding, removing or
         * reordering a field on only one side shifts every later value into the wrong field; for
         * example, skipping the couponid read would put the createtime string into couponid.
         */
        protected DataBean(Parcel in) {
            orderid = in.readString();
            orderno = in.readString();
            transactionid = in.readString();
            userid = in.readString();
            nickname = in.readString();
            content = in.readString();
            typeid = in.readString();
            scope = in.readString();
            paymoney = in.readString();
            actualmoney = in.readString();
            couponid = in.readString();
            createtime = in.readString();
            completetime = in.readString();
            paytime = in.readString();
            effecttime = in.readString();
            expiretime = in.readString();
            efficacytime = in.readString();
            device = in.readString();
            status = in.readString();
            evaluation = in.readString();
            applecode = in.readString();
            paywayname = in.readString();
            name = in.readString();
            sex = in.readString();
            birthday = in.readString();
            time = in.readString();
            city = in.readString();
            lucklynum = in.readString();
            questionsysid = in.readString();
            received = in.readString();
            defaultsys = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeString accepts null and the matching readString returns null, so absent fields come
         * back as null rather than as empty strings.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(orderid);
            dest.writeString(orderno);
            dest.writeString(transactionid);
            dest.writeString(userid);
            dest.writeString(nickname);
            dest.writeString(content);
            dest.writeString(typeid);
            dest.writeString(scope);
            dest.writeString(paymoney);
            dest.writeString(actualmoney);
            dest.writeString(couponid);
            dest.writeString(createtime);
            dest.writeString(completetime);
            dest.writeString(paytime);
            dest.writeString(effecttime);
            dest.writeString(expiretime);
            dest.writeString(efficacytime);
            dest.writeString(device);
            dest.writeString(status);
            dest.writeString(evaluation);
            dest.writeString(applecode);
            dest.writeString(paywayname);
            dest.writeString(name);
            dest.writeString(sex);
            dest.writeString(birthday);
            dest.writeString(time);
            dest.writeString(city);
            dest.writeString(lucklynum);
            dest.writeString(questionsysid);
            dest.writeString(received);
            dest.writeString(defaultsys);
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
