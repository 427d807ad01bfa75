/*
 * Carries one detail record (DataBean) through an Android Parcel after BaseBean's fields. The
 * outer constructor and writeToParcel keep the order of base fields first and then data. DataBean
 * writes and reads its own fields in a single fixed sequence.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 大师详情
 * <p>
 * "masterId": 大师Id,
 * "masterName": 名称,
 * "sketch": 简介,
 * "intro": 介绍,
 * "tag": 标识(大师认证),
 * "answersNum": 回答数量,
 * "focusNum": 关注数量,
 * "evaluationNum": 评价数量,
 * "headImage": 头像,
 * "workAge": 经验年限,
 * "authentications": 多项认证以“,”分割,
 * "goodsKills": 擅长技能,
 * "detailsTag": 详情展示标签,
 * "follow": 是否关注 0 未关注 1 关注
 */
public class MasterDetailsBean_v_1_4 extends BaseBean implements Parcelable {
    protected MasterDetailsBean_v_1_4(Parcel in) {
        super(in);
        // readParcelable needs DataBean's class loader to resolve the class name that
        // writeParcelable stored; a null data is read back as null.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after super.writeToParcel because the constructor above reads the base fields
        // first.
        dest.writeParcelable(this.data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A single record, unlike the list in MasterListBean; null until it is set or parcelled.
     */
    public DataBean data;

    public static final Creator<MasterDetailsBean_v_1_4> CREATOR = new Creator<MasterDetailsBean_v_1_4>() {
        @Override
        public MasterDetailsBean_v_1_4 createFromParcel(Parcel source) {
            return new MasterDetailsBean_v_1_4(source);
        }

        @Override
        public MasterDetailsBean_v_1_4[] newArray(int size) {
            return new MasterDetailsBean_v_1_4[size];
        }
    };

    /**
     * Unlike MasterListBean.DataBean, the three counts are ints here, so they travel through
     * readInt and writeInt and default to 0.
     */
    public static class DataBean implements Parcelable {

        public String masterId;
        public String masterName;
        public String sketch;
        public String intro;
        public String tag;
        public int answersNum;
        public int focusNum;
        public int evaluationNum;
        public String headImage;
        public String workAge;
        public String authentications;
        public String goodsKills;
        public String detailsTag;
        public String follow;

        /**
         * The read sequence is five strings, three ints, then six strings. A mismatch with
         * writeToParcel would shift every later value and read string data as ints or the reverse.
         */
        protected DataBean(Parcel in) {
            this.masterId = in.readString();
            this.masterName = in.readString();
            this.sketch = in.readString();
            this.intro = in.readString();
            this.tag = in.readString();
            this.answersNum = in.readInt();
            this.focusNum = in.readInt();
            this.evaluationNum = in.readInt();
            this.headImage = in.readString();
            this.workAge = in.readString();
            this.authentications = in.readString();
            this.goodsKills = in.readString();
            this.detailsTag = in.readString();
            this.follow = in.readString();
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
            // The counts sit between tag and headImage in the stream; moving them here without
            // moving them in the constructor breaks decoding.
            dest.writeInt(this.answersNum);
            dest.writeInt(this.focusNum);
            dest.writeInt(this.evaluationNum);
            dest.writeString(this.headImage);
            dest.writeString(this.workAge);
            dest.writeString(this.authentications);
            dest.writeString(this.goodsKills);
            dest.writeString(this.detailsTag);
            dest.writeString(this.follow);
        }

        /**
         * Lets readParcelable in the outer constructor rebuild the record through the protected
         * constructor.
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
