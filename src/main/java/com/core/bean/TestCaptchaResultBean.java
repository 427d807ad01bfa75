/*
 * Holds a captcha result: a session UUID and captcha text inside a data payload.
 */
package com.core.bean;

import android.os.Parcelable;

public class TestCaptchaResultBean extends BaseBean implements Parcelable {

    public DataBean data;

    public static class DataBean{

        public String sessionUUID;
        public String captcha;

    }
}
