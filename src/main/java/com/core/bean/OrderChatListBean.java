/*
 * Extends BaseBean with a list of chat entries keyed by order, master and user ids, each with an
 * int unreadNum.
 */
package com.core.bean;

import java.util.List;

public class OrderChatListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String orderId;
        public String masterId;
        public String userId;
        public int unreadNum;
    }
}
