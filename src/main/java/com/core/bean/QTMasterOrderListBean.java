/*
 * Carries a list of master-side order rows through Android Parcels and turns each row's status
 * codes into a display label. The outer bean writes the BaseBean state and then the typed list,
 * and reads them back in that order; each DataBean holds fifteen String fields.
 * getMasterOrderStatus switches on status and, for codes "2" and "3", hands off to private helpers
 * that refine the label from infostatus or evaluation.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QTMasterOrderListBean extends BaseBean implements Parcelable {

    public List<DataBean> data;

    protected QTMasterOrderListBean(Parcel in) {
        super(in);
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Creator<QTMasterOrderListBean> CREATOR = new Creator<QTMasterOrderListBean>() {
        @Override
        public QTMasterOrderListBean createFromParcel(Parcel in) {
            return new QTMasterOrderListBean(in);
        }

        @Override
        public QTMasterOrderListBean[] newArray(int size) {
            return new QTMasterOrderListBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class DataBean implements Parcelable {

        /**
         * Also used by the outer constructor's createTypedArrayList to rebuild each row.
         */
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
        public String type;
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
         * Reads the fifteen strings in the exact order writeToParcel writes them.
         */
        protected DataBean(Parcel in) {
            this.type = in.readString();
            this.id = in.readString();
            this.masterid = in.readString();
            this.userid = in.readString();
            this.headimage = in.readString();
            this.orderid = in.readString();
            this.orderno = in.readString();
            this.question = in.readString();
            this.createtime = in.readString();
            this.acutalmoney = in.readString();
            this.status = in.readString();
            this.evaluation = in.readString();
            this.efficacytime = in.readString();
            this.infostatus = in.readString();
            this.questionsysid = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.id);
            dest.writeString(this.masterid);
            dest.writeString(this.userid);
            dest.writeString(this.headimage);
            dest.writeString(this.orderid);
            dest.writeString(this.orderno);
            dest.writeString(this.question);
            dest.writeString(this.createtime);
            dest.writeString(this.acutalmoney);
            dest.writeString(this.status);
            dest.writeString(this.evaluation);
            dest.writeString(this.efficacytime);
            dest.writeString(this.infostatus);
            dest.writeString(this.questionsysid);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Status "0" gives unpaid, "1" awaiting acceptance and "4" refunded; "2" and "3" are
         * delegated, and any other code gives an empty string. status must not be null, because a
         * switch on a null String throws NullPointerException. The helpers carry the same rule for
         * infostatus and evaluation when they are reached.
         */
        public String getMasterOrderStatus() {
            String str = "";
            switch (status) {
                case "0":
                    str = "未支付";
                    break;
                case "1":
                    str = "待接单";
                    break;
                case "2":
                    str = getUserInfoCompleteStatus();
                    break;
                case "3":
                    str = getEvaluationStatus();
                    break;
                case "4":
                    str = "已退款";
                    break;
                default:
                    break;
            }
            return str;
        }

        /**
         * True only when infostatus is exactly "1", while getUserInfoCompleteStatus asks for
         * completion only on "0". A value such as "2" is therefore not complete here, yet shows
         * awaiting reply there.
         */
        public boolean isUserInfoComplete() {
            return "1".equals(infostatus);
        }

        /**
         * Only "0" gives info still to be completed; every other non-null value, including "1",
         * gives awaiting reply.
         */
        private String getUserInfoCompleteStatus(){
            String str;
            switch (infostatus) {
                case "0":
                    str = "待完善信息";
                    break;
                default:
                    str = "待回复";
                    break;
            }
            return str;
        }

        /**
         * An evaluation of "0" means replied and "1" means awaiting review; any other non-null
         * value is treated as completed. For example, status "3" with evaluation "2" gives "已完成".
         */
        private String getEvaluationStatus(){
            String str;
            switch (evaluation) {
                case "0":
                    str = "已回复";
                    break;
                case "1":
                    str = "待评价";
                    break;
                default:
                    str = "已完成";
                    break;
            }
            return str;
        }
    }
}
