/*
 * Same fields and Parcel layout as ServiceListBean, under its own type.
 */
package com.core.bean;

import android.os.Parcel;

public class HotSearchBean extends ServiceListBean {


    protected HotSearchBean(Parcel in) {
        super(in);
    }
}
