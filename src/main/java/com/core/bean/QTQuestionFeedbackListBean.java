/*
 * Extends BaseBean with one data object holding a total string and a list of feedback entries with
 * upper-case field names.
 */
package com.core.bean;

import java.util.List;

public class QTQuestionFeedbackListBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String total;
        public List<ListBean> list;

        /**
         * Sets only total; list stays null until assigned, so readers must check it before use.
         */
        public DataBean(String total) {
            this.total = total;
        }

        public static class ListBean {

            public String ID;
            public String TYPEID;
            public String MASTERORDERID;
            public String MASTERID;
            public String HEADIMAGE;
            public String NICKNAME;
            public String CONTENT;
        }
    }
}
