/*
 * Account record response: data.records lists each entry's amount, running balance, remark, time
 * and type.
 */
package com.core.bean;

import java.util.List;

public class AccountRecordBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public List<RecordBean> records;

        public static class RecordBean {

            public String money;
            public String balance;
            public String remark;
            public String createtime;
            public String type;

            /**
             * A type of "1" counts as income; any other value, including null, does not.
             */
            public boolean isIncome() {
                return "1".equals(type);
            }
        }
    }
}
