/*
 * Builds the reactive requests behind the order chat screen on top of the inherited order-info,
 * service-order and chat-history loaders. Both load methods zip three requests into one four-slot
 * array: order info at 0, a boolean at 1, service-order info at 2 and the first history page at 3.
 * The presenter unpacks that array by index. The other methods each wrap a single API call, and
 * every public method subscribes on the IO scheduler and delivers on the Android main thread.
 */
package prinonia.nc.chat.ui.chat2;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.Observable;

import com.core.api.HttpManager;
import com.core.bean.BaseBean;
import com.core.bean.OrderInfoBean;
import com.core.bean.ServiceOrderInfo;

import prinonia.nc.chat.data.ChattingContent;

import java.util.List;

public class ChatOrderLoader extends ChattingDataLoader {

    public ChatOrderLoader(int chatRole) {
        super(chatRole);
    }

    /**
     * Emits one array only once all three zipped sources have emitted, and fails if any of them
     * fails. Slot 1 is true when this call had to send the receive request and false when the
     * order was already received.
     */
    public Observable<Object[]> loadChatData2(final String masterId, final String orderId, final int pageSize) {
        // 订单未接收时先接单，再重新获取订单信息
        Observable<Object[]> reqOrderInfo = getOrderInfo(orderId).flatMap(new Function<OrderInfoBean, ObservableSource<Object[]>>() {
            @Override
            public ObservableSource<Object[]> apply(final OrderInfoBean orderInfo) throws Exception {
                // The second order-info fetch starts only after the receive call emits, so slot 0
                // holds the state after receiving; if the receive call fails, the whole zip fails.
                if (orderInfo.data.isreceive == 0) {
                    return fetchChatList(masterId, orderId).flatMap(new Function<BaseBean, ObservableSource<Object[]>>() {
                        @Override
                        public ObservableSource<Object[]> apply(BaseBean baseBean) throws Exception {
                            return getOrderInfo(orderId).map(new Function<OrderInfoBean, Object[]>() {
                                @Override
                                public Object[] apply(OrderInfoBean orderInfo) throws Exception {
                                    return new Object[]{orderInfo, true};
                                }
                            });
                        }
                    }) ;
                } else {
                    return Observable.just(new Object[]{orderInfo, false});
                }
            }
        });
        Observable<ServiceOrderInfo> reqOrderId = getServiceOrderInfo(orderId);
        // History always starts at page 1 with the inherited chat role.
        Observable<List<ChattingContent>> reqLoadChatHistory = loadChatHistory(masterId, orderId, pageSize, 1, chatRole);
        return Observable.zip(reqOrderInfo, reqOrderId, reqLoadChatHistory, new Function3<Object[], ServiceOrderInfo, List<ChattingContent>, Object[]>() {
            @Override
            public Object[] apply(Object[] o, ServiceOrderInfo serviceOrderInfo, List<ChattingContent> chattingContents) throws Exception {
                // Flattens the inner pair into the same four-slot layout loadChatData returns, so
                // the presenter unpacks both with one set of indices.
                return new Object[]{o[0], ((Boolean)o[1]).booleanValue(), serviceOrderInfo, chattingContents};
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same layout as loadChatData2 but with no receive step: slot 1 is true only when the fetched
     * order already has isreceive equal to 1. Example: isreceive 0 gives false here, while
     * loadChatData2 would send the receive request and report true.
     */
    @Override
    public Observable<Object[]> loadChatData(String userId, String orderId, int pageSize) {
        Observable<OrderInfoBean> reqOrderInfo = getOrderInfo(orderId);
        Observable<ServiceOrderInfo> reqOrderId = getServiceOrderInfo(orderId);
        Observable<List<ChattingContent>> reqLoadChatHistory = loadChatHistory(userId, orderId, pageSize, 1, chatRole);

        return Observable.zip(reqOrderInfo, reqOrderId, reqLoadChatHistory, new Function3<OrderInfoBean, ServiceOrderInfo, List<ChattingContent>, Object[]>() {
            @Override
            public Object[] apply(OrderInfoBean orderInfoBean, ServiceOrderInfo serviceOrderInfo, List<ChattingContent> chattingContents) throws Exception {
                return new Object[]{orderInfoBean, orderInfoBean.data.isreceive == 1, serviceOrderInfo, chattingContents};
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Sends the API's receiveOrder request for the given id and order; being private, it is
     * reached only through loadChatData2.
     */
    private Observable<BaseBean> fetchChatList(String id, String orderId) {
        return com.core.api.HttpManager.getApiService().receiveOrder(id,orderId);
    }

    /**
     * Wraps the API's endOrderEarly request; the presenter passes the auth token as the first
     * argument.
     */
    public Observable<BaseBean> fetchOrderInfo(String masterId, String orderId) {
        return HttpManager.getApiService().endOrderEarly(masterId, orderId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Wraps the API's replyMasterEvaluation request, passing all four arguments through unchanged.
     */
    public Observable<BaseBean> sendChatMessage(String masterId, String orderId, String typeid, String message) {
        return HttpManager.getApiService().replyMasterEvaluation(masterId, orderId, typeid, message)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

}
