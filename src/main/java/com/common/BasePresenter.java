package com.common;

import android.os.Bundle;

/**
 * 页面的 presenter，随 {@link AbsMvpFragment} 的生命周期被调用。
 */
public interface BasePresenter {

    /** 首次创建 presenter 后调用 */
    void onInitData(Bundle savedInstanceState);

    /** 页面重建、沿用保存下来的 presenter 时调用 */
    void onRestoreData(Bundle savedInstanceState);

    void onSaveData(Bundle outState);

    /** 页面销毁时调用，释放 presenter 持有的请求与视图 */
    void setupViews();
}
