/*
 * Wraps the master-detail network calls as RxJava Observables. loadMasterDetails zips six requests
 * (base info, follow status, image list, detail info, service list and a short evaluation preview)
 * into one Object[] whose element order matches the zip arguments; the presenter relies on that
 * order when it casts. Apart from loadFollowStatus, each public method subscribes on the io
 * scheduler and observes on the main thread. createOrder first checks whether the master is taking
 * orders and sends the order only if so.
 */
package com.nc.fortuneteller.ui;

import android.text.TextUtils;

import com.core.api.HttpManager;
import com.core.bean.CheckMasterServiceStatusBean;
import com.core.bean.CreateOrderBean;
import com.core.bean.FollowResultBean;
import com.core.bean.MasterDetailInfoBean;
import com.core.bean.MasterDetailsAllImageBean;
import com.core.bean.MasterDetailsBean_v_1_4;
import com.core.bean.MasterEvaluationListBean;
import com.core.bean.MasterIsFollowBean;
import com.core.bean.MasterServiceBean;

import java.util.Collections;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function6;
import io.reactivex.schedulers.Schedulers;

public class MasterDetailApi {

    static final int TYPE_DETAILS = 0;
    static final int TYPE_IMAGES = 1;
    static final int TYPE_INFO = 2;
    static final int TYPE_FOLLOW = 3;
    static final int TYPE_SERVICE = 4;
    static final int TYPE_EVALUATION = 5;

    /**
     * Observable.zip waits for one value from each source and then emits once; an error from any
     * single request makes the whole load fail. The evaluation preview asks for 4 entries through
     * the limit overload.
     */
    public Observable<Object[]> loadMasterDetails(String token, String id) {
        return Observable.zip(
                HttpManager.getApiService().getMasterBaseInfo(token, id),
                loadFollowStatus(token, id),
                HttpManager.getApiService().getMasterDetailImageList(id)
                        .map(new Function<MasterDetailsAllImageBean, MasterDetailsAllImageBean>() {
                            @Override
                            public MasterDetailsAllImageBean apply(MasterDetailsAllImageBean masterDetailsAllImageBean) throws Exception {
                                if (masterDetailsAllImageBean.data != null) {
                                    // Sorted in place by the element type's natural ordering; a
                                    // null list is passed through unsorted.
                                    Collections.sort(masterDetailsAllImageBean.data);
                                }
                                return masterDetailsAllImageBean;
                            }
                        }),
                HttpManager.getApiService().getMasterDetailInfo(id)
                        .map(new Function<MasterDetailInfoBean, MasterDetailInfoBean>() {
                            @Override
                            public MasterDetailInfoBean apply(MasterDetailInfoBean masterDetailInfoBean) throws Exception {
                                if (masterDetailInfoBean.data != null) {
                                    // The detail info list gets the same in-place sort, with the
                                    // same pass-through for a null list.
                                    Collections.sort(masterDetailInfoBean.data);
                                }
                                return masterDetailInfoBean;
                            }
                        }),
                HttpManager.getApiService().getServiceMaster(id),
                loadEvaluations(id, 4),
                new Function6<MasterDetailsBean_v_1_4, MasterIsFollowBean, MasterDetailsAllImageBean,
                        MasterDetailInfoBean, MasterServiceBean, MasterEvaluationListBean, Object[]>() {

                    @Override
                    public Object[] apply(MasterDetailsBean_v_1_4 detailsBean,
                                       MasterIsFollowBean followBean,
                                       MasterDetailsAllImageBean imageBean,
                                       MasterDetailInfoBean infoBean,
                                       MasterServiceBean serviceBean,
                                       MasterEvaluationListBean evaluationBean) throws Exception {
                        return new Object[]{detailsBean, followBean, imageBean, infoBean, serviceBean, evaluationBean};
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * With no token, the request is skipped and a not-followed result is emitted, so the zip still
     * receives a value for logged-out users. Unlike the single-request methods, no schedulers are
     * set here.
     */
    public Observable<MasterIsFollowBean> loadFollowStatus(String token, String masterId) {
        return TextUtils.isEmpty(token) ?
                Observable.just(new MasterIsFollowBean(false)) :
                HttpManager.getApiService().isFollowMaster(token, masterId);
    }

    public Observable<FollowResultBean> followMaster(String token, String masterId) {
        return HttpManager.getApiService().followMaster(token, masterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FollowResultBean> unfollowMaster(String token, String masterId) {
        return HttpManager.getApiService().cancelFollow(token, masterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Paged form used by the presenter's evaluation list; the two-argument overload below takes
     * only a count and supplies the detail preview.
     */
    public Observable<MasterEvaluationListBean> loadEvaluations(String masterId, int page, int pageSize) {
        return HttpManager.getApiService().getMasterEvaluationList(masterId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MasterEvaluationListBean> loadEvaluations(String masterId, int limit) {
        return HttpManager.getApiService().getEvaluationListByFilter(masterId, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Two-step order: the status check runs first, and the order request is made only when the
     * check reports true; otherwise the stream ends with OrderFullException, delivered to
     * subscribers through onError.
     */
    public Observable<CreateOrderBean> createOrder(String token, final String masterId,
                                                           final String type, final String ID,
                                                           final String NAME, final String PRICE,
                                                           final String SERVICETIME) {
        return HttpManager.getApiService().checkMasterServiceStatus(masterId)
                // 1.检测大师接单状态
                .flatMap(new Function<CheckMasterServiceStatusBean, ObservableSource<CreateOrderBean>>() {
                    @Override
                    public ObservableSource<CreateOrderBean> apply(CheckMasterServiceStatusBean statusBean) throws Exception {
                        if (statusBean.data) {
                            // 2.下单
                            return HttpManager.getApiService().createOrder(token, masterId, type,
                                    ID, NAME, PRICE, SERVICETIME);
                        }
                        // Thrown inside flatMap, so Rx turns it into an error signal on the
                        // stream.
                        throw new OrderFullException("订单已满,暂不接单");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Checked exception for the case where the master is not taking orders, so error handlers can
     * tell it apart from other failures by its type.
     */
    public static class OrderFullException extends Exception {

        public OrderFullException(String detailMessage) {
            super(detailMessage);
        }
    }
}
