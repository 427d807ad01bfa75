package prinonia.nc.chat.ui;

import com.core.bean.OrderInfoBean;
import com.core.bean.ServiceOrderInfo;

import prinonia.nc.chat.data.ChattingContent;

import java.util.List;

/**
 * 聊天接口
 */
public interface ChatView {

    /**
     * show loading
     */
    void showLoading();

    /**
     * hide loading
     */
    void hideLoading();

    /**
     * clear messages
     */
    void onClearMessages();

    /**
     * On a message was added with a given status
     *
     * @param startPosition Starting position
     * @param itemCount     Item count
     * @param content       Chatting content
     */
    void onMessageAdded(int startPosition, int itemCount, ChattingContent content);

    /**
     * On a new message was inserted
     *
     * @param startPosition Starting position
     * @param itemCount     Item count
     * @param content       Chatting content
     */
    void onMessageInserted(int startPosition, int itemCount, ChattingContent content);

    /**
     * On message was removed
     *
     * @param startPosition Starting position
     * @param content       Chatting content
     */
    void onMessageRemoved(int startPosition, ChattingContent content);

    /**
     * loaded order info.
     *
     * @param orderInfo        Order info
     * @param serviceOrderInfo Service order info
     * @param history          Chat history
     */
    void onOrderLoaded(OrderInfoBean.DataBean orderInfo, ServiceOrderInfo.DataBean serviceOrderInfo, List<ChattingContent> history);

    /**
     * On service order info loaded
     *
     * @param info Service order info
     */
    void onServiceOrderLoaded(ServiceOrderInfo.DataBean info);

    /**
     * On service order request finished
     */
    void onServiceOrderFinished();
}
