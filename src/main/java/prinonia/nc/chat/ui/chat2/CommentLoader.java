package prinonia.nc.chat.ui.chat2;

import b.a.x;

import com.core.api.HttpManager;
import com.core.bean.BaseBean;
import com.core.bean.CommentResultBean;

public class CommentLoader extends ChattingDataLoader {

    public CommentLoader(int chatRole) {
        super(chatRole);
    }

    public x<Object[]> loadComments(String masterId, String orderId, int pageSize) {
        return loadChatData(masterId, orderId, pageSize)
                .subscribeOn(b.a.m.a_2.b())
                .observeOn(b.a.a.b.a_2.a());
    }

    public x<BaseBean> fetchOrderStatus(String masterId, String orderId) {
        return HttpManager.getApiService().completeOrder(masterId, orderId)
                .subscribeOn(b.a.m.a_2.b())
                .observeOn(b.a.a.b.a_2.a());
    }

    public x<CommentResultBean> submitComment(String masterId, String companyid, String orderid, String typeid, String remarkname, String content, String device, String effect, String pay) {
        return HttpManager.getApiService().commentOrder(masterId, companyid, orderid, typeid, remarkname, content, device, effect, pay)
                .subscribeOn(b.a.m.a_2.b())
                .observeOn(b.a.a.b.a_2.a());
    }

}
