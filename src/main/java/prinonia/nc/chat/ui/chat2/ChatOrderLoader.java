package prinonia.nc.chat.ui.chat2;

import b.a.ab;
import b.a.f.h;
import b.a.f.i;
import b.a.x;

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

    public x<Object[]> loadChatData2(final String masterId, final String orderId, final int pageSize) {
        // 订单未接收时先接单，再重新获取订单信息
        x<Object[]> reqOrderInfo = getOrderInfo(orderId).flatMap(new h<OrderInfoBean, ab<Object[]>>() {
            @Override
            public ab<Object[]> a(final OrderInfoBean orderInfo) throws Exception {
                if (orderInfo.data.isreceive == 0) {
                    return fetchChatList(masterId, orderId).flatMap(new h<BaseBean, ab<Object[]>>() {
                        @Override
                        public ab<Object[]> a(BaseBean baseBean) throws Exception {
                            return getOrderInfo(orderId).map(new h<OrderInfoBean, Object[]>() {
                                @Override
                                public Object[] a(OrderInfoBean orderInfo) throws Exception {
                                    return new Object[]{orderInfo, true};
                                }
                            });
                        }
                    }) ;
                } else {
                    return x.just(new Object[]{orderInfo, false});
                }
            }
        });
        x<ServiceOrderInfo> reqOrderId = getServiceOrderInfo(orderId);
        x<List<ChattingContent>> reqLoadChatHistory = loadChatHistory(masterId, orderId, pageSize, 1, chatRole);
        return x.zip(reqOrderInfo, reqOrderId, reqLoadChatHistory, new i<Object[], ServiceOrderInfo, List<ChattingContent>, Object[]>() {
            @Override
            public Object[] a(Object[] o, ServiceOrderInfo serviceOrderInfo, List<ChattingContent> chattingContents) throws Exception {
                return new Object[]{o[0], ((Boolean)o[1]).booleanValue(), serviceOrderInfo, chattingContents};
            }
        }).subscribeOn(b.a.m.a_2.b()).observeOn(b.a.a.b.a_2.a());
    }

    @Override
    public x<Object[]> loadChatData(String userId, String orderId, int pageSize) {
        x<OrderInfoBean> reqOrderInfo = getOrderInfo(orderId);
        x<ServiceOrderInfo> reqOrderId = getServiceOrderInfo(orderId);
        x<List<ChattingContent>> reqLoadChatHistory = loadChatHistory(userId, orderId, pageSize, 1, chatRole);

        return x.zip(reqOrderInfo, reqOrderId, reqLoadChatHistory, new i<OrderInfoBean, ServiceOrderInfo, List<ChattingContent>, Object[]>() {
            @Override
            public Object[] a(OrderInfoBean orderInfoBean, ServiceOrderInfo serviceOrderInfo, List<ChattingContent> chattingContents) throws Exception {
                return new Object[]{orderInfoBean, orderInfoBean.data.isreceive == 1, serviceOrderInfo, chattingContents};
            }
        }).subscribeOn(b.a.m.a_2.b()).observeOn(b.a.a.b.a_2.a());
    }

    private x<BaseBean> fetchChatList(String id, String orderId) {
        return com.core.api.HttpManager.getApiService().receiveOrder(id,orderId);
    }

    public x<BaseBean> fetchOrderInfo(String masterId, String orderId) {
        return HttpManager.getApiService().confirmOrder(masterId, orderId)
                .subscribeOn(b.a.m.a_2.b())
                .observeOn(b.a.a.b.a_2.a());
    }

    public x<BaseBean> sendChatMessage(String masterId, String orderId, String typeid, String message) {
        return HttpManager.getApiService().evaluateOrder(masterId, orderId, typeid, message)
                .subscribeOn(b.a.m.a_2.b())
                .observeOn(b.a.a.b.a_2.a());
    }

}
