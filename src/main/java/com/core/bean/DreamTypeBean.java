/*
 * Extends BaseBean with a list of entries, each carrying one type string.
 */
package com.core.bean;

import java.util.List;

public class DreamTypeBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String type;
    }
}
