/*
 * Extends BaseBean with one data object holding a count string and a list of strings.
 */
package com.core.bean;

import java.util.List;

public class TodayRecommendPros extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String count;
        public List<String> list;
    }
}
