/*
 * Account purchase response, carrying only the common code, message and success fields.
 */
package com.core.bean;

public class AccountBuyBean extends BaseBean {
}
