/*
 * Models a coupon-list response whose data is a list of coupons, with the amounts kept as strings.
 * Each coupon can test whether an order total reaches its threshold, sorts so that larger
 * discounts come first, and is parcelled field by field.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 优惠券列表
 */

public class CouponListBean extends com.core.bean.BaseBean {

    /*
    {
    "code": 0,
    "message": "OK",
    "data": [
        {
        "id": 1,
        "couponid": 1,
        "userid": 1,
        "name": "新人专享优惠券",
        "limit": "100",
        "iminus": "100",
        "use": 2,
        "createtime": "201834 1201",
        "endtime": "20180406",
        "usetime": "201834 1404",
        "receivetime": "201834 1201"
        }
        ]
    }
    */

    public List<DataBean> data;

    public static class DataBean implements Parcelable, Comparable<DataBean> {
        /*
            优惠权Id
            */
        public String id, couponid;
        /*
         用户Id
        */
        public String userid, name;
        /*
           限额
       */
        public String limit, iminus;
        /*
           状态 1可用未使用 2已使用
       */
        public String use;

        public String createtime, endtime, usetime, receivetime;

        /**
         * Returns true when totalMoney is at least limit: "120" against a limit of "100" gives 20,
         * so true; "99.5" gives -0.5, so false. A null or empty total gives false.
         */
        public boolean available(String totalMoney) {
            if (!TextUtils.isEmpty(totalMoney)) {
                try {
                    BigDecimal big1 = new BigDecimal(totalMoney);
                    BigDecimal big2 = new BigDecimal(limit);
                    // BigDecimal does the subtraction exactly, so totals such as "100.00" against
                    // "100" give 0 and pass.
                    double result = big1.subtract(big2).doubleValue();
                    return result >= 0;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        /**
         * Reads the eleven strings in the same order writeToParcel writes them.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            couponid = in.readString();
            userid = in.readString();
            name = in.readString();
            limit = in.readString();
            iminus = in.readString();
            use = in.readString();
            createtime = in.readString();
            endtime = in.readString();
            usetime = in.readString();
            receivetime = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(couponid);
            dest.writeString(userid);
            dest.writeString(name);
            dest.writeString(limit);
            dest.writeString(iminus);
            dest.writeString(use);
            dest.writeString(createtime);
            dest.writeString(endtime);
            dest.writeString(usetime);
            dest.writeString(receivetime);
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

        @Override
        public int compareTo(@NonNull DataBean bean) {
            int int1;
            try {
                int1 = Double.valueOf(bean.iminus).intValue();
                int int2 = Double.valueOf(this.iminus).intValue();
                return int1 - int2;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return 0;
        }
    }
}
