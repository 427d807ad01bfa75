/*
 * Searches dream interpretations by category or by keyword and shows the results as a paged list.
 * A four-column grid of categories is loaded once during view setup. Tapping a category sets
 * dreamType and clears the keyword, while the search button clears dreamType and keeps the
 * keyword. Both then refresh, and every page load goes through search, which sends whichever
 * filter is set.
 */
package com.nc.homesecondary.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.common.BaseResultObserver;
import com.common.utils.DensityUtils;
import com.core.api.HttpManager;
import com.core.bean.DreamSearchBean;
import com.core.bean.DreamTypeBean;
import com.nc.homesecondary.R;
import com.nc.homesecondary.adapter.DreamSearchResultAdapter;
import com.nc.homesecondary.adapter.DreamTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import tzy.base.BasePageAdapter;
import tzy.base.BaseRecyclerAdapter;
import tzy.base.BaseRefreshListFragment;
import tzy.refreshlayout.MyRefreshLayout;

/**
 * 周公解梦：点分类或输入关键字搜索梦境，结果分页
 */
public class OneiromancyFragment extends BaseRefreshListFragment<DreamSearchBean.DataBean> {

    private EditText searchEdit;
    /**
     * Category filter for search; null means no category.
     */
    private String dreamType;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_oneiromancy;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Class<? extends BasePageAdapter<DreamSearchBean.DataBean, ?>> getAdapterClass() {
        return (Class) DreamSearchResultAdapter.class;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // search dereferences searchEdit, so it is assigned before anything can start a load.
        searchEdit = (EditText) view.findViewById(R.id.search_edit);
        super.initView(view, savedInstanceState);
        view.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping the category makes a keyword search independent of any earlier category
                // tap.
                dreamType = null;
                refresh();
            }
        });
        RecyclerView typeList = (RecyclerView) view.findViewById(R.id.dream_types);
        typeList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Four columns with 8 dp spacing, converted to pixels for the current screen density.
        typeList.addItemDecoration(new DreamTypeAdapter.GridSpacingItemDecoration(4,
                DensityUtils.dpToPx(getContext(), 8.0F), true));
        final DreamTypeAdapter typeAdapter = new DreamTypeAdapter();
        typeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseRecyclerAdapter adapter, int position) {
                dreamType = ((DreamTypeBean.DataBean) adapter.getItem(position)).type;
                // Clearing the text means a category search sends no title.
                searchEdit.setText(null);
                refresh();
            }
        });
        typeList.setAdapter(typeAdapter);
        // The categories are fetched once, on an IO thread with the result delivered on the main
        // thread, and are not paged.
        HttpManager.getApiService().getDreamTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<DreamTypeBean>() {
                    @Override
                    public void onSuccess(DreamTypeBean bean) {
                        typeAdapter.setData(bean.data);
                    }
                });
    }

    void search(int page) {
        // Whitespace-only input counts as empty: for example "  " trims to "" and is sent as null,
        // so the request carries only the category, if any.
        String title = searchEdit.getText().toString().trim();
        // This request is subscribed to directly rather than through loadPage, so the observer
        // itself reports success, failure and completion to the list.
        HttpManager.getApiService().searchDreams(dreamType, TextUtils.isEmpty(title) ? null : title,
                page, DreamSearchResultAdapter.PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<DreamSearchBean>() {
                    @Override
                    public void onSuccess(DreamSearchBean bean) {
                        onLoadSuccess(bean.data);
                    }

                    @Override
                    public void onErrorHandled(Exception e) {
                        super.onErrorHandled(e);
                        // After the base error handling, the failure is reported to the list with
                        // no message.
                        onLoadFailed(null);
                    }

                    @Override
                    public void onFinished() {
                        // When the request finishes, this ends the list's loading through
                        // finishLoading.
                        finishLoading();
                    }
                });
    }

    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {
        search(1);
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
        search(getPageAdapter().getNextPage());
    }
}
