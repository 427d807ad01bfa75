/*
 * Base for data-binding view models: it keeps the Context passed at construction and offers empty
 * create and clear hooks that subclasses override as needed.
 */
package com.common;

import android.content.Context;
import android.databinding.BaseObservable;
import android.os.Bundle;

/**
 * 数据绑定页面的 ViewModel，由 {@link BaseMvvmFragment} 创建并随其生命周期调用。
 */
public abstract class BaseViewModel extends BaseObservable {
    protected final Context context;

    public BaseViewModel(Context context) {
        this.context = context;
    }

    /** ViewModel 创建后调用，data 为页面的参数 */
    protected void onCreate(Bundle data) {
    }

    /** 页面销毁时调用，释放请求 */
    protected void onCleared() {
    }
}
