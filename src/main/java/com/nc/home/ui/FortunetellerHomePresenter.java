/*
 * Drives the fortune-teller home screen by subscribing to the model's Observables and pushing the
 * results into separately registered view callbacks: the home view, a private-chat view, a
 * new-order callback and a master-order view. Each request keeps its Disposable in a field while
 * it runs. Several calls check that field before starting or cancel the previous request, so only
 * one request of each kind is live. Results arrive as Object arrays whose slot order is fixed by
 * the model, and the handlers cast each slot to its bean type. Callers must register a callback
 * before starting the request that reports to it. disposeAll, releaseNewOrder and detachView
 * cancel the pending requests.
 */
package com.nc.home.ui;

import android.content.Context;

import com.common.BaseResultObserver;
import com.common.ErrorHandlingObserver;
import com.core.bean.BannerBean;
import com.core.bean.BaseBean;
import com.core.bean.CheckUserInfo;
import com.core.bean.MasterAssignedOrderBean;
import com.core.bean.MasterOrderListBean;
import com.core.bean.MoneyBean;
import com.core.bean.NewOrderBean;
import com.core.bean.OrderChatListBean;
import com.core.bean.PrivateChatCountsBean;
import com.core.bean.UnreadMsgBean;
import com.core.bean.UpdateChatReadStatusBean;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class FortunetellerHomePresenter extends HomePresenter<FortunetellerHomeModel, FortunetellerHomeView> {
    /**
     * Each field holds the subscription of the request of that kind that is in flight; most are
     * reset to null when the request finishes or is cancelled.
     */
    private Disposable chatListDisposable, acceptDisposable, moneyDisposable, newOrderDisposable;
    Disposable chatReadDisposable;
    public FortunetellerHomePresenter(Context context, FortunetellerHomeModel model, boolean onTouchBottomLoad) {
        super(context, model, onTouchBottomLoad);
    }

    public FortunetellerHomePresenter(Context context, FortunetellerHomeModel model, boolean onTouchBottomLoad, CheckUserInfo.Data userInfo) {
        super(context, model, onTouchBottomLoad, userInfo);
    }

    private PrivateChatView chatCallback;

    public void setChatCallback(PrivateChatView t) {
        chatCallback = t;
    }

    public void loginWithSavedCredentials() {
        String userId = UserSession.getAuthToken();
        // The emitted array is read positionally: slots 0 and 1 are chat list beans and slot 2 is
        // the unread-count bean, so the model must keep that order.
        model.getChatLists(userId).subscribe(new ErrorHandlingObserver<Object []>() {
            @Override
            public void onSubscribe(Disposable d) {
                chatListDisposable = d;
            }

            @Override
            public void onNext(Object[] t) {
                handleChatData((Object [])t);
            }

            private void handleChatData(Object [] os) {
                if (chatCallback != null) {
                    // Only the data lists of the two chat beans are passed on, as a two-element
                    // array in the same order as the emitted slots.
                    List<?> [] chatLists = {((OrderChatListBean)os[0]).data, ((OrderChatListBean)os[1]).data};
                    chatCallback.showPrivateChatCounts(chatLists, (PrivateChatCountsBean)os[2]);
                }
            }

            @Override
            public void onErrorHandled(Exception ex) {
                super.onErrorHandled(ex);
                if (chatCallback != null) {
                    chatCallback.onPrivateChatError();
                }
            }

            // This runs after the error path as well, so the chat view is told the load ended
            // whether or not data arrived.
            @Override
            public void onFinished() {
                super.onFinished();
                if (chatCallback != null) {
                    chatCallback.onPrivateChatLoadFailed();
                }
            }

        });
    }

    /**
     * Stays true from subscription until cancelTagRequest clears the field; the chat-list observer
     * itself never resets it.
     */
    public boolean cancelCheck() {
        return chatListDisposable != null;
    }

    public void cancelTagRequest() {
        if (chatListDisposable != null) {
            chatListDisposable.dispose();
            chatListDisposable = null;
        }
    }

    @Override
    public Observable<BaseHomeModel.IndexedValue> requestContent(String userId) {
        return model.loadTagMasters(userId);
    }


    /**
     * Marks one chat as read for the logged-in user; the result is not forwarded to any view, and
     * the subscription is held only until it finishes.
     */
    public void markChatRead(String chatId){
        model.updateChatReadStatus(getUserInfoRegister().getAuthToken(),chatId).subscribe(new BaseResultObserver<UpdateChatReadStatusBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                chatReadDisposable=d;
            }

            @Override
            public void onFinished() {
                super.onFinished();
                chatReadDisposable=null;
            }
        });
    }

    @Override
    public void showIndexedValue(BaseHomeModel.IndexedValue indexedValue) {
        // Skipped entirely when no home view is attached, so a late result after detach is
        // dropped.
        if (avatarView != null) {
            // Expects the seven-slot array from requestContent in this order: user info, balance,
            // interpret counts, chat counts, unread chat counts, unread-notice flag, banners.
            Object [] os = (Object [])indexedValue.value;
            CheckUserInfo userInfo = (CheckUserInfo)os[0];
            applyUserInfo(userInfo, true);
            MoneyBean moneyBean = (MoneyBean)os[1];
            BaseHomeModel.OrderCountData
                    interpretCountData = (BaseHomeModel.OrderCountData)os[2],
                    chatCountData = (BaseHomeModel.OrderCountData)os[3];
            PrivateChatCountsBean countsBean = (PrivateChatCountsBean)os[4];
            boolean hasNewNotify = ((UnreadMsgBean)os[5]).data;

            // The banner list may be null, and the view receives it unchanged in that case.
            List<BannerBean.DataBean> banners = ((BannerBean)os[6]).data == null ? null : ((BannerBean)os[6]).data;
            ((FortunetellerHomeView)avatarView).showHomeData(userInfo, moneyBean, interpretCountData, chatCountData, countsBean, hasNewNotify, banners);
        }
    }

    /**
     * Supplies the paged order-count request, e.g. pageNum 2 asks the model for the second page
     * for this user.
     */
    @Override
    protected Observable<BaseHomeModel.OrderCountData> requestQuestions(String userId, int pageNum) {
        return  model.loadOrderCounts(userId, pageNum);
    }

    // Starts a balance request only when content is pending and none is running yet
    public boolean cancelUpload() {
        // Returns false, and starts nothing, when no content is pending or when a balance request
        // is still in flight.
        boolean started = isContentPending() && moneyDisposable == null;
        if (started) {
            model.getMoneyWithSync(UserSession.getAuthToken()).subscribe(new BaseResultObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                    moneyDisposable = d;
                }

                @Override
                public void onSuccess(BaseBean baseBean) {
                    onBeanReceived((MoneyBean) baseBean);
                }

                // The base success handling runs first, then the home view is updated with the new
                // balance.
                public void onBeanReceived(MoneyBean moneyBean) {
                    super.onSuccess(moneyBean);
                    avatarView.showMoney(moneyBean);
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // Clearing the guard here lets the next cancelUpload call start a fresh
                    // balance request.
                    moneyDisposable = null;
                }
            });
        }
        return started;
    }

    @Override
    public void detachView() {
        // The balance request is cancelled before the base detach so its result cannot reach the
        // view being detached.
        if (moneyDisposable != null && !moneyDisposable.isDisposed()) {
            moneyDisposable.dispose();
            moneyDisposable = null;
        }
        super.detachView();
    }

    public void setNewOrderCallback(NewOrderCallback q) {
        newOrderCallback = q;
    }

    NewOrderCallback newOrderCallback;

    /**
     * Asks the model for a pending new order; the callback fires only when the response carries
     * order data.
     */
    public void cancelQuestions() {
        model.getNewOrder(UserSession.getAuthToken()).subscribe(new BaseResultObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                newOrderDisposable = d;
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                onBeanReceived((NewOrderBean)baseBean);
            }

            public void onBeanReceived(NewOrderBean newOrderBean) {
                super.onSuccess(newOrderBean);
                if (newOrderBean.data != null) {
                    // The callback set through setNewOrderCallback must be registered before this
                    // request completes.
                    newOrderCallback.onNewOrder(newOrderBean);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                newOrderDisposable = null;
            }
        });
    }

    /**
     * Drops the callback first and then cancels any pending new-order request, so disposal stops
     * delivery of that request's result.
     */
    public void releaseNewOrder() {
        newOrderCallback = null;
        if (newOrderDisposable != null && !newOrderDisposable.isDisposed()) {
            newOrderDisposable.dispose();
            newOrderDisposable = null;
        }
    }

    private MasterOrderView orderListener;
    /**
     * Hold the lists from the most recent successful poll; they stay null until the first one
     * arrives.
     */
    List<MasterOrderListBean.DataBean> masterOrders, assignedOrders;
    public void setOrderListener(MasterOrderView y){
        orderListener=y;
    }

    public List<MasterOrderListBean.DataBean> getMasterOrders(){
        return masterOrders;
    }
    public List<MasterOrderListBean.DataBean> getAssignedOrders(){
        return assignedOrders;
    }

    /**
     * Cancels the order poll, accept and reject requests before dropping the listener, so none of
     * them reports to it afterwards.
     */
    public void disposeAll(){
        cancelOrderList();
        cancelAcceptRequest();
        cancelRejectRequest();
        orderListener = null;
    }

    /**
     * True from subscription until cancelOrderList clears the field, either on a new loadOrderList
     * call or in disposeAll.
     */
    public boolean isOrderListLoading() {
        return orderListDisposable != null;
    }
    private void cancelOrderList() {
        if (orderListDisposable != null) {
            orderListDisposable.dispose();
            orderListDisposable = null;
        }
    }

    private Disposable orderListDisposable;

    public void loadOrderList(long interval){
        // Cancelling first ensures only one polling subscription exists, so restarting with a new
        // interval replaces the old poll rather than adding a second one.
        cancelOrderList();
        model.pollMasterOrders(interval,UserSession.getAuthToken()).subscribe(new ErrorHandlingObserver<Object []>() {
            @Override
            public void onSubscribe(Disposable d) {
                orderListDisposable = d;
            }

            @Override
            public void onNext(Object[] oo) {
                handleOrderLists((Object [])oo);
            }

            private void handleOrderLists(Object [] os){
                // The model can emit a Throwable in slot 0 instead of data; it is routed to
                // onError and the lists keep their previous values.
                if (os[0] instanceof Throwable) {
                    onError((Throwable) os[0]);
                    return;
                }
                // Slot 0 holds the master order list and slot 1 the assigned list; both caches are
                // replaced on every emission.
                masterOrders = ((MasterOrderListBean)os[0]).data;
                assignedOrders = ((MasterOrderListBean)os[1]).data;
                if (orderListener!=null){
                    orderListener.showOrderLists(masterOrders,assignedOrders);
                }
                // Called by hand after each emission so the listener gets a finished signal per
                // poll result, not only when the stream ends.
                onFinished();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (orderListener!=null){
                    orderListener.onOrderListFinished();
                }
            }
        });
    }


    private void cancelAcceptRequest(){
        if (acceptDisposable!=null){
            acceptDisposable.dispose();
            acceptDisposable=null;
        }
    }

    /**
     * Cancels any earlier accept request, so only the latest accept reaches the listener; oid and
     * obj are passed back unchanged so the listener can match the result to its item.
     */
    public void acceptOrder(String oid,final Object obj){
        cancelAcceptRequest();
        model.fetchAssignedOrder(UserSession.getAuthToken(),oid).subscribe(new BaseResultObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                acceptDisposable=d;
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                onBeanReceived((MasterAssignedOrderBean)baseBean);
            }

            public void onBeanReceived(MasterAssignedOrderBean assignedOrderBean) {
                super.onSuccess(assignedOrderBean);
                if (orderListener != null) {
                    orderListener.onOrderAccepted(assignedOrderBean,oid,obj);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                acceptDisposable=null;
                if (orderListener!=null){
                    orderListener.onAcceptFinished();
                }
            }
        });
    }

    private Disposable rejectDisposable;
    private void cancelRejectRequest(){
        if (rejectDisposable!=null){
            rejectDisposable.dispose();
            rejectDisposable=null;
        }
    }
    /**
     * Mirrors acceptOrder with its own subscription, so an accept and a reject can run at the same
     * time, but a second reject cancels the first.
     */
    public void rejectOrder(String oid, final Object obj){
        cancelRejectRequest();
        model.fetchAssignedOrderStatus(UserSession.getAuthToken(),oid).subscribe(new BaseResultObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                rejectDisposable=d;
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                onBeanReceived((MasterAssignedOrderBean)baseBean);
            }

            public void onBeanReceived(MasterAssignedOrderBean assignedOrderBean) {
                super.onSuccess(assignedOrderBean);
                if (orderListener != null) {
                    orderListener.onOrderRejected(assignedOrderBean, oid, obj);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                rejectDisposable=null;
                if (orderListener!=null){
                    orderListener.onRejectFinished();
                }
            }
        });
    }

}
