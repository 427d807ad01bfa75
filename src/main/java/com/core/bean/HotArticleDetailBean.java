/*
 * Extends BaseBean with one data object holding an article's title, author, name and content
 * strings.
 */
package com.core.bean;

public class HotArticleDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String title;
        public String author;
        public String name;
        public String content;
    }
}
