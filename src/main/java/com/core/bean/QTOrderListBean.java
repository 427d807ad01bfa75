/*
 * Carries a list of order summaries and turns each entry's raw status codes into a display label.
 * The list is parcelled as a typed list after BaseBean's own fields. Each DataBean writes 14
 * strings in a fixed order that its Parcel constructor mirrors. getOrderStatus is the entry point
 * for labels: it branches on status, consults isUserInfoCompleted for codes "2" and "3", and
 * delegates code "4" to getEvaluationStatus.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QTOrderListBean extends BaseBean implements Parcelable {


    /**
     * writeTypedList writes -1 for a null list and createTypedArrayList turns that back into null,
     * so null survives the round trip; each element is rebuilt through DataBean.CREATOR.
     */
    public List<DataBean> data;

    protected QTOrderListBean(Parcel in) {
        super(in);
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Creator<QTOrderListBean> CREATOR = new Creator<QTOrderListBean>() {
        @Override
        public QTOrderListBean createFromParcel(Parcel source) {
            return new QTOrderListBean(source);
        }

        @Override
        public QTOrderListBean[] newArray(int size) {
            return new QTOrderListBean[size];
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

    public static class DataBean implements Parcelable{
        public String orderid;
        public String orderno;
        public String typeid;
        public String coverurl;
        public String content;
        public String userid;
        public String actualmoney;
        public String createtime;
        public String expiretime;
        public String efficacytime;
        public String status;
        public String evaluation;
        public String type;

        public String infostatus;

        /**
         * Maps status to a label. "0" gives its own fixed label. "2" and "3" each give their own
         * label, unless infostatus is not "1"; in that case both switch to the same
         * incomplete-information label. "4" defers to the evaluation. Any other code, including
         * "1", returns an empty string. status must be non-null, since switching on a null String
         * throws NullPointerException. Example: status "3" with infostatus "0" returns the
         * incomplete-information label, not the code "3" label.
         */
        public String getOrderStatus() {
            String result = "";
            switch (status) {
                case "0":
                    result = "待支付";
                    break;
                case "2":
                    result = "匹配中";
                    if (!isUserInfoCompleted()) result = "待完善信息";
                    break;
                case "3":
                    result = "待回复";
                    if (!isUserInfoCompleted()) result = "待完善信息";
                    break;
                case "4":
                    result = getEvaluationStatus();
                    break;
            }
            return result;
        }

        /**
         * Uses "1".equals so that a null infostatus counts as not completed instead of throwing.
         */
        public boolean isUserInfoCompleted() {
            return  "1".equals(infostatus);
        }

        /**
         * Only "0" yields the pending label; any other evaluation value, such as "1" or "5",
         * yields the completed label. evaluation must be non-null for the String switch.
         */
        private String getEvaluationStatus() {
            String result = "待评价";
            switch (evaluation) {
                case "0":
                    result = "待评价";
                    break;
                default:
                    result = "已完成";
                    break;
            }
            return result;
        }

        /**
         * Field order here must match writeToParcel one for one.
         */
        protected DataBean(Parcel in) {
            orderid = in.readString();
            orderno = in.readString();
            typeid = in.readString();
            coverurl = in.readString();
            content = in.readString();
            userid = in.readString();
            actualmoney = in.readString();
            createtime = in.readString();
            expiretime = in.readString();
            efficacytime = in.readString();
            status = in.readString();
            evaluation = in.readString();
            type = in.readString();
            infostatus = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(orderid);
            dest.writeString(orderno);
            dest.writeString(typeid);
            dest.writeString(coverurl);
            dest.writeString(content);
            dest.writeString(userid);
            dest.writeString(actualmoney);
            dest.writeString(createtime);
            dest.writeString(expiretime);
            dest.writeString(efficacytime);
            dest.writeString(status);
            dest.writeString(evaluation);
            dest.writeString(type);
            dest.writeString(infostatus);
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
