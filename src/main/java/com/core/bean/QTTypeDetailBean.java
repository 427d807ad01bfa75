/*
 * Extends BaseBean with one data object holding an image and a content string.
 */
package com.core.bean;

public class QTTypeDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String image;
        public String content;
    }
}
