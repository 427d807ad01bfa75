/*
 * Response to changing the order-receiving status; it has only the common status fields.
 */
package com.core.bean;

public class ChangeReceiveOrderStatusBean extends BaseBean {
}
