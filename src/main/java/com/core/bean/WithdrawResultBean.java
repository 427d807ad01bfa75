/*
 * Result wrapper whose data payload is an empty nested class without fields.
 */
package com.core.bean;

public class WithdrawResultBean extends BaseBean {
    public DataBean data;


    public static class DataBean {
    }
}
