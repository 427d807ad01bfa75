/*
 * Extends BaseBean with a list of order entries: order id, avatar, price, question and time, all
 * strings.
 */
package com.core.bean;

import java.util.List;

public class MasterOrderListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String orderId;
        public String avatar;
        public String price;
        public String question;
        public String time;
    }
}
