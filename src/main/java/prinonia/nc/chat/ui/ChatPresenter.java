/*
 * Abstract presenter that owns a chat screen's state: the loaded order, the optional service order
 * and the in-memory message list, and it reports every change to a nullable ChatView. reload
 * clears that state and runs the subclass's fetchHistory; onDataLoaded then splits the array
 * result through the subclass parse methods. Local sends and resends go through insertMessage and
 * updateMessage, which act only while isSendable holds, meaning an order is loaded and no history
 * request is in flight. historySubscription and serviceSubscription double as busy flags.
 * setupViews disposes both of them and also drops the view.
 */
package prinonia.nc.chat.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Observable;

import com.chat.sdk.impl.custom.MyMessageResult;
import com.common.BaseResultObserver;
import com.common.ErrorHandlingObserver;
import com.common.FragmentLifecycle;
import com.common.app.UserInfoRegister;
import com.core.bean.BaseBean;
import com.core.bean.OrderInfoBean;
import com.core.bean.ServiceOrderInfo;

import prinonia.nc.chat.data.ChattingContent;
import prinonia.nc.chat.ui.chat2.ChattingDataLoader;

import java.util.ArrayList;
import java.util.List;

public abstract class ChatPresenter<M extends ChattingDataLoader, V extends ChatView> implements FragmentLifecycle {

    /* K V */
    private static final String KEY_SAVED_ORDER_INFO = "saved_order_info";

    /* Max Count */
    public static final int MAX_COUNT = Integer.MAX_VALUE;

    /**
     * Built from the application context. It supplies the auth token and the user type that
     * loadHistory passes to fetchHistory.
     */
    protected final UserInfoRegister userRegister;

    /* View */
    protected V view;
    /**
     * Null until a history load yields an order, and null again after reload clears it. It can
     * also be restored from the saved bundle in onInitData.
     */
    @Nullable
    protected OrderInfoBean.DataBean orderInfo;
    /**
     * Written only in onDataLoaded, from the subclass's parseServiceOrder result.
     */
    @Nullable
    ServiceOrderInfo.DataBean serviceOrderInfo;

    /* Model */
    final M model;

    /* Message context */
    public final List<ChattingContent> messages;

    private String orderId;
    private final String userId;

    /**
     * Set in onSubscribe and cleared when the load finishes or is cancelled. While it is non-null,
     * isSendable returns false, so no message can be added during a load.
     */
    private io.reactivex.disposables.Disposable historySubscription;
    /* service order subscription */
    private io.reactivex.disposables.Disposable serviceSubscription;

