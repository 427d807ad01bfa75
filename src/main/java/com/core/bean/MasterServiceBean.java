/*
 * Extends BaseBean with a list of services holding ID, NAME, PRICE and SERVICETIME strings.
 */
package com.core.bean;

import java.util.List;

public class MasterServiceBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String ID;
        public String NAME;
        public String PRICE;
        public String SERVICETIME;
    }
}
