/*
 * Extends BaseBean with a list of entries holding id, title, head image, price and the counts
 * customnum and actualnum, all as strings.
 */
package com.core.bean;

import java.util.List;

public class QTMasterSystem extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String title;
        public String headimage;
        public String price;
        public String customnum;
        public String actualnum;
    }
}
