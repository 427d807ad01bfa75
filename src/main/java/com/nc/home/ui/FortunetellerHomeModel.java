/*
 * Builds RxJava streams for a master's home screen, each wrapping calls on HttpManager's API
 * service and, in the public methods, subscribing on the io scheduler and delivering on the
 * Android main thread. loadTagMasters first checks the user, then fans out to income, two sets of
 * order counts, unread counts, unread messages and a banner. It packs the results by position into
 * an Object[] inside an IndexedValue. The other methods issue single requests or small zips, and
 * pollMasterOrders repeats a zipped order-list fetch on a timer. Results are positional arrays, so
 * consumers depend on the slot order set here.
 */
package com.nc.home.ui;

import android.content.Context;

import com.core.api.HttpManager;
import com.core.bean.BannerBean;
import com.core.bean.CheckUserInfo;
import com.core.bean.MasterAssignedOrderBean;
import com.core.bean.MasterOrderListBean;
import com.core.bean.MoneyBean;
import com.core.bean.NewOrderBean;
import com.core.bean.OrderChatListBean;
import com.core.bean.OrderCountBean;
import com.core.bean.PrivateChatCountsBean;
import com.core.bean.SyncIncomeBean;
import com.core.bean.UnreadMsgBean;
import com.core.bean.UpdateChatReadStatusBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Function7;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds no fields of its own; each method builds a new Observable chain, so no request is made
 * until the caller subscribes.
 */
public class FortunetellerHomeModel extends BaseHomeModel {

    /**
     * Order-count kinds passed to buildOrderCounts and stored in OrderCountData; only
     * KIND_TEST_PAY selects a different request, and every other value takes the three-type
     * branch.
     */
    static final int KIND_HOME = 0;
    static final int KIND_TEST_PAY = 1;
    static final int KIND_CONSULT_PAY = 2;
    static final int KIND_UNANSWERED = 3;
    static final int KIND_ANSWERED = 4;
    static final int KIND_QUESTION_LIST = 5;
    static final int KIND_UNREAD = 6;
    public FortunetellerHomeModel(Context context) {
        super(context);
    }

