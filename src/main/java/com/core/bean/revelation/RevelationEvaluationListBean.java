/*
 * Extends BaseBean with a list of evaluation entries whose del string is read as a boolean through
 * deletable.
 */
package com.core.bean.revelation;

import com.core.bean.BaseBean;

import java.util.List;

public class RevelationEvaluationListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String headimage;
        public String nickname;
        public String content;
        public String createtime;
        public String del;

        /**
         * True only when del is exactly "1"; null or anything else gives false.
         */
        public boolean deletable() {
            return "1".equals(del);
        }
    }
}
