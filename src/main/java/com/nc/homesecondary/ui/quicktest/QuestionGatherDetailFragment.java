/*
 * Shows a question collection for one quick test type: headers with the type introduction and a
 * block of hot questions, then the paged user feedback for that type as list items. Refresh fires
 * three requests together and zips them, putting the two results and the feedback page into
 * headers at keys 0 to 2 and the feedback entries into the list; when there are none, a
 * placeholder header goes in at key 4. Load-more fetches only further feedback pages. The host
 * must implement OrderNavigator and be an AppCompatActivity, because onAttach casts the context to
 * both.
 */
package com.nc.homesecondary.ui.quicktest;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;

import com.common.AppRouter;
import com.common.ErrorHandlingObserver;
import com.core.api.HttpManager;
import com.core.bean.QTGatherFeedbackListBean;
import com.core.bean.QTHotQuestionListBean;
import com.core.bean.QTTypeDetailBean;
import com.nc.fortuneteller.TestBean;
import com.nc.homesecondary.R;
import com.nc.homesecondary.adapter.QuestionGatherDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;
import tzy.base.BasePageAdapter;
import tzy.base.BaseRefreshListFragment;
import tzy.refreshlayout.MyRefreshLayout;

/**
 * 问答集锦: 类型介绍、热门问题、该类型的用户反馈
 */
public class QuestionGatherDetailFragment extends BaseRefreshListFragment<QTGatherFeedbackListBean.DataBean.ListBean>
        implements QuestionGatherDetailAdapter.OnQuestionClickListener {
    private static final String TYPE_ID_KEY = "type_id";
    private static final String TITLE_KEY = "title";

    private String typeId;
    private String title;
    /**
     * Set in onAttach from the host; the ask button calls it.
     */
    private OrderNavigator navigator;

    public static Bundle newArguments(String typeId, String title) {
        Bundle args = new Bundle(2);
        args.putString(TYPE_ID_KEY, typeId);
        args.putString(TITLE_KEY, title);
        return args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reading the arguments in onAttach has typeId and title ready before initView wires the
        // ask button and before any request.
        navigator = (OrderNavigator) context;
        ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
        typeId = getArguments().getString(TYPE_ID_KEY);
        title = getArguments().getString(TITLE_KEY);
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_question_detail;
    }

    @Override
    protected Class<? extends BasePageAdapter<QTGatherFeedbackListBean.DataBean.ListBean, ?>> getAdapterClass() {
        return QuestionGatherDetailAdapter.class;
    }

    @Override
    protected void setupAdapter(BasePageAdapter<QTGatherFeedbackListBean.DataBean.ListBean, ?> adapter) {
        ((QuestionGatherDetailAdapter) adapter).setListener(this);
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // The order content sent is the collection title, with question system id, scope and pay
        // money passed as empty strings.
        view.findViewById(R.id.commit_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.openAskQuestion(typeId, "", "", title, "");
            }
        });
        super.initView(view, savedInstanceState);
    }

    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {
        // Feedback page 1 uses the adapter's page size so that getNextPage in load-more continues
        // from it; the hot question list is requested with the argument 2.
        Observable.zip(HttpManager.getApiService().getQuicklyTypeDetail(typeId),
                HttpManager.getApiService().getQuicklyHotQuestionList(2),
                HttpManager.getApiService().getQuicklyTypeEvaluationList(typeId, 1, getPageAdapter().getPageSize()),
                new Function3<QTTypeDetailBean, QTHotQuestionListBean, QTGatherFeedbackListBean, Object[]>() {
                    @Override
                    public Object[] apply(QTTypeDetailBean detail, QTHotQuestionListBean hot, QTGatherFeedbackListBean feedback) {
                        return new Object[]{detail, hot, feedback};
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Object[]>() {
                    @Override
                    public void onNext(Object[] results) {
                        QTGatherFeedbackListBean feedback = (QTGatherFeedbackListBean) results[2];
                        // Keys hold, in order, the type detail, the hot question list and the
                        // feedback page data, which may itself be null.
                        SparseArray<Object> headers = new SparseArray<>();
                        headers.put(0, results[0]);
                        headers.put(1, results[1]);
                        headers.put(2, feedback.data);
                        // A missing data or list becomes an empty list so onLoadSuccess always
                        // gets a list; for example, a response with data present but list null
                        // shows no feedback rows and adds the placeholder below.
                        List<QTGatherFeedbackListBean.DataBean.ListBean> list = feedback.data == null || feedback.data.list == null
                                ? new ArrayList<QTGatherFeedbackListBean.DataBean.ListBean>() : feedback.data.list;
                        if (list.isEmpty()) {
                            // Key 4 is present only when there is no feedback to list.
                            headers.put(4, new TestBean(""));
                        }
                        onLoadSuccess(list, headers);
                    }

                    @Override
                    public void onErrorHandled(Exception e) {
                        super.onErrorHandled(e);
                        onLoadFailed(null);
                    }

                    @Override
                    public void onFinished() {
                        finishLoading();
                    }
                });
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
        // Only the feedback list grows; the headers stay as the last refresh left them. A response
        // with null data passes null to onLoadSuccess.
        HttpManager.getApiService().getQuicklyTypeEvaluationList(typeId, getPageAdapter().getNextPage(), getPageAdapter().getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<QTGatherFeedbackListBean>() {
                    @Override
                    public void onNext(QTGatherFeedbackListBean bean) {
                        onLoadSuccess(bean.data == null ? null : bean.data.list);
                    }

                    @Override
                    public void onFinished() {
                        finishLoading();
                    }
                });
    }

    @Override
    public void onHotQuestionClick(int index, QuestionGatherDetailAdapter adapter, int position) {
        // position is the adapter row holding the whole QTHotQuestionListBean and index picks one
        // question inside it; that question opens as a single-question detail.
        QTHotQuestionListBean.DataBean question = ((QTHotQuestionListBean) adapter.getItemAt(position)).data.get(index);
        AppRouter.openQuestionDetailType1(getContext(), question.typeid, question.id, question.title);
    }

    @Override
    public void onFeedbackClick(View v, QuestionGatherDetailAdapter adapter, int position) {
    }
}
