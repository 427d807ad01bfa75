/*
 * Extends BaseBean with one data object holding three money amounts as strings.
 */
package com.core.bean;

public class MoneyBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String monthIncom;
        public String totalMoney;
        public String cancashMoney;
    }
}