    /**
     * Emits one IndexedValue whose index is the user's flag from checkUserInfo and whose value is
     * the array from zipHomeSources. The home requests start only after checkUserInfo succeeds,
     * because flatMap needs its result, and an error in any request ends the stream with that
     * error.
     */
    public Observable<IndexedValue> loadTagMasters(final String userId) {
        return HttpManager.getApiService().checkUserInfo(userId)
                .flatMap(new Function<CheckUserInfo, ObservableSource<IndexedValue>>() {
                    @Override
                    public ObservableSource<IndexedValue> apply(final CheckUserInfo checkUserInfo) throws Exception {
                        IndexedValue indexedValue = new IndexedValue();
                        indexedValue.index = checkUserInfo.data.userInfo.flag;

                        // The checked user info is passed on only so that it can fill slot 0 of
                        // the array.
                        Observable<Object[]> zipped = zipHomeSources(checkUserInfo, userId);

                        Observable<IndexedValue> indexedValueObservable = Observable.just(indexedValue);

                        // zip waits for the home array and attaches it to the IndexedValue built
                        // above; since just emits a single item, at most one result comes out.
                        return Observable.zip(indexedValueObservable, zipped, new BiFunction<IndexedValue, Object[], IndexedValue>() {
                            @Override
                            public IndexedValue apply(IndexedValue indexedValue, Object[] objects) throws Exception {
                                indexedValue.value = objects;
                                return indexedValue;
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * zip emits once every one of the seven sources has produced an item and fails if any of them
     * fails. Slots: 0 user info, 1 income, 2 KIND_HOME counts, 3 KIND_TEST_PAY counts, 4 unread
     * chat counts, 5 unread messages, 6 banner loaded with the argument "3".
     */
    private Observable<Object[]> zipHomeSources(final CheckUserInfo checkUserInfo, final String userid) {
        return Observable.zip(
                Observable.just(checkUserInfo),
                HttpManager.getApiService().getMasterIncome(userid),
                buildOrderCounts(userid, KIND_HOME),
                buildOrderCounts(userid, KIND_TEST_PAY),
                HttpManager.getApiService().getNotReadCounts(userid),
                loadUnreadMsg(userid),
                loadBanner("3"),
                new Function7<CheckUserInfo, MoneyBean, OrderCountData, OrderCountData, PrivateChatCountsBean, UnreadMsgBean, BannerBean, Object[]>() {
                    @Override
                    public Object[] apply(
                            CheckUserInfo checkUserInfo,
                            MoneyBean moneyBean,
                            OrderCountData testOrderCountData,
                            OrderCountData testResultOrderCountData,
                            PrivateChatCountsBean privateChatCountsBean,
                            UnreadMsgBean unreadMsgBean,
                            BannerBean bannerBean) throws Exception {
                        // the array has two unused trailing slots
                        Object[] result = new Object[9];
                        result[0] = checkUserInfo;
                        result[1] = moneyBean;
                        result[2] = testOrderCountData;
                        result[3] = testResultOrderCountData;
                        result[4] = privateChatCountsBean;
                        result[5] = unreadMsgBean;
                        result[6] = bannerBean;
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MoneyBean> getMoneyInfo(String userId) {
        return HttpManager.getApiService().getMasterIncome(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs syncMoney and getMasterIncome through zip and emits a single value once both responses
     * arrive; a failure in either request fails the stream.
     */
    public Observable<MoneyBean> getMoneyWithSync(String userId) {
        return Observable.zip(
                HttpManager.getApiService().syncMoney(userId),
                HttpManager.getApiService().getMasterIncome(userId),
                new BiFunction<SyncIncomeBean, MoneyBean, MoneyBean>() {
                    @Override
                    public MoneyBean apply(SyncIncomeBean syncIncomeBean, MoneyBean moneyBean) throws Exception {
                        // The sync response is not passed on and only gates the result, which is
                        // moneyBean when both responses are non-null.
                        return (syncIncomeBean == null || moneyBean == null) ?
                                null : moneyBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<NewOrderBean> getNewOrder(String userId) {
        return HttpManager.getApiService().getMasterNewOrder(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches the order chat lists for second argument 0 and then 1, along with the private chat
     * counts, and returns them in that order as a three-slot array: question list, order list,
     * counts.
     */
    public Observable<Object[]> getChatLists(String userId) {
        return Observable.zip(
                HttpManager.getApiService().getOrderChatList(userId, 0, 1, Integer.MAX_VALUE),
                HttpManager.getApiService().getOrderChatList(userId, 1, 1, Integer.MAX_VALUE),
                HttpManager.getApiService().getPrivateChatCounts(userId),
                new Function3<OrderChatListBean, OrderChatListBean, PrivateChatCountsBean, Object[]>() {
                    @Override
                    public Object[] apply(
                            OrderChatListBean questionBean,
                            OrderChatListBean orderBean,
                            PrivateChatCountsBean privateCounts) throws Exception {
                        return new Object[]{questionBean, orderBean, privateCounts};
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UpdateChatReadStatusBean> updateChatReadStatus(String userId, String sessionId) {
        return HttpManager.getApiService().updateChatReadStatus(userId, sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** 每隔 millis 取一次订单；某一次请求出错时发出只含该 Throwable 的数组，轮询继续 */
    public Observable<Object[]> pollMasterOrders(long millis, final String masterId) {
        // An initial delay of 0 makes the first fetch happen at once, then once every millis.
        // flatMap lets a slow round overlap the next tick, so arrays can arrive out of tick order.
        return Observable.interval(0L, millis, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, ObservableSource<Object[]>>() {
                    @Override
                    public ObservableSource<Object[]> apply(Long aLong) throws Exception {
                        // Slot 0 holds the master's own order list and slot 1 the square list.
                        return Observable.zip(
                                HttpManager.getApiService().getMasterOrderList(masterId),
                                HttpManager.getApiService().getOrderSquareList(),
                                new BiFunction<MasterOrderListBean, MasterOrderListBean, Object[]>() {
                                    @Override
                                    public Object[] apply(MasterOrderListBean masterOrderListBean, MasterOrderListBean masterOrderListBean2) throws Exception {
                                        return new Object[] { masterOrderListBean, masterOrderListBean2};
                                    }
                                })
                                .onErrorReturn(new Function<Throwable, Object[]>() {
                                    @Override
                                    public Object[] apply(Throwable throwable) throws Exception {
                                        return new Object[] { throwable };
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<MasterAssignedOrderBean> fetchAssignedOrder(String userId, String orderId) {
        return HttpManager.getApiService().receiveMasterOrder(userId, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends abandonMasterOrder for the given user and order and emits its response.
     */
    public Observable<MasterAssignedOrderBean> fetchAssignedOrderStatus(String userId, String orderId) {
        return HttpManager.getApiService().abandonMasterOrder(userId, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the count request without schedulers; zipHomeSources and loadOrderCounts add them.
     * KIND_TEST_PAY queries getQuicklyMasterOrderCountByType with type "1" and yields a
     * one-element list. Any other kind zips types "0", "1" and "2" of getMasterOrderCountByType
     * into a three-element list in that order. For example, KIND_HOME yields OrderCountData(0,
     * [type 0, type 1, type 2]).
     */
    private Observable<OrderCountData> buildOrderCounts(final String userId, final int kind) {
        Observable<OrderCountData> result;

        if (kind == KIND_TEST_PAY) {

            // The list is created once per buildOrderCounts call and filled inside the mapper, so
            // the OrderCountData holds that same list instance.
            final List<OrderCountBean> orderCounts = new ArrayList<>(1);
            result = HttpManager.getApiService().getQuicklyMasterOrderCountByType(userId, "1").map(new Function<OrderCountBean, OrderCountData>() {
                @Override
                public OrderCountData apply(OrderCountBean orderCountBean) throws Exception {
                    orderCounts.add(orderCountBean);
                    return new OrderCountData(kind, orderCounts);
                }
            });
        } else {

            final List<OrderCountBean> orderCounts = new ArrayList<>(3);
            result = Observable.zip(
                    HttpManager.getApiService().getMasterOrderCountByType(userId, "0"),
                    HttpManager.getApiService().getMasterOrderCountByType(userId, "1"),
                    HttpManager.getApiService().getMasterOrderCountByType(userId, "2"),
                    new Function3<OrderCountBean, OrderCountBean, OrderCountBean, OrderCountData>() {
                        @Override
                        public OrderCountData apply(OrderCountBean consultationOrderCountBean, OrderCountBean orderCountBean1, OrderCountBean orderCountBean2) throws Exception {
                            // The add order fixes the list positions: index 0 is type "0", 1 is
                            // type "1" and 2 is type "2".
                            orderCounts.add(consultationOrderCountBean);
                            orderCounts.add(orderCountBean1);
                            orderCounts.add(orderCountBean2);
                            return new OrderCountData(kind, orderCounts);
                        }
                    });
        }

        return result;
    }

    /**
     * Refreshes one kind of counts on its own, with the same io/main-thread scheduling as the
     * other request methods.
     */
    protected Observable<OrderCountData> loadOrderCounts(final String userId, final int kind) {

        return buildOrderCounts(userId, kind).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
