/*
 * Extends BaseBean with one data object of date and fortune strings.
 */
package com.core.bean;

public class HomeFortuneBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String todayFortune;
        public String yi;
        public String ji;
        public String nongli;
        public String gongli;
        public String birthdayInfo;

        /**
         * True only when birthdayInfo is exactly "0"; null or any other value gives false.
         */
        public boolean hasBirthdayFilled() {
            return "0".equals(birthdayInfo);
        }
    }
}
