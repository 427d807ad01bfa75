/*
 * Extends BaseBean with one data object of six strings: title, tarot, trait, constellation,
 * position and url.
 */
package com.core.bean;

public class TarotSimpleInfoBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String title;
        public String tarot;
        public String trait;
        public String constellation;
        public String position;
        public String url;
    }
}
