/*
 * Extends BaseBean with a list of user entries: id, nickname, head image, sketch and intro, all
 * strings.
 */
package com.core.bean;

import java.util.List;

public class FindMasterBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String userId;
        public String nickName;
        public String headImage;
        public String sketch;
        public String intro;
    }
}
