/*
 * Extends BaseBean with a list of title and content entries that sort by their numeric sort
 * string.
 */
package com.core.bean;

import android.support.annotation.NonNull;

import java.util.List;

public class MasterDetailInfoBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean implements Comparable<DataBean> {

        public String title;
        public String content;
        public String sort;

        /**
         * Parses both sort strings and subtracts, so "2" against "5" gives -3 and ascending order;
         * a null or non-numeric sort on either side makes the pair compare equal.
         */
        @Override
        public int compareTo(@NonNull DataBean o) {
            int result;
            try {
                result = Integer.parseInt(sort) - Integer.parseInt(o.sort);
            } catch (NumberFormatException e) {
                result = 0;
                e.printStackTrace();
            }
            return result;
        }
    }
}
