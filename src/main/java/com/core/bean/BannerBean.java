/*
 * Banner list response; each item carries an id, image, title, url, target, param and flag.
 */
package com.core.bean;

import java.util.List;

public class BannerBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String image;
        public String title;
        public String url;
        public String target;
        public String param;
        public String flag;
    }
}
