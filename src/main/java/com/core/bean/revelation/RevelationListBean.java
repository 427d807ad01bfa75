/*
 * Extends BaseBean with a list of entries whose string flags isLike and del are read as booleans.
 */
package com.core.bean.revelation;

import com.core.bean.BaseBean;

import java.util.List;

public class RevelationListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String image;
        public String likenum;
        public String evaluationnum;
        public String isLike;
        public String del;

        /**
         * True only when isLike is exactly "1"; null, "0" or anything else gives false.
         */
        public boolean favored() {
            return "1".equals(isLike);
        }

        /**
         * Same rule for del: only "1" counts as deletable.
         */
        public boolean deletable() {
            return "1".equals(del);
        }
    }
}
