/*
 * Holds the state of one master sub-order's question-and-answer thread and drives a
 * QuickTestOrderView from it. loadOrderIfNeeded fetches the order and master details through
 * QuickTestRepository and rebuilds the answer list newest first. sendPraise and askQuestion let
 * the user rate the answer or ask one follow-up, each allowed only while its field on the order is
 * still unset. One requesting flag lets only one of those two requests run at a time, and both end
 * in endRequest. Every subscription goes into one CompositeDisposable; release drops the view and
 * clears it, after which setView can attach a view again.
 */
package com.nc.homesecondary.ui.quicktest.evaluation;

import android.content.Context;
import android.text.TextUtils;

import com.common.BaseResultObserver;
import com.common.ErrorHandlingObserver;
import com.common.app.UserInfoRegister;
import com.common.app.UserInfoStore;
import com.core.bean.MasterAnswerBean;
import com.core.bean.MasterDetailsBean;
import com.core.bean.PraiseBean;
import com.core.bean.QuickOrderInfo;
import com.core.bean.ServiceListBean;
import com.nc.homesecondary.R;
import com.nc.homesecondary.adapter.QuickAnswerAdapter;
import com.nc.homesecondary.ui.quicktest.QuickTestOrderView;
import com.nc.homesecondary.ui.quicktest.QuickTestRepository;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 快测解答: 加载大师订单的问答, 好评/差评(一次), 追问(一次)
 */
public class QuickOrderPresenter {
    private final QuickTestRepository repository = new QuickTestRepository();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final UserInfoStore userInfo;
    private final String orderId;

    private QuickTestOrderView view;
    private QuickOrderInfo.DataBean order;
    private ServiceListBean.DataBean serviceData;
    /**
     * Replaced whole by buildAnswers rather than edited, so a list obtained earlier through
     * getAnswerList keeps its old contents.
     */
    private List<QuickAnswerAdapter.AnswerItem> answers = new ArrayList<>();
    /**
     * Stops overlapping loads; reset in onFinished.
     */
    private boolean orderLoading;
    /**
     * Shared by sendPraise and askQuestion, so a praise in flight blocks a follow-up and the other
     * way round.
     */
    private boolean requesting;

    public QuickOrderPresenter(Context context, String orderId) {
        this.userInfo = new UserInfoRegister(context);
        this.orderId = orderId;
    }

    public void setView(QuickTestOrderView view) {
        this.view = view;
    }

    public QuickOrderInfo.DataBean getCurrentOrder() {
        return order;
    }

    public List<QuickAnswerAdapter.AnswerItem> getAnswerList() {
        return answers;
    }

    public ServiceListBean.DataBean getServiceData() {
        return serviceData;
    }

    public boolean isOrderLoading() {
        return orderLoading;
    }

    public boolean isMasterUser() {
        // Any non-zero user type counts as a master.
        return userInfo.getType() != 0;
    }

    private boolean isAnswered() {
        // The master's reply is stored in content; null or empty content means unanswered, which
        // blocks both praise and follow-up.
        return order != null && !TextUtils.isEmpty(order.content);
    }

    /** 大师已回复且尚未评价 */
    public boolean canPraise() {
        // goodevaluation 0 means not yet rated; sendPraise stores 1 or 2 there, after which this
        // returns false.
        return !isMasterUser() && isAnswered() && order.goodevaluation == 0;
    }

    /** 大师已回复且尚未追问 */
    public boolean canEvaluate() {
        // userevaluation holds the follow-up text, so once askQuestion stores it this returns
        // false.
        return !isMasterUser() && isAnswered() && TextUtils.isEmpty(order.userevaluation);
    }

