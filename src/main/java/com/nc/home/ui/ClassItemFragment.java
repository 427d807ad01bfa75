/*
 * Shows a paged, pull-to-refresh list of the classrooms in one classroom type and opens the tapped
 * classroom through AppRouter. The type id arrives in the argument bundle built by newArguments
 * and is read once in onCreate. Every page request then sends it along with the page number and
 * the adapter's page size. Refresh, reload and load-more all go through loadPage, whose observer
 * runs the request on an IO thread, returns to the main thread and reports to onLoadSuccess or
 * onLoadFailed before finishLoading. The latest subscription is held so onDestroy can cancel it.
 */
package com.nc.home.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.common.AppRouter;
import com.common.BaseResultObserver;
import com.common.widget.DefDividerItemDecoration;
import com.core.api.HttpManager;
import com.core.bean.BaseBean;
import com.core.bean.ClassInfoBean;
import com.core.bean.ClassroomBean;
import com.nc.home.R2;
import com.nc.home.adapter.ClassItemAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import tzy.base.BasePageAdapter;
import tzy.base.BaseRecyclerAdapter;
import tzy.base.BaseRefreshListFragment;
import tzy.refreshlayout.MyRefreshLayout;

public class ClassItemFragment extends BaseRefreshListFragment<ClassInfoBean.DataBean> {
    private static final String KEY_CLASS_TYPE_ID = "class_type_id";
    /**
     * Classroom type id taken from the arguments in onCreate and sent with every page request.
     */
    private String classTypeId;
    private Disposable disposable;

    /**
     * Builds the only argument bundle onCreate reads; the fragment must be created with it,
     * because onCreate calls getArguments without a null check.
     */
    static Bundle newArguments(String classId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CLASS_TYPE_ID, classId);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R2.layout.fragment_class_item;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        classTypeId = arguments.getString(KEY_CLASS_TYPE_ID);
    }

    @Override
    protected Class<? extends BasePageAdapter<ClassInfoBean.DataBean, ?>> getAdapterClass() {
        return ClassItemAdapter.class;
    }

    @Override
    protected void setupAdapter(BasePageAdapter<ClassInfoBean.DataBean, ?> adapter) {
        // Base adapter setup runs first, then a click listener opens the tapped classroom through
        // the router.
        super.setupAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseRecyclerAdapter adapter, int position) {
                ClassInfoBean.DataBean bean = ((ClassInfoBean.DataBean) adapter.getItem(position));
                AppRouter.openClassroom(getContext(), bean);
            }
        });
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Adds the shared default divider before the base class finishes setting up the list.
        recyclerView.addItemDecoration(new DefDividerItemDecoration(getContext(), 10));
        super.initView(view, savedInstanceState);
    }

    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {
        onReload(refreshLayout);
    }

    /**
     * Refresh and reload both start again from page 1.
     */
    @Override
    public void onReload(MyRefreshLayout refreshLayout) {
        loadPage(1);
    }

    /**
     * The next page number and the page size both come from the page adapter, so each request asks
     * for the same count.
     */
    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
        loadPage(getPageAdapter().getNextPage());
    }

    private void loadPage(int page) {
        HttpManager.getApiService().getClassroomList(classTypeId, page, getPageAdapter().getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        onBeanReceived(((ClassroomBean) baseBean));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onErrorHandled(Exception e) {
                        super.onErrorHandled(e);
                        // The cast gives the null argument a list type so the call binds to the
                        // list-taking onLoadFailed.
                        onLoadFailed((List<ClassInfoBean.DataBean>) null);
                    }

                    public void onBeanReceived(ClassroomBean baseBean) {
                        // A response without data reaches onLoadSuccess as an empty list, not as
                        // null.
                        onLoadSuccess(baseBean.data == null ? new ArrayList<ClassInfoBean.DataBean>(0) : baseBean.data.records);
                    }

                    @Override
                    public void onFinished() {
                        finishLoading();
                    }
                });
    }


    @Override
    public void onDestroy() {
        // Cancels the request if it is still running, so its callbacks do not reach the destroyed
        // fragment.
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
                disposable = null;
            }
        }
        super.onDestroy();
    }
}
