/*
 * Captcha request response; data is a single string.
 */
package com.core.bean;

public class CaptchaResultBean extends BaseBean {

    public String data;
}
