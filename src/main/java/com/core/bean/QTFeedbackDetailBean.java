/*
 * Holds ten String fields in a nested DataBean under data. The nested class is not Parcelable, and
 * the outer class declares no Parcel constructor or CREATOR.
 */
package com.core.bean;

public class QTFeedbackDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String answer;
        public String evaluation;
        public String goodEvaluation;
        public String masterAvatar;
        public String masterEvaluation;
        public String masterName;
        public String question;
        public String userAvatar;
        public String userEvaluation;
        public String userName;
    }
}
