/*
 * Extends BaseBean with a list of evaluation entries: reviewer name and avatar, content, time,
 * type, master name and master reply.
 */
package com.core.bean;

import java.util.List;

public class MasterEvaluationListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String nickName;
        public String avatar;
        public String content;
        public String createTime;
        public String typeName;
        public String masterName;
        public String masterReply;
    }
}
