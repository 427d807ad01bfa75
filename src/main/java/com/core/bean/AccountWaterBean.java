/*
 * Account flow response: a list of entries with order number, amount, remark, time and type.
 */
package com.core.bean;

import java.util.List;

public class AccountWaterBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String orderno;
        public String money;
        public String remark;
        public String createtime;
        public String type;

        /**
         * Only a type of "1" counts as income.
         */
        public boolean isIncome() {
            return "1".equals(type);
        }
    }
}
