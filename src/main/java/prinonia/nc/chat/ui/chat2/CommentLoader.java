/*
 * Supplies the comment screen's requests: the inherited chat-data load, the end-order confirmation
 * and evaluation submission, each subscribed on the IO scheduler and delivered on the Android main
 * thread.
 */
package prinonia.nc.chat.ui.chat2;

import io.reactivex.Observable;

import com.core.api.HttpManager;
import com.core.bean.BaseBean;
import com.core.bean.CommentResultBean;

public class CommentLoader extends ChattingDataLoader {

    public CommentLoader(int chatRole) {
        super(chatRole);
    }

    /**
     * Adds only threading to the inherited loadChatData; CommentPresenter reads its array as three
     * slots.
     */
    public Observable<Object[]> loadComments(String masterId, String orderId, int pageSize) {
        return loadChatData(masterId, orderId, pageSize)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Wraps the API's confirmUserEndOrder request.
     */
    public Observable<BaseBean> fetchOrderStatus(String masterId, String orderId) {
        return HttpManager.getApiService().confirmUserEndOrder(masterId, orderId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Passes all nine arguments to addEvaluate in the same order.
     */
    public Observable<CommentResultBean> submitComment(String masterId, String companyid, String orderid, String typeid, String remarkname, String content, String device, String effect, String pay) {
        return HttpManager.getApiService().addEvaluate(masterId, companyid, orderid, typeid, remarkname, content, device, effect, pay)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

}
