/*
 * Extends BaseBean with a list of type entries: id, title, scope and type.
 */
package com.core.bean;

import java.util.List;

public class QTTypeListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String title;
        public String scope;
        public String type;

        /**
         * True only when type is exactly "1"; null or any other value gives false.
         */
        public boolean isAskQuestionType() {
            return "1".equals(type);
        }
    }
}
