/*
 * Holds one detailed order record after BaseBean's fields and makes it Parcelable. The outer bean
 * writes BaseBean's part, then the nested DataBean via writeParcelable, and reads them back in
 * that order using DataBean's class loader. DataBean mixes types, with 27 string fields and one
 * int, goodevaluation. The read and write sequences must agree on both position and type for every
 * field after it to decode correctly.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QuickOrderInfo extends BaseBean implements Parcelable {


    /**
     * May be null; writeParcelable writes a null marker and readParcelable restores null.
     */
    public DataBean data;

    protected QuickOrderInfo(Parcel in) {
        super(in);
        // The class loader lets readParcelable resolve the DataBean class name stored in the
        // stream. It is read after super(in) because BaseBean's fields come first.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Creator<QuickOrderInfo> CREATOR = new Creator<QuickOrderInfo>() {
        @Override
        public QuickOrderInfo createFromParcel(Parcel source) {
            return new QuickOrderInfo(source);
        }

        @Override
        public QuickOrderInfo[] newArray(int size) {
            return new QuickOrderInfo[size];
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
        public String typeid;
        public String orderid;
        public String masterid;
        public String mastername;
        public String masteravatar;
        public String useravatar;
        public String username;
        public String createtime;
        public String question;
        public String completetime;
        public String name;
        public String sex;
        public String birthday;
        public String time;
        public String city;
        public String lucklynum;
        public String custome1;
        public String receivetime;
        public String custome2;
        public String replaytime;
        public String content;
        public String evaluation;
        /**
         * The only non-string field. As a primitive it defaults to 0 when never set and cannot be
         * null.
         */
        public int goodevaluation;
        public String questionsysid;
        public String userevaluationtime;
        public String userevaluation;
        public String masterevaluationtime;
        public String masterevaluation;

        /**
         * Reads fields in the same order that writeToParcel writes them.
         */
        protected DataBean(Parcel in) {
            typeid = in.readString();
            orderid = in.readString();
            masterid = in.readString();
            mastername = in.readString();
            masteravatar = in.readString();
            useravatar = in.readString();
            username = in.readString();
            createtime = in.readString();
            question = in.readString();
            completetime = in.readString();
            name = in.readString();
            sex = in.readString();
            birthday = in.readString();
            time = in.readString();
            city = in.readString();
            lucklynum = in.readString();
            custome1 = in.readString();
            receivetime = in.readString();
            custome2 = in.readString();
            replaytime = in.readString();
            content = in.readString();
            evaluation = in.readString();
            // readInt here pairs with writeInt in writeToParcel. Reading it with readString
            // instead would misread the following bytes, so questionsysid and every later field
            // would receive wrong values.
            goodevaluation = in.readInt();
            questionsysid = in.readString();
            userevaluationtime = in.readString();
            userevaluation = in.readString();
            masterevaluationtime = in.readString();
            masterevaluation = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Null strings are written as null markers and read back as null; goodevaluation is always
         * written as a 4-byte int.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(typeid);
            dest.writeString(orderid);
            dest.writeString(masterid);
            dest.writeString(mastername);
            dest.writeString(masteravatar);
            dest.writeString(useravatar);
            dest.writeString(username);
            dest.writeString(createtime);
            dest.writeString(question);
            dest.writeString(completetime);
            dest.writeString(name);
            dest.writeString(sex);
            dest.writeString(birthday);
            dest.writeString(time);
            dest.writeString(city);
            dest.writeString(lucklynum);
            dest.writeString(custome1);
            dest.writeString(receivetime);
            dest.writeString(custome2);
            dest.writeString(replaytime);
            dest.writeString(content);
            dest.writeString(evaluation);
            dest.writeInt(goodevaluation);
            dest.writeString(questionsysid);
            dest.writeString(userevaluationtime);
            dest.writeString(userevaluation);
            dest.writeString(masterevaluationtime);
            dest.writeString(masterevaluation);
        }

        /**
         * Looked up by this exact name when readParcelable rebuilds the outer bean's data.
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