    public void loadOrderIfNeeded() {
        if (orderLoading) {
            return;
        }
        orderLoading = true;
        // The repository returns both results as an array: index 0 the order info, index 1 the
        // master details.
        repository.getOrderInfo(userInfo.getAuthToken(), orderId).subscribe(new ErrorHandlingObserver<Object[]>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Object[] result) {
                QuickOrderInfo info = (QuickOrderInfo) result[0];
                MasterDetailsBean master = (MasterDetailsBean) result[1];
                // With null data the previous order and answers stay as they were.
                if (info.data != null) {
                    order = info.data;
                    serviceData = master.data;
                    buildAnswers();
                    if (view != null) {
                        view.hideLoading();
                    }
                }
            }

            @Override
            public void onErrorHandled(Exception e) {
                super.onErrorHandled(e);
                if (view != null) {
                    view.showLoadFailed();
                }
            }

            @Override
            public void onFinished() {
                // Cleared whether the load succeeded or failed, so a later call can try again.
                orderLoading = false;
                if (view != null) {
                    view.hideContent();
                }
            }
        });
    }

    /** 问答按时间倒序: 提问、大师解答、追问、大师回复 */
    private void buildAnswers() {
        // Each item is inserted at index 0, so the last one added ends up first: with all four
        // present the list reads master reply, follow-up, answer, question; empty entries are
        // skipped.
        List<QuickAnswerAdapter.AnswerItem> list = new ArrayList<>();
        addAnswer(list, false, order.createtime, order.question);
        addAnswer(list, true, order.replaytime, order.content);
        addAnswer(list, false, order.userevaluationtime, order.userevaluation);
        addAnswer(list, true, order.masterevaluationtime, order.masterevaluation);
        answers = list;
    }

    private void addAnswer(List<QuickAnswerAdapter.AnswerItem> list, boolean fromMaster, String time, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Sides are judged from the viewer: for a master the master's items are TYPE_ME, for a
        // user the user's own items are.
        int type = fromMaster == isMasterUser() ? QuickAnswerAdapter.AnswerItem.TYPE_ME : QuickAnswerAdapter.AnswerItem.TYPE_OTHER;
        list.add(0, fromMaster
                ? new QuickAnswerAdapter.AnswerItem(type, time, order.masteravatar, content, order.mastername, R.mipmap.head_portrait_replace)
                : new QuickAnswerAdapter.AnswerItem(type, time, order.useravatar, content, order.username, R.mipmap.default_my_order_head_portrait));
    }

    /**
     * @param status 1 好评, 2 差评
     * @return 已发出请求
     */
    public boolean sendPraise(final int status) {
        // Returning false tells the caller nothing was sent, either because a request is running
        // or because the order cannot be rated.
        if (requesting || !canPraise()) {
            return false;
        }
        requesting = true;
        repository.praise(userInfo.getAuthToken(), orderId, status).subscribe(new BaseResultObserver<PraiseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(PraiseBean bean) {
                // Storing the status is what makes canPraise return false from now on.
                order.goodevaluation = status;
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onFinished() {
                // Success is read back from the order: if onSuccess never ran, goodevaluation is
                // still 0 and the view gets showLoadFailed.
                endRequest(order.goodevaluation != 0);
            }
        });
        return true;
    }

    /**
     * 追问
     * @return 已发出请求
     */
    public boolean askQuestion(final String content) {
        if (requesting || !canEvaluate()) {
            return false;
        }
        requesting = true;
        // The third argument is sent empty; the question system id and type id come from the
        // loaded order, so this needs a loaded order, which canEvaluate guarantees.
        repository.submitQuestion(userInfo.getAuthToken(), order.questionsysid, order.typeid, "", orderId, content)
                .subscribe(new BaseResultObserver<MasterAnswerBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(MasterAnswerBean bean) {
                        // Storing the text and rebuilding puts the follow-up into the thread
                        // without reloading the order.
                        order.userevaluation = content;
                        buildAnswers();
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onFinished() {
                        // As with praise, success is judged by whether onSuccess stored the
                        // follow-up text.
                        endRequest(!TextUtils.isEmpty(order.userevaluation));
                    }
                });
        return true;
    }

    /** 好评/追问请求结束 */
    private void endRequest(boolean succeeded) {
        // Cleared before the view is told, so the view callback may already start another request.
        requesting = false;
        if (view != null) {
            if (succeeded) {
                view.onPraiseSucceeded();
            } else {
                view.showLoadFailed();
            }
        }
    }

    public void release() {
        view = null;
        // clear, unlike dispose, cancels the current requests but leaves the container usable for
        // later ones.
        disposables.clear();
    }
}
