/*
 * Extends BaseBean with one data object holding an id and an answer.
 */
package com.core.bean.revelation;

import com.core.bean.BaseBean;

public class RevelationBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String id;
        public String answer;
    }
}
