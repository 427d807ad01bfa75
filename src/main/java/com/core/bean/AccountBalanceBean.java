/*
 * Account balance response; data holds the balance as a string.
 */
package com.core.bean;

public class AccountBalanceBean extends BaseBean {

    public String data;
}
