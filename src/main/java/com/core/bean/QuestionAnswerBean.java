/*
 * Carries a list of question-and-reply entries after BaseBean's fields so they can move through a
 * Parcel. Writing and reading run in the same sequence: BaseBean's part, then the typed list, then
 * each DataBean's 14 strings in declaration order. Nothing here interprets the values; they are
 * stored and copied as raw strings.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuestionAnswerBean extends BaseBean implements Parcelable {


    /**
     * createTypedArrayList rebuilds each entry through DataBean.CREATOR, and a null list written
     * as -1 comes back as null.
     */
    public List<DataBean> data;

    /**
     * super(in) must consume BaseBean's fields before the list is read, matching writeToParcel,
     * which calls super first.
     */
    protected QuestionAnswerBean(Parcel in) {
        super(in);
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Creator<QuestionAnswerBean> CREATOR = new Creator<QuestionAnswerBean>() {
        @Override
        public QuestionAnswerBean createFromParcel(Parcel source) {
            return new QuestionAnswerBean(source);
        }

        @Override
        public QuestionAnswerBean[] newArray(int size) {
            return new QuestionAnswerBean[size];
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
        public String masterOrderId;
        public String typeId;
        public String bagCode;
        public String questionSysId;
        public String typeName;
        public String userName;
        public String userHeadImage;
        public String masterName;
        public String masterHeaderImage;
        public String userQuestion;
        public String masterApply;
        public String masterId;
        public String ROW_ID;

        /**
         * Reads back in the exact order of writeToParcel. Changing a field on only one side shifts
         * every later value; for example, skipping the typeName read would put userName's value
         * into typeName.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            masterOrderId = in.readString();
            typeId = in.readString();
            bagCode = in.readString();
            questionSysId = in.readString();
            typeName = in.readString();
            userName = in.readString();
            userHeadImage = in.readString();
            masterName = in.readString();
            masterHeaderImage = in.readString();
            userQuestion = in.readString();
            masterApply = in.readString();
            masterId = in.readString();
            ROW_ID = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(masterOrderId);
            dest.writeString(typeId);
            dest.writeString(bagCode);
            dest.writeString(questionSysId);
            dest.writeString(typeName);
            dest.writeString(userName);
            dest.writeString(userHeadImage);
            dest.writeString(masterName);
            dest.writeString(masterHeaderImage);
            dest.writeString(userQuestion);
            dest.writeString(masterApply);
            dest.writeString(masterId);
            dest.writeString(ROW_ID);
        }

        /**
         * Used by createTypedArrayList in the outer constructor; newArray returns an array of
         * nulls.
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
