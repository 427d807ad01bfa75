/*
 * Shows a paged grid of quick-test questions, and the first page also carries header data from a
 * second, type-list request. A refresh runs loadPage(1), which zips the question list and the type
 * list into one result. Load-more runs loadQuestions with the adapter's next page and fetches
 * questions only. Both paths report to the base list fragment through onLoadSuccess or
 * onLoadFailed, and their onFinished callbacks call finishLoading. Taps on questions, gathered
 * types and the bottom entry are logged as statistics events and routed to one of three detail
 * screens, and the two stored Disposables let onDestroy cancel requests still in flight.
 */
package com.nc.home.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.SparseArray;
import android.view.View;


import com.analytics.event.StatisticsHelper;
import com.common.AppRouter;
import com.common.BaseResultObserver;
import com.common.ErrorHandlingObserver;
import com.core.api.HttpManager;
import com.core.bean.QTQuestionListBean;
import com.core.bean.QTTypeListBean;
import com.nc.home.R2;
import com.nc.fortuneteller.TestBean;
import com.nc.home.adapter.QuickTestAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;
import tzy.base.BasePageAdapter;
import tzy.base.BaseRefreshListFragment;
import tzy.refreshlayout.MyRefreshLayout;

public class QuickTestFragment extends BaseRefreshListFragment<QTQuestionListBean.DataBean> {

    private Disposable zipDisposable;
    private Disposable listDisposable;

    /**
     * Every cast of getPageAdapter() in this class assumes the adapter is a QuickTestAdapter, so
     * this class and those casts must change together or the casts throw ClassCastException.
     */
    @Override
    protected Class<? extends BasePageAdapter<QTQuestionListBean.DataBean, ?>> getAdapterClass() {
        return QuickTestAdapter.class;
    }

    @Override
    protected int getLayoutId() {
        return R2.layout.frag_quick_test;
    }

    @Override
    public void initView(View v, @Nullable Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
    }

    @Override
    protected void initRecyclerView() {
        // The column count comes from the adapter, and the lookup below asks the adapter how many
        // columns the item at each position takes, so items can have different widths.
        GridLayoutManager manager = new GridLayoutManager(getContext(), ((QuickTestAdapter) getPageAdapter()).getSpanCount());
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return ((QuickTestAdapter) getPageAdapter()).getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(manager);
    }

    @Override
    protected void setupAdapter(BasePageAdapter<QTQuestionListBean.DataBean, ?> adapter) {
        super.setupAdapter(adapter);
        ((QuickTestAdapter) getPageAdapter()).setItemClickListener(new QuickTestAdapter.ItemClickListener() {
            @Override
            public void onQuestionClick(View view, QuickTestAdapter adapter, int position, int headerSize) {
                int headerCount = adapter.getHeaderCount();
                // Turns the adapter position into a 1-based number for the event. Positions past
                // the header range subtract headerCount, so with headerCount 3 and headerSize 3,
                // position 5 reports 3; positions inside the range report position + 1.
                int displayPosition = position > headerSize - 1 ? position - headerCount + 1 : position + 1;
                StatisticsHelper.onEvent(getContext(), "quick_test_single_question", "position: " + displayPosition);
                // The item at this position is cast to a question bean, and its typeid, id and
                // title select the first kind of detail screen.
                QTQuestionListBean.DataBean data = (QTQuestionListBean.DataBean) adapter.getItemAt(position);
                StatisticsHelper.onEvent(getContext(), "quick_test_single_question_id", "single_question_id: " + data.id);
                AppRouter.openQuestionDetailType1(getActivity(), data.typeid, data.id, data.title);
            }

            @Override
            public void onGatherClick(View view, QuickTestAdapter adapter, int position, int headerSize) {
                // Uses the same 1-based numbering, offset by headerSize: with headerSize 2,
                // position 4 reports 3, while position 1 is not past the range and reports 2.
                int displayPosition = position > headerSize - 1 ? position - headerSize + 1 : position + 1;
                StatisticsHelper.onEvent(getContext(), "quick_test_gather_question", "position: " + displayPosition);
                // Gathered items are type-list beans, so only their id and title are passed to the
                // second detail screen.
                QTTypeListBean.DataBean data = (QTTypeListBean.DataBean) adapter.getItemAt(position);
                StatisticsHelper.onEvent(getContext(), "quick_test_gather_question_id", "gather_question_id: " + data.id);
                AppRouter.openQuestionDetailType2(getActivity(), data.id, data.title);
            }

            @Override
            public void onBottomClick(String secretColumnId, String title) {
                // Logs one event and opens the third detail screen with the column id and title
                // supplied by the adapter.
                StatisticsHelper.onEvent(getContext(), "quick_test_ask_question");
                AppRouter.openQuestionDetailType3(getActivity(), secretColumnId, title);
            }
        });
    }

