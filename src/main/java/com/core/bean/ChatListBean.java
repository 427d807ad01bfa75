/*
 * Chat list response; each entry has an order id, nickname and type name.
 */
package com.core.bean;

import java.util.List;

public class ChatListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String orderId;
        public String nickName;
        public String typeName;
    }
}
