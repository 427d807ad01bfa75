/*
 * Carries a list of master-side order entries and maps each entry's status code to a label. The
 * list is parcelled after BaseBean's fields as a typed list. Each DataBean writes 15 strings in an
 * order that its Parcel constructor must mirror. getOrderDetailStatus is a pure lookup on status
 * and does not depend on the other fields.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QTOrderMasterListBean extends BaseBean implements Parcelable {


    /**
     * A null list round-trips as null, since writeTypedList marks it with -1 and
     * createTypedArrayList reads that back as null.
     */
    public List<DataBean> data;

    protected QTOrderMasterListBean(Parcel in) {
        super(in);
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Creator<QTOrderMasterListBean> CREATOR = new Creator<QTOrderMasterListBean>() {
        @Override
        public QTOrderMasterListBean createFromParcel(Parcel source) {
            return new QTOrderMasterListBean(source);
        }

        @Override
        public QTOrderMasterListBean[] newArray(int size) {
            return new QTOrderMasterListBean[size];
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
        public String id;
        public String masterid;
        public String userid;
        public String headimage;
        public String orderid;
        public String orderno;
        public String question;
        public String createtime;
        public String acutalmoney;
        public String status;
        public String evaluation;
        public String efficacytime;
        public String infostatus;
        public String questionsysid;

        /**
         * nickname is declared below this constructor but read last here, matching its last
         * position in writeToParcel; the parcel order, not the declaration order, is what has to
         * agree.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            masterid = in.readString();
            userid = in.readString();
            headimage = in.readString();
            orderid = in.readString();
            orderno = in.readString();
            question = in.readString();
            createtime = in.readString();
            acutalmoney = in.readString();
            status = in.readString();
            evaluation = in.readString();
            efficacytime = in.readString();
            infostatus = in.readString();
            questionsysid = in.readString();
            nickname = in.readString();
        }
        public String nickname;

        /**
         * Codes "0" to "4" each map to one fixed label. Any other value returns an empty string,
         * and a null status throws NullPointerException from the String switch. These codes map
         * differently from QTOrderListBean's getOrderStatus: "3" here returns the same label that
         * the list bean gives only for code "4" with a non-zero evaluation.
         */
        public String getOrderDetailStatus() {
            String result = "";
            switch (status) {
                case "0":
                    result = "未支付";
                    break;
                case "1":
                    result = "待接单";
                    break;
                case "2":
                    result = "待回复";
                    break;
                case "3":
                    result = "已完成";
                    break;
                case "4":
                    result = "已退款";
                    break;
            }
            return result;
        }
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Each null string is written as a null marker and read back as null by the constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(masterid);
            dest.writeString(userid);
            dest.writeString(headimage);
            dest.writeString(orderid);
            dest.writeString(orderno);
            dest.writeString(question);
            dest.writeString(createtime);
            dest.writeString(acutalmoney);
            dest.writeString(status);
            dest.writeString(evaluation);
            dest.writeString(efficacytime);
            dest.writeString(infostatus);
            dest.writeString(questionsysid);
            dest.writeString(nickname);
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
