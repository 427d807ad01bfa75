/*
 * Callbacks the comment presenter uses to prompt for a comment and to report the result and end of
 * its confirm and evaluate requests.
 */
package prinonia.nc.chat.ui.chat2;

import com.core.bean.OrderInfoBean;

import prinonia.nc.chat.ui.ChatView;

public interface CommentView extends ChatView {

    public void showPendingComment(OrderInfoBean.DataBean orderInfo);

    public void onOrderConfirmed(OrderInfoBean.DataBean orderInfo);

    public void onOrderEvaluated(OrderInfoBean.DataBean orderInfo);

    void onConfirmFinished();

    void onEvaluateFinished();

}
