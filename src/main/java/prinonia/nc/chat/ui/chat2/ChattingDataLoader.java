/*
 * Fetches order and chat-history data through the API service from HttpManager and exposes it as
 * observables for the chat screens. loadChatData zips three requests into one Object[]: order
 * info, service order info and the first page of history. The history request maps raw records to
 * ChattingContent and keeps only records visible to the given role. Only loadServiceOrderInfo
 * applies schedulers (subscribe on IO, observe on the main thread); the other methods leave
 * threading to the caller.
 */
package prinonia.nc.chat.ui.chat2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import com.core.api.HttpManager;
import com.core.bean.ChatHistoryBean;
import com.core.bean.OrderInfoBean;
import com.core.bean.ServiceOrderInfo;

import prinonia.nc.chat.data.ChattingContent;

import java.util.ArrayList;
import java.util.List;

public class ChattingDataLoader {
	protected final int chatRole;

	public ChattingDataLoader(int chatRole) {
		this.chatRole = chatRole;
	}

	Observable<OrderInfoBean> getOrderInfo(String orderId) {
		return HttpManager.getApiService().getOrderInfoById(orderId);
	}

	Observable<ServiceOrderInfo> getServiceOrderInfo(String orderId) {
		return HttpManager.getApiService().getOrderById(orderId);
	}

	public Observable<ServiceOrderInfo> loadServiceOrderInfo(String orderId) {
		return getServiceOrderInfo(orderId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * The array holds the OrderInfoBean at index 0, the ServiceOrderInfo at 1 and the message list
	 * at 2. zip emits only after all three sources emit, and an error from any one errors the
	 * result. History is requested as page 1, with the chatRole field as the page size; the role
	 * parameter only drives the visibility filter.
	 */
	Observable<Object[]> loadChatData(String userId, String orderId, int role) {
		return Observable.zip(getOrderInfo(orderId), getServiceOrderInfo(orderId),
				loadChatHistory(userId, orderId, role, 1, chatRole),
				new Function3<OrderInfoBean, ServiceOrderInfo, List<ChattingContent>, Object[]>() {
					@Override
					public Object[] apply(OrderInfoBean orderInfoBean, ServiceOrderInfo serviceOrderInfo,
					                      List<ChattingContent> chattingContents) throws Exception {
						return new Object[]{orderInfoBean, serviceOrderInfo, chattingContents};
					}
				});
	}

	Observable<List<ChattingContent>> loadChatHistory(final String userId,
	                                                  String orderId,
	                                                  final int role, int currentPage, int pageSize) {
		return HttpManager.getApiService().getChatHistory(userId, orderId, currentPage, pageSize)
				.map(new Function<ChatHistoryBean, List<ChattingContent>>() {
					@Override
					public List<ChattingContent> apply(ChatHistoryBean chatHistoryBean) throws Exception {
						List<ChatHistoryBean.DataBean.RecordsBean> historyList;
						// A null response, data or records field gives an empty message list
						// instead of an exception.
						if (chatHistoryBean != null && chatHistoryBean.data != null && chatHistoryBean.data.records != null) {
							historyList = chatHistoryBean.data.records;
						} else {
							historyList = new ArrayList<>();
						}
						List<ChattingContent> messageList = new ArrayList<>(historyList.size());
						for (int i = 0; i < historyList.size(); i++) {
							ChatHistoryBean.DataBean.RecordsBean item = historyList.get(i);
							// keep records shown to both sides or to the side matching this role
							int showType = role == 0 ? 1 : 2;
							// Example: with role 0 the wanted showType is 1, so records with
							// showtype 0, 1 and 2 keep the first two; any nonzero role keeps 0 and
							// 2.
							if (item.showtype == 0
									|| item.showtype == showType) {
								// The fifth constructor argument is passed as 0 for every record.
								ChattingContent chattingContent = new ChattingContent(item.senderid,
										item.type, item.content, item.noticetype, 0);
								messageList.add(chattingContent);
							}
						}
						return messageList;
					}
				});
	}

}
