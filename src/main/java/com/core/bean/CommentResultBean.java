/*
 * Response envelope whose data object has no fields, so all of its content lives in BaseBean.
 */
package com.core.bean;

public class CommentResultBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

    }

}
