/*
 * Shows one quick-test question as a refreshable list: a header built from the question detail,
 * the hot-question list and the feedback summary, followed by paged feedback entries. A full load
 * zips three API requests into one result, places each response into a numbered header slot, and
 * passes the feedback rows plus those slots to the base list fragment. Load-more fetches only the
 * next feedback page. typeId, questionId and title start from the arguments but are overwritten by
 * the loaded detail or by a tapped hot question, so later reloads, the ask button and feedback
 * navigation follow the current question. The host context must be both an OrderNavigator and an
 * AppCompatActivity, because onAttach casts it to each.
 */
package com.nc.homesecondary.ui.quicktest;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import com.common.BaseResultObserver;
import com.common.ErrorHandlingObserver;
import com.core.api.HttpManager;
import com.core.bean.BaseBean;
import com.core.bean.QTHotQuestionListBean;
import com.core.bean.QTQuestionDetailBean;
import com.core.bean.QTQuestionFeedbackListBean;
import com.nc.fortuneteller.TestBean;
import com.nc.homesecondary.R;
import com.nc.homesecondary.adapter.QuestionSingleDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import tzy.base.BasePageAdapter;
import tzy.base.BaseRefreshListFragment;
import tzy.refreshlayout.MyRefreshLayout;

/**
 * 快测详情
 */
public class QuestionSingleDetailFragment extends BaseRefreshListFragment<QTQuestionFeedbackListBean.DataBean.ListBean> implements QuestionSingleDetailAdapter.ItemClickListener {
    /**
     * Prefix for the argument keys, so they are qualified by this class's full name.
     */
    private static final String className = QuestionSingleDetailFragment.class.getName();

    private static final String typeIdKey = className + ".type_id";
    private static final String questionIdKey = className + ".question_id";
    private static final String titleKey = className + ".title";

    /**
     * Current question identity, first read from the arguments and later replaced by
     * applyQuestionDetail or applyHotQuestion.
     */
    private String typeId;
    private String questionId;
    private String title;

    private View commitView;
    /**
     * Handles to in-flight requests, kept so onDestroy can dispose them; each observer clears its
     * own handle in onFinished.
     */
    private Disposable detailSubscription;
    private Disposable feedbackSubscription;

