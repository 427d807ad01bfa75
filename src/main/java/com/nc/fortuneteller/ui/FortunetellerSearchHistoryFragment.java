/*
 * Shows two tag clouds on the search screen: past searches read from a cached local repository,
 * and a hot-search list fetched from the server. onViewCreated opens the repository before
 * building the clouds, because the history setup loads from it right away. Each cloud's TagAdapter
 * wraps its list, so data changes are made to that list in place and then followed by
 * notifyDataChanged. Tapping any tag passes its text to the hosting search activity as the new
 * keyword, and the delete icon wipes the stored history. The hot-search subscription is kept so
 * that onDestroy can cancel it.
 */
package com.nc.fortuneteller.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.BaseFragment;
import com.common.BaseResultObserver;
import com.common.db.DatabaseProvider;
import com.common.db.entity.SearchHistory;
import com.common.db.repository.CachedSearchHistorySource;
import com.common.db.repository.SearchHistorySource;
import com.common.utils.CollectionUtils;
import com.common.utils.ToastUtils;
import com.core.api.HttpManager;
import com.core.bean.BaseBean;
import com.core.bean.HotSearchBean;
import com.core.bean.ServiceListBean;
import com.nc.fortuneteller.AppResources;
import com.nc.fortuneteller.widgets.flowlayout.FlowLayout;
import com.nc.fortuneteller.widgets.flowlayout.TagAdapter;
import com.nc.fortuneteller.widgets.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FortunetellerSearchHistoryFragment extends BaseFragment implements View.OnClickListener {

    ImageView clearButton;
    TagFlowLayout historyFlowLayout;
    /**
     * Built around the historyList instance, so later refreshes only show changes made to that
     * same list object.
     */
    TagAdapter<SearchHistory> historyAdapter;
    private List<SearchHistory> historyList;
    /**
     * Opened in onViewCreated; loadHistory and clearHistory both need it to be set before they
     * run.
     */
    private CachedSearchHistorySource historyDb;
    /**
     * Container of the history section; it is shown when a non-empty list loads and hidden after
     * the history is cleared.
     */
    View historyLayout;

    TagFlowLayout hotFlowLayout;
    TagAdapter<ServiceListBean.DataBean> hotAdapter;
    private List<ServiceListBean.DataBean> hotList;
    /**
     * Title of the hot-search section; it is made visible together with hotFlowLayout only once
     * the server returns at least one entry.
     */
    View hotSearchTitle;

    /**
     * Set from the host context in onAttach and cleared in onDetach; the cast throws
     * ClassCastException if the host does not implement SearchRequestListener.
     */
    SearchRequestListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.listener = (SearchRequestListener) context;
    }

    @Override
    public void onDetach() {
        this.listener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutRes.frag_search_history, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The repository must exist before initHistoryView runs, because that method ends by
        // calling loadHistory.
        historyDb = DatabaseProvider.provideSearchHistoryRepository(getActivity().getApplicationContext());
        initHistoryView(v, inflater);
        initHotView(v, inflater);
    }

    private void initHistoryView(View v, final LayoutInflater inflater) {
        clearButton = (ImageView) v.findViewById(AppResources.IdRes.delete);
        clearButton.setOnClickListener(this);
        historyFlowLayout = (TagFlowLayout) v.findViewById(AppResources.IdRes.flow_layout);
        historyLayout = v.findViewById(AppResources.IdRes.layout_search_history);
        historyList = new ArrayList<>();
        historyAdapter = new TagAdapter<SearchHistory>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, SearchHistory item) {
                // Inflated with attachToRoot false, so the TextView is returned to the flow layout
                // instead of being added to historyFlowLayout here; its text is the stored search
                // name.
                TextView tv = (TextView) inflater.inflate(AppResources.LayoutRes.item_search_history, historyFlowLayout, false);
                tv.setText(item.name);
                return tv;
            }
        };
        historyFlowLayout.setAdapter(historyAdapter);
        historyFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Takes the displayed text of the search_history TextView inside the tapped tag as
                // the keyword; returning true marks the click as consumed.
                String key = ((TextView) view.findViewById(AppResources.IdRes.search_history)).getText().toString();
                openSearch(key);
                return true;
            }
        });
        loadHistory();
    }

    private void initHotView(View v, final LayoutInflater inflater) {
        hotSearchTitle = v.findViewById(AppResources.IdRes.hot_search_title);
        hotFlowLayout = (TagFlowLayout) v.findViewById(AppResources.IdRes.hot_flow_layout);
        hotList = new ArrayList<>();
        hotAdapter = new TagAdapter<ServiceListBean.DataBean>(hotList) {
            @Override
            public View getView(FlowLayout parent, int position, ServiceListBean.DataBean item) {
                // Hot tags reuse the history item layout, so the click handler below can find the
                // same search_history view and search by master name.
                TextView tv = (TextView) inflater.inflate(AppResources.LayoutRes.item_search_history,
                        hotFlowLayout, false);
                tv.setText(item.masterName);
                return tv;
            }
        };
        hotFlowLayout.setAdapter(hotAdapter);
        hotFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String key = ((TextView) view.findViewById(AppResources.IdRes.search_history)).getText().toString();
                openSearch(key);
                return true;
            }
        });
        // Requested right after the adapter is attached, so a response can fill hotList straight
        // away.
        loadHotSearch();
    }

    /**
     * Empty keywords are ignored; otherwise the host is cast to FortunetellerSearchActivity, so
     * this fragment only works inside that activity.
     */
    private void openSearch(String key) {
        if (!TextUtils.isEmpty(key)) {
            FortunetellerSearchActivity activity = (FortunetellerSearchActivity) getActivity();
            activity.setKeyword(key);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.IdRes.delete) {
            clearHistory();
        }
    }

    /**
     * Reads the stored history asynchronously. onLoaded replaces the list contents and reveals the
     * section only when there are entries, while onEmpty just clears the tags and leaves the
     * section's visibility unchanged.
     */
    private void loadHistory() {
        historyDb.loadList(new SearchHistorySource.ListCallback() {
            @Override
            public void onLoaded(List<SearchHistory> list) {
                if (historyList == null) {
                    historyList = new ArrayList<>();
                }
                historyList.clear();
                // An empty list still clears the tags and notifies the adapter, but it does not
                // change historyLayout visibility.
                if (!list.isEmpty()) {
                    historyList.addAll(list);
                    historyLayout.setVisibility(View.VISIBLE);
                }
                historyAdapter.notifyDataChanged();
            }

            @Override
            public void onEmpty() {
                if (historyList != null) {
                    historyList.clear();
                }
                historyAdapter.notifyDataChanged();
            }
        });
    }

    /**
     * Deletes all stored history. onCount clears the tags and hides the section whatever count it
     * reports, while the repository's onEmpty path shows an error toast instead.
     */
    private void clearHistory() {
        historyDb.clear(new SearchHistorySource.CountCallback() {
            @Override
            public void onCount(int count) {
                if (historyList != null) {
                    historyList.clear();
                }
                historyAdapter.notifyDataChanged();
                historyLayout.setVisibility(View.GONE);
            }

            @Override
            public void onEmpty() {
                ToastUtils.show("出了点问题，稍后再试!");
            }
        });
    }

    /**
     * Holds the in-flight hot-search subscription so that onDestroy can dispose it.
     */
    private Disposable searchDisposable;

    /**
     * The request runs on the io scheduler and is observed on the main thread, because
     * showHotSearch updates views.
     */
    void loadHotSearch() {
        HttpManager.getApiService().getHotSearchList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver() {
                    @Override
                    public void onSuccess(BaseBean result) {
                        showHotSearch((HotSearchBean) result);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        searchDisposable = d;
                    }

                    void showHotSearch(HotSearchBean result) {
                        if (CollectionUtils.size(result.data) > 0) {
                            // When the server returns no entries, hotList and both views stay as
                            // they were, so the section keeps its initial visibility.
                            hotList.clear();
                            hotList.addAll(result.data);
                            hotAdapter.notifyDataChanged();
                            hotSearchTitle.setVisibility(View.VISIBLE);
                            hotFlowLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onErrorHandled(Exception e) {
                        super.onErrorHandled(e);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Only a subscription that is still live is disposed, so a late response cannot reach the
        // views of a destroyed fragment.
        if (searchDisposable != null) {
            if (!searchDisposable.isDisposed()) {
                searchDisposable.dispose();
                searchDisposable = null;
            }
        }
        super.onDestroy();
    }
}
