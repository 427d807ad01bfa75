/*
 * Extends BaseBean with one data object: id, typeid, title, content and image strings.
 */
package com.core.bean;

public class QTQuestionDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String id;
        public String typeid;
        public String title;
        public String content;
        public String image;
    }
}
