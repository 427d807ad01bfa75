/*
 * Models a list of orders that crosses Android Parcels, and turns each order's raw code fields
 * into a display label. OrderList writes the BaseBean state and then the typed list of DataBean
 * items, and its constructor reads them back in that order. Each DataBean keeps every field as a
 * String and derives its label from type, isreceive, paystatus and overtime. For type "3" it calls
 * parseTime with TIME_FORMAT to compare overtime against the current clock.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 订单列表
 */
public class OrderList extends BaseBean implements Parcelable {

    /**
     * The pattern for overtime values passed to parseTime. It uses 24-hour HH, so a value such as
     * 13:05:00 is read as an afternoon time.
     */
    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public List<DataBean> data;

    /**
     * createTypedArrayList rebuilds each element with DataBean.CREATOR and returns null when
     * writeTypedList was given null, so data may be null after unparcelling.
     */
    protected OrderList(Parcel in) {
        super(in);
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(data);
    }

    public static final Creator<OrderList> CREATOR = new Creator<OrderList>() {
        @Override
        public OrderList createFromParcel(Parcel in) {
            return new OrderList(in);
        }

        @Override
        public OrderList[] newArray(int size) {
            return new OrderList[size];
        }
    };


    /**
     * Returns epoch milliseconds for dateString, read with the given pattern. The zone is pinned
     * to GMT+8, so the same string yields the same instant on any device, whatever its default
     * zone. A new SimpleDateFormat is created on each call, so no instance is shared between
     * threads. A string that does not match throws ParseException, and a null string throws
     * NullPointerException; both are left to the caller.
     */
    public static long parseTime(String format, String dateString) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf.parse(dateString).getTime();
    }

    /**
     * One order row. Unlike OrderInfoBean.DataBean, every flag here, including isreceive,
     * evaluation and isureorder, is a String, and an extra type field drives getOrderStatus.
     */
    public static class DataBean implements Parcelable {

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
        public String earnprofits;
        public String isreceive;
        public String orderno;
        public String actualmoney;
        public String usernick;
        public String type;
        public String userid;
        public String effecttime;
        public String transactionid;
        public String evaluation;
        public String masterid;
        public String freeze;
        public String typeid;
        public String receivetime;
        public String servicetime;
        public String masteravatar;
        public String expiretime;
        public String createtime;
        public String orderid;
        public String isureorder;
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
         * Reads every field as a String in exactly the order writeToParcel writes them, so a
         * change to one list must be made to the other.
         */
        protected DataBean(Parcel in) {
            this.earnprofits = in.readString();
            this.isreceive = in.readString();
            this.orderno = in.readString();
            this.actualmoney = in.readString();
            this.usernick = in.readString();
            this.type = in.readString();
            this.userid = in.readString();
            this.effecttime = in.readString();
            this.transactionid = in.readString();
            this.evaluation = in.readString();
            this.masterid = in.readString();
            this.freeze = in.readString();
            this.typeid = in.readString();
            this.receivetime = in.readString();
            this.servicetime = in.readString();
            this.masteravatar = in.readString();
            this.expiretime = in.readString();
            this.createtime = in.readString();
            this.orderid = in.readString();
            this.isureorder = in.readString();
            this.payway = in.readString();
            this.paytime = in.readString();
            this.couponid = in.readString();
            this.mastername = in.readString();
            this.paymoney = in.readString();
            this.paywayname = in.readString();
            this.paystatus = in.readString();
            this.overtime = in.readString();
            this.operatime = in.readString();
            this.device = in.readString();
            this.typename = in.readString();
            this.status = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.earnprofits);
            dest.writeString(this.isreceive);
            dest.writeString(this.orderno);
            dest.writeString(this.actualmoney);
            dest.writeString(this.usernick);
            dest.writeString(this.type);
            dest.writeString(this.userid);
            dest.writeString(this.effecttime);
            dest.writeString(this.transactionid);
            dest.writeString(this.evaluation);
            dest.writeString(this.masterid);
            dest.writeString(this.freeze);
            dest.writeString(this.typeid);
            dest.writeString(this.receivetime);
            dest.writeString(this.servicetime);
            dest.writeString(this.masteravatar);
            dest.writeString(this.expiretime);
            dest.writeString(this.createtime);
            dest.writeString(this.orderid);
            dest.writeString(this.isureorder);
            dest.writeString(this.payway);
            dest.writeString(this.paytime);
            dest.writeString(this.couponid);
            dest.writeString(this.mastername);
            dest.writeString(this.paymoney);
            dest.writeString(this.paywayname);
            dest.writeString(this.paystatus);
            dest.writeString(this.overtime);
            dest.writeString(this.operatime);
            dest.writeString(this.device);
            dest.writeString(this.typename);
            dest.writeString(this.status);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * True only when isreceive is exactly "0". Null and every other code, such as the "2"
         * through "6" used in getOrderStatus, give false.
         */
        public boolean waitingReceiveOrder() {
            return "0".equals(isreceive);
        }

        public boolean isPaid() {
            return "1".equals(paystatus);
        }

        /**
         * Maps the order to a label. Type "0" is awaiting payment, "1" is awaiting acceptance or
         * in progress, "2" is awaiting review, "3" is a final state resolved from isreceive and
         * paystatus, and anything else gives an empty string. type must not be null, because a
         * switch on a null String throws NullPointerException.
         */
        public String getOrderStatus() {
            String orderStatus;
            switch (type) {
                case "0":
                    orderStatus = "待付款";
                    break;
                case "1":
                    orderStatus = waitingReceiveOrder() ? "待接单":"进行中";
                    break;
                case "2":
                    orderStatus = "待评价";
                    break;
                case "3":
                    try {
                        // The checks run in order. A paid order still waiting on acceptance whose
                        // overtime has passed is labelled as refunding after timeout; otherwise
                        // isreceive codes "2" to "6" pick a refund or voided label; otherwise a
                        // paid order is completed and an unpaid one is expired. Because &&
                        // short-circuits, parseTime runs only for paid, waiting orders. For
                        // example, paystatus "1", isreceive "0" and a future overtime fall through
                        // to "已完成", while paystatus "0" with isreceive "3" still gives "超时已退款".
                        orderStatus = isPaid() && waitingReceiveOrder()
                                && (parseTime(TIME_FORMAT, overtime) < new Date().getTime())
                                ? "超时退款中" : "2".equals(isreceive) ? "超时退款中"
                                : "3".equals(isreceive) ? "超时已退款"
                                : "4".equals(isreceive) ? "客服退款"
                                : "5".equals(isreceive) ? "订单作废"
                                : "6".equals(isreceive) ? "退款异常" : isPaid() ? "已完成" : "已失效";
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached only when parsing overtime fails for a paid, waiting order.
                        // isreceive is then "0", so this gives the same label as the no-timeout
                        // path, "已完成".
                        orderStatus = isPaid() ? "已完成" : "已失效";
                    }
                    break;
                default:
                    orderStatus = "";
                    break;
            }
            return orderStatus;
        }

        /**
         * An older mapping driven by the type argument rather than the field. Type "1" always
         * gives in progress, and type "3" gives expired only when paystatus is exactly "0". A null
         * paystatus therefore yields completed here, but can yield expired in getOrderStatus().
         */
        @Deprecated
        public String getOrderStatus(String type) {
            String orderStatus;
            switch (type) {
                case "0":
                    orderStatus = "待付款";
                    break;
                case "1":
                    orderStatus = "进行中";
                    break;
                case "2":
                    orderStatus = "待评价";
                    break;
                case "3":
                    orderStatus = "0".equals(paystatus) ? "已失效" : "已完成";
                    break;
                default:
                    orderStatus = "";
                    break;
            }
            return orderStatus;
        }
    }
}
