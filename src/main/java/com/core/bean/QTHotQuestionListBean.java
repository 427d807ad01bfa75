/*
 * Extends BaseBean with a list of question entries: id, typeid, title and coverurl strings.
 */
package com.core.bean;

import java.util.List;

public class QTHotQuestionListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String typeid;
        public String title;
        public String coverurl;
    }
}
