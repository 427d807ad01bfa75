/*
 * Callbacks the order chat presenter uses to show a received or pending order and to report the
 * result and end of its confirm and evaluate requests.
 */
package prinonia.nc.chat.ui.chat2;

import com.core.bean.OrderInfoBean;

import prinonia.nc.chat.ui.ChatView;

public interface ChatOrderView extends ChatView {

    public void showReceivedOrder(OrderInfoBean.DataBean orderInfo);

    public void showPendingOrder(OrderInfoBean.DataBean orderInfo);

    public void onOrderConfirmed(OrderInfoBean.DataBean orderInfo);

    public void onOrderEvaluated(OrderInfoBean.DataBean orderInfo);

    void onConfirmFinished();

    void onEvaluateFinished();
}
