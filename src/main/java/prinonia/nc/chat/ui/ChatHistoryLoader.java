/*
 * Fetches an order's info and the first page of its chat history over the HTTP API, and converts
 * the history records into ChattingContent lists. loadOrderAndHistory feeds the order request into
 * a zip with loadChatHistory, so both results arrive together as one two-element array: the order
 * bean first, then the message list. Both methods do their network work on the io scheduler and
 * deliver results on the Android main thread.
 */
package prinonia.nc.chat.ui;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import com.core.api.HttpManager;
import com.core.bean.ChatHistoryBean;
import com.core.bean.OrderInfoBean;

import prinonia.nc.chat.data.ChattingContent;

import java.util.ArrayList;
import java.util.List;

public class ChatHistoryLoader {

    /**
     * Page size used only for the first page that loadOrderAndHistory requests; loadChatHistory
     * takes its own pageSize argument, which shadows this field.
     */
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
    public Observable<Object[]> loadOrderAndHistory(final String orderId, final String userId) {
        // The history request starts only inside flatMap, after the order info has arrived, so a
        // failed order request means no history is fetched at all.
        return HttpManager.getApiService().getOrderInfoById(orderId)
                .flatMap(new Function<OrderInfoBean, ObservableSource<Object[]>>() {
                    @Override
                    public ObservableSource<Object[]> apply(final OrderInfoBean bean) throws Exception {
                        // zipWith waits for one item from each side, so the array is emitted only
                        // after the single order bean and the first history page are both present.
                        return Observable.just(bean)
                                .zipWith(
                                        loadChatHistory(userId,
                                                orderId,
                                                1,
                                                pageSize),
                                        new io.reactivex.functions.BiFunction<OrderInfoBean, List<ChattingContent>, Object[]>() {
                                            @Override
                                            public Object[] apply(OrderInfoBean orderInfoBean, List<ChattingContent> chattingContents) throws Exception {
                                                // The element order is the contract for anything
                                                // unpacking this array: index 0 is the OrderInfoBean
                                                // and index 1 is the message list.
                                                return new Object[]{orderInfoBean, chattingContents};
                                            }
                                        });
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<List<ChattingContent>> loadChatHistory(String userId,
                                                    String orderId,
                                                    int index,
                                                    int pageSize) {
        return HttpManager.getApiService().getChatHistory(userId, orderId, index, pageSize)
                .map(new Function<ChatHistoryBean, List<ChattingContent>>() {
                    @Override
                    public List<ChattingContent> apply(ChatHistoryBean chatHistoryBean) throws Exception {
                        List<ChatHistoryBean.DataBean.RecordsBean> list;
                        // A null response, null data or null records yields an empty list rather
                        // than an error, so an order with no history still emits exactly once.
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
                            // Record fields map one-to-one onto ChattingContent, and every history
                            // entry gets 0 in the last slot, which ChatPresenter.createMessage
                            // fills with its unread status. For example, three records give a
                            // three-element list in the same order.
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
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
