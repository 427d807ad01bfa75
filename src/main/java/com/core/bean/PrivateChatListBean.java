/*
 * Extends BaseBean; its nested DataBean declares no fields.
 */
package com.core.bean;

public class PrivateChatListBean extends BaseBean {

    public static class DataBean {
    }
}