    public ChatPresenter(Context context, String orderId, String userId, V view) {
        this.orderId = orderId;
        this.userId = userId;

        this.view = view;
        //noinspection ConstantConditions
        this.userRegister = new UserInfoRegister(context.getApplicationContext());
        // createModel is called from this constructor, before any subclass constructor body runs,
        // so implementations must not depend on subclass fields.
        this.model = createModel();
        this.messages = new ArrayList<>();
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the order that onRestoreData stored, so a later reload for the same order
            // id is skipped instead of refetched.
            orderInfo = savedInstanceState.getParcelable(KEY_SAVED_ORDER_INFO);
        }
    }

    @Override
    public void onSaveData(Bundle savedInstanceState) {
        // Relies on reload's same-order check, so this refetches only when the order id has
        // changed since the last load.
        reload();
    }

    @Override
    public void onRestoreData(Bundle savedInstanceState) {
        // Writes orderInfo under KEY_SAVED_ORDER_INFO, the same key that onInitData reads back.
        savedInstanceState.putParcelable(KEY_SAVED_ORDER_INFO, orderInfo);
    }

    public void reload() {
        final String orderId = this.orderId;
        // Same-order check: with orderInfo.orderid "A" and orderId "A" nothing happens; after
        // setOrderId("B"), the state is cleared and order B is fetched.
        if (orderInfo != null && orderInfo.orderid.equals(orderId)) return;

        orderInfo = null;
        messages.clear();

        // Any earlier request is disposed before the new one starts, so a late response for the
        // old order cannot append to the freshly cleared list.
        cancelHistoryLoad();
        if (view != null)
            view.onClearMessages();
        loadHistory(orderId);
    }

    /**
     * Load history content
     *
     * @param orderId Order id
     */
    private void loadHistory(final String orderId) {
        if (view != null)
            view.showLoading();

        fetchHistory(userRegister.getAuthToken(),
                orderId,
                userRegister.getType()
        )
                .subscribe(new ErrorHandlingObserver<Object[]>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Stored as soon as the request is subscribed, before any data arrives, so
                        // isSendable reports false for the whole load.
                        historySubscription = d;
                    }

                    @Override
                    public void onNext(Object[] o) {
                        onLoaded((Object[]) o);
                    }

                    public void onLoaded(Object[] result) {
                        onDataLoaded(result);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Clearing the field here is what lets isSendable become true again once
                        // the loaded order is in place.
                        historySubscription = null;

                        if (view != null) {
                            view.hideLoading();
                        }
                    }
                });
    }

    /**
     * Apply the loaded order info and history
     *
     * @param objects Loaded result
     */
    public void onDataLoaded(Object[] objects) {
        final OrderInfoBean info = parseOrderInfo(objects);
        // A null parse result leaves orderInfo null, which keeps isSendable false and makes both
        // other-user getters return null.
        orderInfo = (info != null ? info.data : null);

        final ServiceOrderInfo serviceInfo = parseServiceOrder(objects);
        serviceOrderInfo = (serviceInfo != null ? serviceInfo.data : null);

        List<ChattingContent> history = parseHistory(objects);
        // Appends to whatever is already in the list; reload clears the list first, so after a
        // reload it holds only this load's history.
        messages.addAll(history);

        if (view != null)
            view.onOrderLoaded(orderInfo, serviceOrderInfo, messages);
    }

    /*** Get/set methods *****/

    public OrderInfoBean.DataBean getOrderInfo() {
        return orderInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUserId() {
        return userId;
    }

    @Nullable
    public String getOtherUserId() {
        // When the current user is the order's master, the other party is orderInfo.userid;
        // otherwise it is orderInfo.masterid.
        return this.orderInfo == null ? null :
                (userId.equals(orderInfo.masterid) ? orderInfo.userid : orderInfo.masterid);
    }

    @Nullable
    public String getOtherUserName() {
        // For the master, the name joins typename and usernick with a hyphen, so "T" and "N" give
        // "T-N"; for anyone else it is mastername.
        return this.orderInfo == null ? null :
                (userId.equals(orderInfo.masterid)
                        ? orderInfo.typename + "-" + orderInfo.usernick : orderInfo.mastername);
    }

    public UserInfoRegister getUserRegister() {
        return userRegister;
    }

    public M getModel() {
        return model;
    }

    /**
     * Add a message with the given status
     *
     * @param result A not null result
     * @param unread Unread status
     */
    public ChattingContent addMessageAt(MyMessageResult result, int unread) {
        // Inserts at index 0 and reports a one-item add at position 0 through onMessageAdded. When
        // not sendable it returns null and notifies nothing.
        ChattingContent content = insertMessage(result, unread);
        if (content != null && view != null) {
            view.onMessageAdded(0, 1, content);
        }

        return content;
    }

    /**
     * Add message at the first
     *
     * @param result A not null result
     */
    public ChattingContent addMessage(MyMessageResult result) {
        // Same as addMessageAt, but always with unread 0, and the change is reported through
        // onMessageInserted instead.
        ChattingContent content = insertMessage(result, 0);
        if (content != null && view != null) {
            view.onMessageInserted(0, 1, content);
        }

        return content;
    }

    /**
     * Insert a message
     *
     * @param result A not null result
     * @param unread Unread status
     * @return Chatting content
     */
    private ChattingContent insertMessage(MyMessageResult result, int unread) {
        ChattingContent content = null;
        if (isSendable()) {
            // Create chatting content
            content = createMessage(result, unread);
            // Local messages go to index 0, ahead of every entry loaded from history.
            messages.add(0, content);
        }

        return content;
    }

    /**
     * Update a chatting message
     *
     * @param content The content to be updated
     * @param result  A not null result
     * @param unread  Unread status
     * @return Whether the update is finished
     */
    public boolean updateMessage(@NonNull ChattingContent content, @NonNull MyMessageResult result, int unread) {
        boolean updated = false;
        if (isSendable()) {
            // Mutates the given instance in place and sends no view callback, so the caller has to
            // refresh the view itself. Returns false without changes when not sendable.
            content.contentBean = result.content;
            content.unread = unread;
            updated = true;
        }

        return updated;
    }


    /**
     * Resend a message
     *
     * @param prevContent The previous chatting content
     * @param result      A not null result
     * @param unread      Unread status
     * @return New chatting content
     */
    public ChattingContent resendMessage(@NonNull ChattingContent prevContent, @NonNull MyMessageResult result, int unread) {
        ChattingContent content = null;
        if (isSendable()) {
            // indexOf compares with equals. If the entry is not in the list, nothing is removed or
            // added and null is returned.
            final int startPosition = messages.indexOf(prevContent);
            if (startPosition >= 0) {
                // First remove the previous
                messages.remove(startPosition);
                // Removal is reported before the new message is added: with the old entry at
                // position 3, the view first drops position 3 and then receives an add at position
                // 0.
                if (view != null) view.onMessageRemoved(startPosition, prevContent);
                content = addMessageAt(result, unread);
            }
        }
        return content;
    }

    public boolean isSendable() {
        return orderInfo != null && historySubscription == null;
    }

    public List<ChattingContent> getMessages() {
        return messages;
    }

    /**
     * Create a message
     *
     * @param result A not null result
     * @param unread Unread status
     * @return New chatting content
     */
    private ChattingContent createMessage(MyMessageResult result, int unread) {
        ChattingContent content = new ChattingContent(
                result.senderid,
                result.type,
                result.content,
                result.noticetype,
                unread
        );

        return content;
    }

    /**
     * 订单信息
     *
     * @return Whether a request was started
     */
    public final boolean loadServiceOrder() {
        boolean loading = false;
        if (serviceSubscription == null && orderInfo != null) {
            // serviceSubscription acts as a guard so that only one request runs at a time. Returns
            // false, starting nothing, when a request is already running or no order is loaded.
            model.loadServiceOrderInfo(orderInfo.orderid)
                    .subscribe(new BaseResultObserver() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                            serviceSubscription = d;
                        }

                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            // The result is cast to ServiceOrderInfo, so the model's request has
                            // to produce that type.
                            onBeanReceived((ServiceOrderInfo) baseBean);
                        }

                        public void onBeanReceived(ServiceOrderInfo info) {
                            super.onSuccess(info);
                            if (view != null) {
                                view.onServiceOrderLoaded(info.data);
                            }
                        }

                        @Override
                        public void onFinished() {
                            if (view != null)
                                view.onServiceOrderFinished();
                            // Cleared after the view is notified, which lets a later
                            // loadServiceOrder call start a new request.
                            serviceSubscription = null;
                            super.onFinished();
                        }
                    });
            loading = true;
        }
        return loading;
    }

    /* Parsers */
    protected abstract Observable<Object[]> fetchHistory(String authToken, String orderId, int userType);

    /**
     * 订单详情 请求结果
     *
     * @param objects Loaded result
     * @return {@link OrderInfoBean} object
     */
    protected abstract OrderInfoBean parseOrderInfo(Object[] objects);

    /**
     * 收费订单信息查询 请求结果
     *
     * @param objects Loaded result
     * @return {@link ServiceOrderInfo} object
     */
    protected abstract ServiceOrderInfo parseServiceOrder(Object[] objects);

    /**
     * Parse chat content list
     *
     * @param objects A object array
     * @return Chat content list
     */
    protected abstract List<ChattingContent> parseHistory(Object[] objects);

    /**
     * Create a model instance
     *
     * @return A model instance
     */
    protected abstract M createModel();

    /**
     * Cancel history load
     */
    private void cancelHistoryLoad() {
        // A disposed observer gets no further events, so onFinished will not run; the field is
        // cleared here instead so isSendable can become true again.
        if (historySubscription != null) {
            historySubscription.dispose();
            historySubscription = null;
        }
    }

    @Override
    public void setupViews() {
        // Drops the view first so no callback reaches it, then disposes both requests and clears
        // their fields, since their onFinished handlers will not run.
        this.view = null;
        cancelHistoryLoad();
        if (serviceSubscription != null) {
            serviceSubscription.dispose();
            serviceSubscription = null;
        }
    }
}
