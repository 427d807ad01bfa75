/*
 * Wraps the revelation list, like and delete API calls so that each one runs on the IO scheduler
 * and reports on the Android main thread.
 */
package com.nc.homesecondary.ui.revelation;

import com.core.api.HttpManager;
import com.core.bean.revelation.RevelationDeleteResultBean;
import com.core.bean.revelation.RevelationFavorResultBean;
import com.core.bean.revelation.RevelationListBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 启示录列表、点赞、删除的请求，结果在主线程返回
 */
public class RevelationRepository {

    public Observable<RevelationListBean> loadRevelationList(String token, String userId, int page, int size) {
        return onMainThread(HttpManager.getApiService().getRevelationList(token, userId, page, size));
    }

    public Observable<RevelationFavorResultBean> favorRevelation(String token, String revelationId) {
        return onMainThread(HttpManager.getApiService().favorRevelation(token, revelationId));
    }

    public Observable<RevelationDeleteResultBean> deleteRevelation(String token, String revelationId) {
        return onMainThread(HttpManager.getApiService().deleteRevelation(token, revelationId));
    }

    /**
     * subscribeOn moves the subscription, and with it the request, onto an IO thread. observeOn
     * moves delivery of results and errors to the main thread, so subscribers can update views
     * directly.
     */
    private static <T> Observable<T> onMainThread(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
