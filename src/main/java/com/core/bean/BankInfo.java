/*
 * Bank account response: card, bank name and code, city, and bankPro.
 */
package com.core.bean;

public class BankInfo extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String bankCard;
        public String bankName;
        public String bankCode;
        public String bankCity;
        public String bankPro;
    }
}
