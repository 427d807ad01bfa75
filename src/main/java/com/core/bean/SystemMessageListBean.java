/*
 * Extends BaseBean with one data object wrapping a list of system messages, each with an id, a
 * content object, a creation time and a read flag.
 */
package com.core.bean;

import java.util.List;

public class SystemMessageListBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public List<SystemMessageBean> sysMsgList;

        public static class SystemMessageBean {

            public String id;
            public SystemMessageContentBean content;
            public String createtime;
            public String read;

            /**
             * True only when read is exactly "0"; null or any other value counts as read.
             */
            public boolean unread() {
                return "0".equals(read);
            }
        }
    }
}
