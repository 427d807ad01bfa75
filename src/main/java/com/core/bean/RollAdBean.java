/*
 * Extends BaseBean with a list of entries naming a user, a master and a time.
 */
package com.core.bean;

import java.util.List;

public class RollAdBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String userName;
        public String masterName;
        public String time;
    }
}
