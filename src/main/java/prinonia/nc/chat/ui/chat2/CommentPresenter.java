/*
 * Drives the comment screen by unpacking the loaded array and showing a pending-comment prompt for
 * orders not yet received. It also confirms that the order has ended and submits an evaluation.
 * The two requests use their Disposable fields as in-flight guards, set in onSubscribe and cleared
 * in onFinished, and setupViews disposes them before the parent setup. Successful requests update
 * the shared orderInfo fields before notifying the view.
 */
package prinonia.nc.chat.ui.chat2;

import android.content.Context;

import io.reactivex.Observable;

import com.common.BaseResultObserver;
import com.core.bean.BaseBean;
import com.core.bean.CommentResultBean;
import com.core.bean.OrderInfoBean;
import com.core.bean.ServiceOrderInfo;

import prinonia.nc.chat.data.ChattingContent;
import prinonia.nc.chat.ui.ChatPresenter;

import java.util.List;

public class CommentPresenter extends ChatPresenter {

    private io.reactivex.disposables.Disposable confirmDisposable;
    private io.reactivex.disposables.Disposable evaluateDisposable;

    /**
     * Delegates to cancelHistoryLoad, which builds the CommentLoader that getModel() is later cast
     * to.
     */
    @Override
    protected ChattingDataLoader createModel() {
        return cancelHistoryLoad();
    }

    public CommentPresenter(Context context, String masterId, String orderId, CommentView view) {
        super(context, masterId, orderId, view);
    }

    /**
     * Unlike ChatOrderPresenter there is no flag slot, so the data sits at indices 0, 1 and 2.
     */
    @Override
    protected OrderInfoBean parseOrderInfo(Object[] res) {
        return (OrderInfoBean) res[0];
    }

    @Override
    protected ServiceOrderInfo parseServiceOrder(Object[] res) {
        return (ServiceOrderInfo) res[1];
    }

    @Override
    protected List<ChattingContent> parseHistory(Object[] res) {
        return (List<ChattingContent>) res[2];
    }

    @Override
    protected Observable<Object[]> fetchHistory(String masterId, String orderId, int pageSize) {
        return ((CommentLoader)getModel()).loadComments(masterId, orderId, pageSize);
    }

    /**
     * Shows the pending prompt only when order info is loaded, its isreceive is 0 and a view is
     * attached.
     */
    @Override
    public void onDataLoaded(Object[] res) {
        super.onDataLoaded(res);
        if (orderInfo != null && orderInfo.isreceive == 0 && view != null) {
            ((CommentView)view).showPendingComment(orderInfo);
        }
    }

    /**
     * Builds a new CommentLoader with Integer.MAX_VALUE as its chat role; called from createModel.
     */
    protected CommentLoader cancelHistoryLoad() {
        return new CommentLoader(Integer.MAX_VALUE);
    }

    /**
     * Sends confirmUserEndOrder for the loaded order with the auth token. Returns true when a
     * request starts, and false while one is running or before order info exists.
     */
    public boolean confirmOrder() {
        if (confirmDisposable == null && orderInfo != null) {
            ((CommentLoader)getModel()).fetchOrderStatus(userRegister.getAuthToken(), orderInfo.orderid).subscribe(new BaseResultObserver<BaseBean>(){

                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    confirmDisposable = d;
                }

                @Override
                public void onSuccess(BaseBean baseBean) {
                    super.onSuccess(baseBean);
                    // Sets isureorder to 2, where the early end in ChatOrderPresenter sets 1.
                    orderInfo.isureorder = 2;
                    if (view != null) {
                        ((CommentView)view).onOrderConfirmed(orderInfo);
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    confirmDisposable = null;
                    if (view != null) {
                        ((CommentView)view).onConfirmFinished();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Submits content as an evaluation of the loaded order, sending its typename as the remark
     * name and "5" for the device, effect and pay fields. Returns false while a submission is
     * running or before order info exists.
     */
    public boolean loadHistory(String content) {
        if (evaluateDisposable == null && orderInfo != null) {
            ((CommentLoader)getModel()).submitComment(userRegister.getAuthToken(), orderInfo.masterid, orderInfo.orderid, orderInfo.typeid, orderInfo.typename, content, "5", "5", "5").subscribe(new BaseResultObserver<CommentResultBean>(){

                @Override
                public void onSuccess(CommentResultBean commentResultBean) {
                    super.onSuccess(commentResultBean);
                    // Records evaluation 1 locally, where a reply in ChatOrderPresenter records 2.
                    orderInfo.evaluation = 1;
                    if (view != null) {
                        ((CommentView)view).onOrderEvaluated(orderInfo);
                    }
                }

                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    evaluateDisposable = d;
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    evaluateDisposable = null;
                    if (view != null) {
                        ((CommentView)view).onEvaluateFinished();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Disposes both running requests before the parent setup and nulls the fields so later calls
     * are not blocked.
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
        super.setupViews();
    }

}