    /**
     * A reload after an error goes through the same full first-page load as a pull-to-refresh.
     */
    @Override
    public void onReload(MyRefreshLayout layout) {
        onRefresh(layout);
    }

    @Override
    public void onRefresh(MyRefreshLayout layout) {
        loadPage(1);
    }

    /**
     * Load-more fetches only the question list, so the header data from the first page is not
     * requested again.
     */
    @Override
    public void onLoadMore(MyRefreshLayout layout) {
        loadQuestions(getPageAdapter().getNextPage());
    }

    private void loadPage(int page) {
        int pageSize = getPageAdapter().getPageSize();
        // zip emits only after both requests have produced a value. An error from either one ends
        // the stream and reaches onErrorHandled, so page 1 never loads with only half its data.
        Observable.zip(HttpManager.getApiService().getQuicklyQuestionList(page, pageSize),
                HttpManager.getApiService().getQuicklyTypeList(), new BiFunction<QTQuestionListBean, QTTypeListBean, Object[]>() {
                    @Override
                    public Object[] apply(QTQuestionListBean questionListBean, QTTypeListBean typeListBean) throws Exception {
                        // The pair is packed in a fixed order, question list at index 0 and type
                        // list at index 1, and onNext relies on that order when it casts them
                        // back.
                        return new Object[]{questionListBean, typeListBean};
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Object[]>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroy can dispose the request if the fragment is
                        // destroyed before the request completes.
                        zipDisposable = d;
                    }

                    @Override
                    public void onNext(Object[] objects) {
                        // Unlike loadQuestions, a null data list is passed on as is here and is
                        // not replaced with an empty one.
                        List<QTQuestionListBean.DataBean> questions = ((QTQuestionListBean) objects[0]).data;
                        QTTypeListBean typeListBean = (QTTypeListBean) objects[1];
                        // Two header entries go with the first page, keyed 1 and 2: the type list
                        // under 1 and a TestBean under 2.
                        SparseArray<Object> headers = new SparseArray<>();
                        headers.put(1, typeListBean);
                        headers.put(2, new TestBean(""));
                        onLoadSuccess(questions, headers);
                    }

                    @Override
                    public void onErrorHandled(Exception e) {
                        super.onErrorHandled(e);
                        // The typed null selects the list overload of onLoadFailed.
                        onLoadFailed((List<QTQuestionListBean.DataBean>) null);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        finishLoading();
                    }
                });
    }

    private void loadQuestions(int page) {
        int pageSize = getPageAdapter().getPageSize();
        HttpManager.getApiService().getQuicklyQuestionList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<QTQuestionListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        listDisposable = d;
                    }

                    @Override
                    public void onErrorHandled(Exception e) {
                        super.onErrorHandled(e);
                        onLoadFailed((List<QTQuestionListBean.DataBean>) null);
                    }

                    @Override
                    public void onSuccess(QTQuestionListBean bean) {
                        super.onSuccess(bean);
                        // A missing data list becomes an empty list, so onLoadSuccess always
                        // receives a non-null list for the next page.
                        List<QTQuestionListBean.DataBean> questions = bean.data == null ? new ArrayList<QTQuestionListBean.DataBean>() : bean.data;
                        onLoadSuccess(questions);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        finishLoading();
                        // Cleared once the request ends, so onDestroy has nothing left to dispose
                        // for it.
                        listDisposable = null;
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Disposing stops the results of pending requests from reaching callbacks that call into
        // this fragment after it is destroyed.
        if (zipDisposable != null && !zipDisposable.isDisposed()) {
            zipDisposable.dispose();
            zipDisposable = null;
        }
        if (listDisposable != null && !listDisposable.isDisposed()) {
            listDisposable.dispose();
            listDisposable = null;
        }
        super.onDestroy();
    }

}
