/*
 * Extends BaseBean with a list of DataBean entries that declare no fields.
 */
package com.core.bean;

import java.util.List;

public class ProverbsBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
    }
}
