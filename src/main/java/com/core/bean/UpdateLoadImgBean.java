/*
 * Extends BaseBean with data as a plain string rather than a nested object.
 */
package com.core.bean;

public class UpdateLoadImgBean extends BaseBean {

    public String data;
}
