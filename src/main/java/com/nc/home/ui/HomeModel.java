/*
 * Builds the RxJava streams that fetch home screen data from the API service and the local
 * database. loadIndexedUserInfo checks the user first, then zips ten sources into one Object[]
 * that callers read by position, and pairs it with the user's flag in an IndexedValue. Order
 * counts come from two or three parallel requests depending on session. The public entry points
 * subscribe on the io scheduler and deliver on the Android main thread.
 */
package com.nc.home.ui;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import com.common.db.DatabaseProvider;
import com.core.api.HttpManager;
import com.core.bean.AccountBalanceBean;
import com.core.bean.CheckUserInfo;
import com.core.bean.OrderCountBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeModel extends BaseHomeModel {

    public HomeModel(Context context) {
        super(context);
    }

    static final int TYPE_0 = 0;
    static final int TYPE_1 = 1;
    static final int TYPE_2 = 2;
    static final int TYPE_3 = 3;
    static final int TYPE_4 = 4;
    static final int TYPE_5 = 5;
    static final int TYPE_6 = 6;
    static final int TYPE_7 = 7;
    static final int TYPE_8 = 8;
    static final int TYPE_9 = 9;

    private Observable<AccountBalanceBean> fetchAccountBalance(String token) {
        return HttpManager.getApiService().getAccountBalance(token);
    }

    /**
     * Session 1 zips two quick order count requests for types "0" and "1"; any other value zips
     * three order count requests for types "0", "1" and "2". The list keeps request order, so
     * index 0 holds type "0". Zip waits for every request, and an error from any one fails the
     * whole result.
     */
    private Observable<OrderCountData> buildOrderCounts(final String token, final int session) {
        Observable<OrderCountData> observable;

        if(session == 1) {
            final List<OrderCountBean> orders = new ArrayList<>(2);
            observable = Observable.zip(
                    HttpManager.getApiService().getQuicklyOrderCountByType(token, "0"),
                    HttpManager.getApiService().getQuicklyOrderCountByType(token, "1"),
                    new BiFunction<OrderCountBean, OrderCountBean, OrderCountData>() {
                        @Override
                        public OrderCountData apply(OrderCountBean bean0, OrderCountBean bean1) throws Exception {
                            orders.add(bean0);
                            orders.add(bean1);
                            return new OrderCountData(session, orders);
                        }
                    });
        } else {
            final List<OrderCountBean> orders = new ArrayList<>(3);
            observable = Observable.zip(
                    HttpManager.getApiService().getOrderCountByType(token, "0"),
                    HttpManager.getApiService().getOrderCountByType(token, "1"),
                    HttpManager.getApiService().getOrderCountByType(token, "2"),
                    new Function3<OrderCountBean, OrderCountBean, OrderCountBean, OrderCountData>() {
                        @Override
                        public OrderCountData apply(OrderCountBean bean0, OrderCountBean bean1, OrderCountBean bean2) throws Exception {
                            orders.add(bean0);
                            orders.add(bean1);
                            orders.add(bean2);
                            return new OrderCountData(session, orders);
                        }
                    });
        }

        return observable;
    }

    /**
     * 计算各个类型订单数
     */
    protected Observable<OrderCountData> loadOrderCounts(String token, int session) {
        // The builder sets no schedulers itself, so this entry point runs the requests on the io
        // scheduler and delivers on the main thread.
        return buildOrderCounts(token, session).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    private Observable<Object[]> zipUserData(final CheckUserInfo userInfo, final String token) {
        // Ten sources are zipped by position: 0 user info, 1 fortune, 2 recent browse count, 3
        // follow count, 4 order counts for session 0, 5 for session 1, 6 chat list, 7 private chat
        // counts, 8 unread messages, 9 banners for "3". Readers index into this array, so
        // inserting or reordering a source shifts every later slot. Observable.just takes an
        // already computed value, so the browse count is read when this method runs.
        return Observable.zip(Arrays.asList(
                //用户信息
                Observable.just(userInfo),
                loadHomeFortune(token),
                Observable.just(DatabaseProvider.provideRecentBrowseRepository(context).count()),
                HttpManager.getApiService().getFollowCount(token),
                buildOrderCounts(token, 0),
                buildOrderCounts(token, 1),
                HttpManager.getApiService().getChatList(token, 10),
                HttpManager.getApiService().getPrivateChatCounts(token),
                loadUnreadMsg(token),
                loadBanner("3")
        ), new Function<Object[], Object[]>() {
            @Override
            public Object[] apply(Object[] array) throws Exception {
                // Copies the zipped values into a new array with the same ten slots in the same
                // order.
                return new Object[]{
                        array[0],
                        array[1],
                        array[2],
                        array[3],
                        array[4],
                        array[5],
                        array[6],
                        array[7],
                        array[8],
                        array[9],
                };
            }
        });
    }


    public Observable<IndexedValue> loadIndexedUserInfo(final String token) {
        return HttpManager.getApiService().checkUserInfo(token)
                .flatMap(new Function<CheckUserInfo, ObservableSource<IndexedValue>>() {
                    @Override
                    public ObservableSource<IndexedValue> apply(final CheckUserInfo userInfo) throws Exception {
                        final IndexedValue indexed = new IndexedValue();
                        // Reads userInfo.data.userInfo.flag, so the response must carry both
                        // nested objects. A null here throws and ends the stream with an error.
                        indexed.index = userInfo.data.userInfo.flag;
                        Observable<Object[]> observable = zipUserData(userInfo, token);
                        // Zipping with just(indexed) emits once, when the ten-source zip emits,
                        // and attaches the data array to that same IndexedValue.
                        return Observable.zip(Observable.just(indexed),
                                observable,
                                new BiFunction<IndexedValue, Object[], IndexedValue>() {
                                    @Override
                                    public IndexedValue apply(IndexedValue indexedValue, Object[] userData) throws Exception {
                                        indexedValue.value = userData;
                                        return indexedValue;
                                    }
                                });
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
