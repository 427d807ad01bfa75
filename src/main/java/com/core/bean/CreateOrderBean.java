/*
 * Response holder whose data field reuses PayBean's payment DataBean.
 */
package com.core.bean;

public class CreateOrderBean extends BaseBean {

    public PayBean.DataBean data;
}
