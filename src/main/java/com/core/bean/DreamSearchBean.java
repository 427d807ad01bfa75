/*
 * Extends BaseBean with a list of entries, each carrying only a title.
 */
package com.core.bean;

import java.util.List;

public class DreamSearchBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String title;
    }
}
