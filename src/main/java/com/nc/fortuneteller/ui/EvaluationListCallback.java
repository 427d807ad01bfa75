/*
 * Callback through which the presenter reports the outcome of a paged evaluation load.
 */
package com.nc.fortuneteller.ui;

import com.core.bean.MasterEvaluationListBean;

public interface EvaluationListCallback {

    void onEvaluationLoaded(MasterEvaluationListBean result);

    void onEvaluationLoadStart();

    void onEvaluationLoadFailed();
}
