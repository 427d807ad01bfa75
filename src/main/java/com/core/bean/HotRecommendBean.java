/*
 * Same fields and Parcel layout as ServiceListBean, under its own type.
 */
package com.core.bean;

import android.os.Parcel;

public class HotRecommendBean extends ServiceListBean {


    protected HotRecommendBean(Parcel in) {
        super(in);
    }
}
