package com.nc.home.ui;

import android.content.Context;

import b.a.ab;
import b.a.x;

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

    private x<AccountBalanceBean> fetchAccountBalance(String token) {
        return HttpManager.getApiService().getAccountBalance(token);
    }

    private x<OrderCountData> buildOrderCounts(final String token, final int session) {
        x<OrderCountData> observable;

        if(session == 1) {
            final List<OrderCountBean> orders = new ArrayList<>(2);
            observable = x.zip(
                    HttpManager.getApiService().getOrderCount(token, "0"),
                    HttpManager.getApiService().getOrderCount(token, "1"),
                    new b.a.f.c_2<OrderCountBean, OrderCountBean, OrderCountData>() {
                        @Override
                        public OrderCountData a(OrderCountBean bean0, OrderCountBean bean1) throws Exception {
                            orders.add(bean0);
                            orders.add(bean1);
                            return new OrderCountData(session, orders);
                        }
                    });
        } else {
            final List<OrderCountBean> orders = new ArrayList<>(3);
            observable = x.zip(
                    HttpManager.getApiService().getServiceOrderCount(token, "0"),
                    HttpManager.getApiService().getServiceOrderCount(token, "1"),
                    HttpManager.getApiService().getServiceOrderCount(token, "2"),
                    new b.a.f.i<OrderCountBean, OrderCountBean, OrderCountBean, OrderCountData>() {
                        @Override
                        public OrderCountData a(OrderCountBean bean0, OrderCountBean bean1, OrderCountBean bean2) throws Exception {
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
    protected x<OrderCountData> loadOrderCounts(String token, int session) {
        return buildOrderCounts(token, session).subscribeOn(b.a.m.a_2.b())
                .observeOn(b.a.a.b.a_2.a());
    }


    private x<Object[]> zipUserData(final CheckUserInfo userInfo, final String token) {
        return x.zip(Arrays.asList(
                //用户信息
                x.just(userInfo),
                loadHomeFortune(token),
                x.just(DatabaseProvider.provideRecentBrowseRepository(context).getCount()),
                HttpManager.getApiService().getSubscriptionCount(token),
                buildOrderCounts(token, 0),
                buildOrderCounts(token, 1),
                HttpManager.getApiService().getLatestList(token, 10),
                HttpManager.getApiService().getUserSummary(token),
                loadUnreadMsg(token),
                loadBanner("3")
        ), new b.a.f.h<Object[], Object[]>() {
            @Override
            public Object[] a(Object[] array) throws Exception {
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


    public x<IndexedValue> loadIndexedUserInfo(final String token) {
        return HttpManager.getApiService().checkUserInfo(token)
                .flatMap(new b.a.f.h<CheckUserInfo, ab<IndexedValue>>() {
                    @Override
                    public ab<IndexedValue> a(final CheckUserInfo userInfo) throws Exception {
                        final IndexedValue indexed = new IndexedValue();
                        indexed.index = userInfo.data.userInfo.flag;
                        x<Object[]> observable = zipUserData(userInfo, token);
                        return x.zip(x.just(indexed),
                                observable,
                                new b.a.f.c_2<IndexedValue, Object[], IndexedValue>() {
                                    @Override
                                    public IndexedValue a(IndexedValue indexedValue, Object[] userData) throws Exception {
                                        indexedValue.value = userData;
                                        return indexedValue;
                                    }
                                });
                    }
                }).subscribeOn(b.a.m.a_2.b())
                .observeOn(b.a.a.b.a_2.a());
    }
}
