/*
 * Single article response with title, content and creation time.
 */
package com.core.bean;

public class ArticleDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String title;
        public String content;
        public String createtime;
    }
}
