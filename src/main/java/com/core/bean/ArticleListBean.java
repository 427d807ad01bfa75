/*
 * Article list response; each item has an id, title, image and content.
 */
package com.core.bean;

import java.util.List;

public class ArticleListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String title;
        public String image;
        public String content;
    }
}
