/*
 * Extends BaseBean with one data object wrapping a list of feedback entries named QUESTION,
 * HEADIMAGE, NICKNAME and CONTENT.
 */
package com.core.bean;

import java.util.List;

public class QTGatherFeedbackListBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public List<ListBean> list;

        public static class ListBean {

            public String QUESTION;
            public String HEADIMAGE;
            public String NICKNAME;
            public String CONTENT;
        }
    }
}
