package com.core.bean;

public class SystemMessageListBean extends BaseBean {

    public static class DataBean {

        public static class SystemMessageBean {

            public String content;
            public String createtime;
            public String read;

            public boolean unread() {
                return "0".equals(read);
            }
        }
    }
}
