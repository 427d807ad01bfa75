/*
 * Classroom response whose data.records is a list of ClassInfoBean.DataBean items.
 */
package com.core.bean;

import java.util.List;

public class ClassroomBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public List<ClassInfoBean.DataBean> records;
    }
}
