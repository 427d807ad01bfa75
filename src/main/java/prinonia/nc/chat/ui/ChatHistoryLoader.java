package prinonia.nc.chat.ui;

import b.a.ab;
import b.a.f.h;
import b.a.x;

import com.core.api.HttpManager;
import com.core.bean.ChatHistoryBean;
import com.core.bean.OrderInfoBean;

import prinonia.nc.chat.data.ChattingContent;

import java.util.ArrayList;
import java.util.List;

public class ChatHistoryLoader {

    private final int pageSize;

    public ChatHistoryLoader(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Loads the order info together with the first page of chat history
     *
     * @param orderId Order id
     * @param userId  User id
     * @return Order info and chat history as an object array
     */
    public x<Object[]> loadOrderAndHistory(final String orderId, final String userId) {
        return HttpManager.getApiService().getOrderInfo(orderId)
                .flatMap(new h<OrderInfoBean, ab<Object[]>>() {
                    @Override
                    public ab<Object[]> a(final OrderInfoBean bean) throws Exception {
                        return x.just(bean)
                                .zipWith(
                                        loadChatHistory(userId,
                                                orderId,
                                                1,
                                                pageSize),
                                        new b.a.f.c_2<OrderInfoBean, List<ChattingContent>, Object[]>() {
                                            @Override
                                            public Object[] a(OrderInfoBean orderInfoBean, List<ChattingContent> chattingContents) throws Exception {
                                                return new Object[]{orderInfoBean, chattingContents};
                                            }
                                        });
                    }
                })
                .subscribeOn(b.a.m.a_2.b())
                .observeOn(b.a.a.b.a_2.a());
    }

    public x<List<ChattingContent>> loadChatHistory(String userId,
                                                    String orderId,
                                                    int index,
                                                    int pageSize) {
        return HttpManager.getApiService().getChatHistory(userId, orderId, index, pageSize)
                .map(new h<ChatHistoryBean, List<ChattingContent>>() {
                    @Override
                    public List<ChattingContent> a(ChatHistoryBean chatHistoryBean) throws Exception {
                        List<ChatHistoryBean.DataBean.RecordsBean> list;
                        if (chatHistoryBean != null
                                && chatHistoryBean.data != null
                                && chatHistoryBean.data.records != null) {
                            list = chatHistoryBean.data.records;
                        } else {
                            list = new ArrayList<>();
                        }
                        List<ChattingContent> chattingContents = new ArrayList<>(list.size());
                        for (int i = 0; i < list.size(); i++) {
                            ChatHistoryBean.DataBean.RecordsBean bean = list.get(i);
                            ChattingContent content = new ChattingContent(
                                    bean.senderid,
                                    bean.type,
                                    bean.content,
                                    bean.noticetype,
                                    0
                            );
                            chattingContents.add(content);
                        }
                        return chattingContents;
                    }
                })
                .subscribeOn(b.a.m.a_2.b())
                .observeOn(b.a.a.b.a_2.a());
    }
}
