/*
 * Wraps the quick test network calls so that each returned Observable does its work on the io
 * scheduler and delivers results on the Android main thread. getOrderInfo chains two requests:
 * order info, then the master's details. submitQuestion and praise each pass a single request
 * through.
 */
package com.nc.homesecondary.ui.quicktest;

import com.core.api.HttpManager;
import com.core.bean.MasterAnswerBean;
import com.core.bean.MasterDetailsBean;
import com.core.bean.PraiseBean;
import com.core.bean.QuickOrderInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class QuickTestRepository {
    /**
     * 获取订单信息
     */
    public Observable<Object[]> getOrderInfo(String orderId, String masterId) {
        // The master id comes from the order response, so the details request starts only after it
        // arrives; a missing data field makes apply throw, which RxJava turns into an error on the
        // stream.
        return HttpManager.getApiService().getUserQuicklyMasterOrderInfo(orderId, masterId)
                .flatMap(new Function<QuickOrderInfo, ObservableSource<Object[]>>() {
                    @Override
                    public ObservableSource<Object[]> apply(final QuickOrderInfo info) throws Exception {
                        // Pairs the order with its master details in an Object array: index 0
                        // holds the QuickOrderInfo and index 1 the MasterDetailsBean, which
                        // callers must cast back.
                        return Observable.zip(
                                Observable.just(info),
                                HttpManager.getApiService().getMasterDetails(info.data.masterid),
                                new BiFunction<QuickOrderInfo, MasterDetailsBean, Object[]>() {
                                    @Override
                                    public Object[] apply(QuickOrderInfo orderInfo, MasterDetailsBean masterDetailsBean) throws Exception {
                                        return new Object[]{orderInfo, masterDetailsBean};
                                    }
                                });
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 提交快速测试问题
     */
    public Observable<MasterAnswerBean> submitQuestion(String userId, String orderId, String content, String sessionId, String gender, String answer) {
        return HttpManager.getApiService().addQuicklyEvaluation(userId, orderId, content, sessionId, gender, answer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 点赞服务
     */
    public Observable<PraiseBean> praise(String serviceId, String type, int masterId) {
        return HttpManager.getApiService().praiseQuicklyEvaluation(serviceId, type, masterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
