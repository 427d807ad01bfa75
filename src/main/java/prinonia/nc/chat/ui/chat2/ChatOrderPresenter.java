/*
 * Drives the order chat screen by reading the four-slot array from ChatOrderLoader and telling the
 * view whether the order is received or pending. It runs three one-shot requests: ending the order
 * early, sending a reply, and a refresh that receives the order if needed. Each request keeps its
 * Disposable in a field that doubles as an in-flight guard: a method starts only when its field is
 * null and order info is loaded, and onFinished clears the field. setupViews disposes all three
 * before handing off to the parent.
 */
package prinonia.nc.chat.ui.chat2;

import android.content.Context;

import io.reactivex.Observable;

import com.common.BaseResultObserver;
import com.common.ErrorHandlingObserver;
import com.core.bean.BaseBean;
import com.core.bean.OrderInfoBean;
import com.core.bean.ServiceOrderInfo;

import prinonia.nc.chat.data.ChattingContent;
import prinonia.nc.chat.ui.ChatPresenter;

import java.util.List;

public class ChatOrderPresenter extends ChatPresenter {

    /**
     * Non-null while an endOrderEarly request started by cancelHistoryLoad is running.
     */
    private io.reactivex.disposables.Disposable confirmDisposable;
    /**
     * Non-null while a reply sent by loadHistory is running.
     */
    private io.reactivex.disposables.Disposable evaluateDisposable;
    /**
     * Non-null while a refresh started by refreshChatData is running.
     */
    private io.reactivex.disposables.Disposable refreshDisposable;

    @Override
    protected ChattingDataLoader createModel() {
        return newLoader();
    }

    public ChatOrderPresenter(Context context, String masterId, String orderId, ChatOrderView view) {
        super(context, masterId, orderId, view);
    }

    /**
     * Indices 0, 2 and 3 follow the ChatOrderLoader layout, where slot 1 holds the received flag
     * rather than data.
     */
    @Override
    protected OrderInfoBean parseOrderInfo(Object[] res) {
        return (OrderInfoBean) res[0];
    }

    @Override
    protected ServiceOrderInfo parseServiceOrder(Object[] res) {
        return (ServiceOrderInfo) res[2];
    }

    @Override
    protected List<ChattingContent> parseHistory(Object[] res) {
        return (List<ChattingContent>) res[3];
    }

    /**
     * Reads the flag from slot 1 after the parent has handled the array. True shows the received
     * state and false the pending state, and only the pending branch checks orderInfo for null
     * first.
     */
    @Override
    public void onDataLoaded(Object[] res) {
        super.onDataLoaded(res);
        boolean handling = (boolean) res[1];
        if (view != null) {
            if (handling) {
                ((ChatOrderView)view).showReceivedOrder(orderInfo);
            } else {
                if (orderInfo != null) {
                    ((ChatOrderView)view).showPendingOrder(orderInfo);
                }
            }
        }
    }

    /**
     * Sends the endOrderEarly request for the loaded order using the auth token. Returns true when
     * a request starts, and false while one is running or before order info has been loaded.
     */
    public boolean cancelHistoryLoad() {
        if (confirmDisposable == null && orderInfo != null) {
            ((ChatOrderLoader)getModel()).fetchOrderInfo(userRegister.getAuthToken(), orderInfo.orderid).subscribe(new BaseResultObserver<BaseBean>() {

                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    confirmDisposable = d;
                }

                @Override
                public void onSuccess(BaseBean baseBean) {
                    super.onSuccess(baseBean);
                    // Marks the order locally with isureorder 1 so the view can update without a
                    // reload.
                    orderInfo.isureorder = 1;
                    if (view != null) {
                        ((ChatOrderView)view).onOrderConfirmed(orderInfo);
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    confirmDisposable = null;
                    if (view != null) {
                        ((ChatOrderView)view).onConfirmFinished();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Sends chatMessage as a reply on the current order, using the loaded order's typeid. Returns
     * false while a reply is running or before order info exists.
     */
    public boolean loadHistory(String chatMessage) {
        if (evaluateDisposable == null && orderInfo != null) {
            ((ChatOrderLoader)getModel()).sendChatMessage(userRegister.getAuthToken(), getOrderId(), orderInfo.typeid, chatMessage).subscribe(new BaseResultObserver<BaseBean>() {

                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    evaluateDisposable = d;
                }

                @Override
                public void onSuccess(BaseBean baseBean) {
                    super.onSuccess(baseBean);
                    // Records evaluation 2 locally before telling the view.
                    orderInfo.evaluation = 2;
                    if (view != null) {
                        ((ChatOrderView)view).onOrderEvaluated(orderInfo);
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    evaluateDisposable = null;
                    if (view != null) {
                        ((ChatOrderView)view).onEvaluateFinished();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Re-runs loadChatData2, which may send the receive request, and feeds its array through
     * onDataLoaded like a normal load. The third argument is userRegister.getType(), used as the
     * page size.
     */
    protected boolean refreshChatData() {
        if (refreshDisposable == null && orderInfo != null) {
            ((ChatOrderLoader)getModel()).loadChatData2(userRegister.getAuthToken(), getOrderId(), userRegister.getType()).subscribe(new ErrorHandlingObserver<Object[]>(){

                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    refreshDisposable = d;
                }

                @Override
                public void onNext(Object[] objects) {
                    onDataLoaded(objects);
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // Clearing the field here lets the next call start a new refresh.
                    refreshDisposable = null;
                    if (view != null) {
                        ((ChatOrderView)view).hideLoading();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Disposes any running request before the parent setup so their callbacks no longer reach the
     * view; nulling each field re-arms its guard.
     */
    @Override
    public void setupViews() {
        if (confirmDisposable != null) {
            confirmDisposable.dispose();
            confirmDisposable = null;
        }
        if (evaluateDisposable != null) {
            evaluateDisposable.dispose();
            evaluateDisposable = null;
        }
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
        super.setupViews();
    }

    /**
     * Initial and paged loads use loadChatData, which never sends the receive request.
     */
    @Override
    protected Observable<Object[]> fetchHistory(String masterId, String orderId, int pageSize) {
        return ((ChatOrderLoader)getModel()).loadChatData(masterId, orderId, pageSize);
    }

    /**
     * Overridable factory; the loader is built with Integer.MAX_VALUE as its chat role.
     */
    protected ChatOrderLoader newLoader() {
        return new ChatOrderLoader(Integer.MAX_VALUE);
    }

}
