/*
 * Response envelope with an empty data object, so all of its content lives in BaseBean.
 */
package com.core.bean;

public class CommonCommitDataResultBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
    }
}
