/*
 * A view model with no bound data; it passes null and false to its base class.
 */
package com.nc.user.ui.login.viewmodel;

import android.content.Context;

/**
 * 用户协议、注册成功页的 ViewModel：页面没有要绑定的数据
 */
public class ProtocolViewModel extends BaseViewModel {
    public ProtocolViewModel(Context context) {
        super(context, null, false);
    }
}