    OrderNavigator navigator;
    ActionBar actionBar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement OrderNavigator.
        navigator = (OrderNavigator) context;
        // May be null when the activity has no support action bar, which is why showTitle checks
        // it.
        actionBar = ((AppCompatActivity) context).getSupportActionBar();
    }

    @Override
    public void onDetach() {
        // Cleared so no callback reaches the detached host; onFeedbackClick checks for null before
        // using it.
        navigator = null;

        super.onDetach();
    }

    /**
     * Builds the bundle that onCreate reads back; any of the three values may be null.
     */
    public static Bundle newArguments(String typeId, String questionId, String title) {
        Bundle args = new Bundle(3);

        args.putString(typeIdKey, typeId);
        args.putString(questionIdKey, questionId);
        args.putString(titleKey, title);

        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must not be null here, so the fragment has to be given a bundle from
        // newArguments.
        questionId = getArguments().getString(questionIdKey);
        typeId = getArguments().getString(typeIdKey);
        title = getArguments().getString(titleKey);
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        showTitle(title);
        commitView = view.findViewById(R.id.commit_question);
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields at click time, so after a hot-question tap or a detail load the
                // ask screen opens for the new question.
                navigator.openAskQuestion(typeId, questionId, "", title, "");
            }
        });

        super.initView(view, savedInstanceState);
    }

    private void showTitle(String title) {
        if (actionBar != null) {//此处actionBar可能为null
            actionBar.setTitle(title);
        }
    }

    @Override
    protected Class<? extends BasePageAdapter<QTQuestionFeedbackListBean.DataBean.ListBean, ?>> getAdapterClass() {
        return QuestionSingleDetailAdapter.class;
    }

    @Override
    protected void setupAdapter(BasePageAdapter<QTQuestionFeedbackListBean.DataBean.ListBean, ?> adapter) {
        // Registers this fragment for adapter taps, which arrive in onQuestionClick and
        // onFeedbackClick.
        super.setupAdapter(adapter);

        ((QuestionSingleDetailAdapter) adapter).setListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_question_detail;
    }

    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {
        // Pull-to-refresh and reload both restart at page 1 and repeat all three requests.
        onReload(refreshLayout);
    }

    @Override
    public void onReload(MyRefreshLayout refreshLayout) {
        loadPage(1);
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
        // Only feedback is fetched here; the header slots from the last full load stay as they
        // are.
        fetchFeedback(getPageAdapter().getNextPage());
    }

    private void loadPage(int currentPage) {
        // Blocks the ask button during the load; onFinished turns it back on.
        commitView.setEnabled(false);

        // zip emits only once all three responses arrive, and an error from any one of them fails
        // the whole load.
        Observable.zip(HttpManager.getApiService().getQuicklyQuestionDetail(questionId)
                , HttpManager.getApiService().getQuicklyHotQuestionList(2)
                , HttpManager.getApiService().getQuicklyEvaluationList(questionId, currentPage, getPageSize())
                , new Function3<QTQuestionDetailBean, QTHotQuestionListBean, QTQuestionFeedbackListBean, Object[]>() {
                    @Override
                    public Object[] apply(QTQuestionDetailBean bean1, QTHotQuestionListBean bean2, QTQuestionFeedbackListBean bean3) throws Exception {
                        // Packed by position and unpacked in onResults as 0 detail, 1 hot list, 2
                        // feedback.
                        return new Object[]{bean1, bean2, bean3};
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Object[]>() {
                    @Override
                    public void onNext(Object[] result) {
                        onResults((Object[]) result);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        detailSubscription = d;
                    }

                    public void onResults(Object[] results) {
                        QTQuestionDetailBean bean1 = (QTQuestionDetailBean) results[0];
                        QTHotQuestionListBean bean2 = (QTHotQuestionListBean) results[1];
                        QTQuestionFeedbackListBean bean3 = (QTQuestionFeedbackListBean) results[2];

                        //头部数据:0 详情,1 热点问题,2 反馈信息,4 无反馈时的占位
                        SparseArray<Object> holderData = new SparseArray<>();

                        // The header slots are sparse, so a slot is simply absent when its data is
                        // missing; slot 0 needs non-null detail data.
                        if(bean1.data != null)
                            holderData.put(0, bean1);
                        // Slot 1 is added only when there is at least one hot question.
                        boolean isHotEmpty = bean2.data == null || bean2.data.size() == 0;
                        if(!isHotEmpty){
                            holderData.put(1, bean2);
                        }

                        // Slot 2 is always present; when the feedback data is null, a DataBean
                        // built from "0" is stored instead.
                        holderData.put(2, bean3.data == null ? new QTQuestionFeedbackListBean.DataBean("0")
                                : bean3.data);
                        // Counts as empty if the data is null, its list is null, or the list has
                        // size 0.
                        boolean isFeedbackEmpty = bean3.data == null || bean3.data.list == null || bean3.data.list.size() == 0;

                        if(bean1 != null || !isHotEmpty || bean3.data != null){
                            // Slot 4 holds a TestBean with an empty string whenever there are no
                            // feedback rows.
                            if(isFeedbackEmpty){
                                holderData.put(4, new TestBean(""));
                            }
                        }
                        // Overwrites typeId, questionId and title with the server's values and
                        // shows the new title.
                        if(bean1 != null && bean1.data != null)
                            applyQuestionDetail(bean1.data);

                        // With no feedback, an empty row list is passed, so only the header slots
                        // are shown.
                        onLoadSuccess(isFeedbackEmpty ? new ArrayList<QTQuestionFeedbackListBean.DataBean.ListBean>()
                                : bean3.data.list, holderData);
                    }

                    @Override
                    public void onErrorHandled(Exception e) {
                        super.onErrorHandled(e);
                        // Any failure in the zipped load is reported to the base fragment as a
                        // failed load with a null list.
                        onLoadFailed((List) null);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        finishLoading();
                        detailSubscription = null;
                        // Pairs with the disable at the start of loadPage.
                        commitView.setEnabled(true);
                    }
                });
    }

    /**
     * Requests one feedback page for load-more and appends its rows without touching the header
     * data.
     */
    private void fetchFeedback(int currentPage) {
        HttpManager.getApiService().getQuicklyEvaluationList(questionId, currentPage, getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread() )
                .subscribe(new BaseResultObserver() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Assumes the observer's response bean is a QTQuestionFeedbackListBean.
                        onBeanReceived((QTQuestionFeedbackListBean) baseBean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        feedbackSubscription = d;
                    }

                    @Override
                    public void onErrorHandled(Exception e) {
                        super.onErrorHandled(e);
                        onLoadFailed((List) null);
                    }

                    public void onBeanReceived(QTQuestionFeedbackListBean bean) {
                        super.onSuccess(bean);

                        // A null data object or a null list becomes an empty page rather than an
                        // error.
                        onLoadSuccess(bean.data == null || bean.data.list == null ? new ArrayList<QTQuestionFeedbackListBean.DataBean.ListBean>()
                                : bean.data.list);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        finishLoading();
                        feedbackSubscription = null;
                    }
                });
    }

    private int getPageSize() {
        // Both the full load and load-more use the adapter's page size, so the pages line up.
        return getPageAdapter().getPageSize();
    }

    @Override
    public void onQuestionClick(int position, QuestionSingleDetailAdapter adapter, int sectionPosition) {
        // sectionPosition points at the hot-list header item, and position indexes into its data
        // list.
        QTHotQuestionListBean.DataBean bean = ((QTHotQuestionListBean) adapter.getItemAt(sectionPosition)).data.get(position);
        applyHotQuestion(bean);
        // Reloads detail, hot list and feedback page 1 for the newly chosen question.
        refresh();//热点问题刷新
    }

    private void applyHotQuestion(QTHotQuestionListBean.DataBean dataBean) {
        this.typeId = dataBean.typeid;
        this.questionId = dataBean.id;
        this.title = dataBean.title;

        showTitle(dataBean.title);
    }

    /**
     * Same update as applyHotQuestion, but driven by the detail response after each full load.
     */
    private void applyQuestionDetail(QTQuestionDetailBean.DataBean dataBean) {
        this.typeId = dataBean.typeid;
        this.questionId = dataBean.id;
        this.title = dataBean.title;

        showTitle(title);
    }

    @Override
    public void onFeedbackClick(View view, QuestionSingleDetailAdapter adapter, int position) {
        // Assumes taps come only from feedback rows, since the item is cast to a feedback entry;
        // the current question title is passed along.
        QTQuestionFeedbackListBean.DataBean.ListBean bean = (QTQuestionFeedbackListBean.DataBean.ListBean) adapter.getItemAt(position);
        if (navigator != null)
            navigator.openFeedbackDetail(bean.TYPEID, bean.ID, bean.MASTERORDERID, bean.MASTERID, title);
    }

    @Override
    public void onDestroy() {

        // Disposes any unfinished request so its callbacks don't touch views after destruction.
        if (detailSubscription != null && !detailSubscription.isDisposed()) {
            detailSubscription.dispose();
            detailSubscription = null;
        }
        if (feedbackSubscription != null && !feedbackSubscription.isDisposed()) {
            feedbackSubscription.dispose();
            feedbackSubscription = null;
        }

        super.onDestroy();
    }
}
