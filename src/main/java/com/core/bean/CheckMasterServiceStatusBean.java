/*
 * Service status check response; data is a single true/false flag.
 */
package com.core.bean;

public class CheckMasterServiceStatusBean extends BaseBean {

    public boolean data;
}
