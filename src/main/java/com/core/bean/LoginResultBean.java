/*
 * Same fields and Parcel layout as RegisterResultBean, under its own type.
 */
package com.core.bean;

import android.os.Parcel;

public class LoginResultBean extends RegisterResultBean {


    protected LoginResultBean(Parcel in) {
        super(in);
    }

}
