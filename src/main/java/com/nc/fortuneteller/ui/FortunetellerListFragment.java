/*
 * Shows a paged list of masters with three sort tabs: overall, popularity and price. The chosen
 * sort lives in one int, sortState, which holds the tab index in its low bits and a descending
 * flag in bit 30. The tab listeners set or toggle sortState and call refresh(). onRefresh and
 * onLoadMore turn the state into server sort strings in loadData, and results and errors go back
 * to the base list class. sortState and tabFirstLoaded are saved across recreation. The pending
 * request is kept in disposable so it can be cancelled before each refresh and on destroy.
 */
package com.nc.fortuneteller.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.event.StatisticsHelper;
import com.common.AppRouter;
import com.common.BaseResultObserver;
import com.common.app.UserInfoRegister;
import com.common.app.UserInfoStore;
import com.common.widget.DefDividerItemDecoration;
import com.core.api.HttpManager;
import com.core.bean.ServiceListBean;
import com.nc.fortuneteller.R;
import com.nc.fortuneteller.adapter.FortunetellerListAdapter;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import tzy.base.BasePageAdapter;
import tzy.base.BaseRecyclerAdapter;
import tzy.base.BaseRefreshListFragment;
import tzy.refreshlayout.MyRefreshLayout;

public class FortunetellerListFragment extends BaseRefreshListFragment<ServiceListBean.DataBean> {
    /**
     * These keys are derived from the class name so they do not clash with keys the base fragment
     * saves in the same bundle.
     */
    static final String TAG = FortunetellerListFragment.class.getName();
    static final String TAB_INDEX_KEY = TAG + ".tab_index";
    static final String TAB_FIRST_LOADED_KEY = TAG + ".tab_first_loaded";

    static final int PAGE_SIZE = 30;
    /**
     * Bit 30 lies far above the tab indexes 0 to 2, so OR-ing it with a tab keeps both parts
     * readable. For example, descending popularity is 0x40000001.
     */
    static final int SORT_ASC_FLAG = 0x00000000;
    static final int SORT_DESC_FLAG = 0x40000000;
    static final int SORT_DESC_MASK = 0x40000000;
    // sort type
    static final int TAB_OVERALL = 0;
    static final int TAB_POPULARITY = 1;
    static final int TAB_PRICE = 2;

    // 标签文本颜色
    private static final int TAB_TEXT_COLOR_SELECTED = 0xff666666;
    private static final int TAB_TEXT_COLOR_UNSELECTED = 0xff999999;
    /**
     * These two keys hold the fragment arguments built by newInstance.
     */
    private static final String TYPE_ID_KEY = TAG + ".type_id";
    private static final String TYPE_NAME_KEY = TAG + ".type_name";

    /**
     * Holds the request currently in flight. It is set in onSubscribe and released by
     * cancelRequest.
     */
    private Disposable disposable;
    /**
     * Becomes true the first time the overall tab's icons are drawn. It decides whether the other
     * tabs' sort icons are shown as a hint or hidden.
     */
    boolean tabFirstLoaded;

    /**
     * The first parameter is stored as the type id and the second as the toolbar title.
     * FortunetellerListActivity passes the bean's id, then its name.
     */
    public static Bundle newInstance(String type, String id) {
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_ID_KEY, type);
        bundle.putString(TYPE_NAME_KEY, id);
        return bundle;
    }

    TabLayout tabLayout;
    // sort state: sort type in the low bits, SORT_DESC_FLAG set for descending order, -1 before a tab is chosen
    int sortState = -1;
    UserInfoStore userInfoRegister;

    /**
     * Saves the whole state, order bit included, under TAB_INDEX_KEY, so a restored tab keeps its
     * ascending or descending order.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(TAB_INDEX_KEY, sortState);
        outState.putBoolean(TAB_FIRST_LOADED_KEY, tabFirstLoaded);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used only to read the auth token for each request in loadData.
        userInfoRegister = new UserInfoRegister(getContext());
        if (savedInstanceState != null) {
            sortState = savedInstanceState.getInt(TAB_INDEX_KEY);
            tabFirstLoaded = savedInstanceState.getBoolean(TAB_FIRST_LOADED_KEY);
        }
        else {
            // no tab chosen yet
            sortState = -1;
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.frag_fortuneteller_list;
    }

    @Override protected Class<? extends BasePageAdapter<ServiceListBean.DataBean, ?>> getAdapterClass() {
        return FortunetellerListAdapter.class;
    }

    @Override protected void setupAdapter(BasePageAdapter<ServiceListBean.DataBean, ?> adapter) {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseRecyclerAdapter adapter, int position) {
                // Logs taps only in the first ten rows under the overall sort, with a 1-based
                // position. For example, row 0 logs "master_position: 1".
                if (getSortTypeFromState() == TAB_OVERALL && position < 10) {
                    StatisticsHelper.onEventWithLabel(getContext(), "fortuneteller_list_overall", "master_position: " + (1 + position));
                }
                ServiceListBean.DataBean bean = (ServiceListBean.DataBean) adapter.getItem(position);
                // Passes the type id argument along. It is null when the list was opened without a
                // service bean.
                AppRouter.openFortuneDetail(getContext(), bean.masterId, getArguments().getString(TYPE_ID_KEY));
            }
        });
    }

    @Override public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Tabs are built before the toolbar setup, and onCreate has already restored sortState, so
        // the tabs can start with the restored selection.
        initTabs(view);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getArguments().getString(TYPE_NAME_KEY));
        }
        recyclerView.addItemDecoration(new DefDividerItemDecoration(getContext(), 0xfff7f6f3, 10));
        // With clipToPadding off, rows can scroll into the RecyclerView's padding instead of being
        // cut off at it.
        recyclerView.setClipToPadding(false);
    }

    /***************************** Tab start  *****************************/

    /**
     * create view for tab layout
     */
    private View createTabView(String title) {
        View view = getLayoutInflater().inflate(R.layout.include_fortuneteller_list_tab, null);
        ((TextView) view.findViewById(R.id.tab_title)).setText(title);
        ((TextView) view.findViewById(R.id.tab_title)).setTextColor(TAB_TEXT_COLOR_UNSELECTED);
        ImageView ivSort = view.findViewById(R.id.tab_sort);
        ((TextView) view.findViewById(R.id.tab_title)).setText(title);
        // INVISIBLE keeps the icon's space in the layout, so tab widths do not change when
        // updateTabSort later shows an arrow.
        ivSort.setVisibility(View.INVISIBLE);
        return view;
    }

    /* sort type: state without the order bit */
    private static int getSortType(int state) {
        // Clears only bit 30. For 0x40000001 this gives 1 (popularity). For the initial -1 it
        // gives 0xBFFFFFFF, which is still negative, and this is how initTabs and onRefresh detect
        // that no tab has been chosen yet.
        return state & (~SORT_DESC_MASK);
    }

    /* desc: 0x40000000, asc: 0x00000000 */
    private static int getSortOrder(int state) {
        return state & SORT_DESC_MASK;
    }

    private int getSortOrderFromState() {
        return getSortOrder(sortState);
    }

    private int getSortTypeFromState() {
        return getSortType(sortState);
    }

    private void initTabs(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        // Each tab is added as selected only if it matches the restored sort type. With -1 none
        // matches. The listener is attached afterwards, so this restored selection fires no
        // onTabSelected and starts no request.
        tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView("综合")), 0, getSortTypeFromState() == TAB_OVERALL);
        tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView("人气排序")), 1, getSortTypeFromState() == TAB_POPULARITY);
        tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView("价格排序")), 2, getSortTypeFromState() == TAB_PRICE);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab has a default order: overall and popularity are descending, price is
                // ascending. Picking price gives 0x00000002.
                switch (tab.getPosition()) {
                    case TAB_OVERALL:
                        sortState = SORT_DESC_FLAG | TAB_OVERALL;
                        break;
                    case TAB_POPULARITY:
                        sortState = SORT_DESC_FLAG | TAB_POPULARITY;
                        break;
                    case TAB_PRICE:
                        sortState = SORT_ASC_FLAG | TAB_PRICE;
                        break;
                }
                refresh();
                updateTabSort(tab, sortState);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                resetTabColor(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // toggle sort order
                sortState ^= SORT_DESC_FLAG;
                refresh();
                updateTabSort(tab, sortState);
            }
        });
        // A negative type means a fresh start. Selecting tab 0 then runs onTabSelected, which sets
        // sortState and loads page 1. Otherwise no request is made here: the restored tab's icon
        // is redrawn only when hasLoaded() reports data.
        if (getSortTypeFromState() < 0) {
            tabLayout.getTabAt(TAB_OVERALL).select();
        }
        else if(hasLoaded()) {
            updateTabSort(tabLayout.getTabAt(getSortTypeFromState()), sortState);
        }
    }

    /**
     * redraw sort icon
     */
    private void updateTabSort(TabLayout.Tab selectedTab, int state) {
        TextView tvTitle = selectedTab.getCustomView().findViewById(R.id.tab_title);

        // The first time overall is drawn, the icons of the other tabs are made visible as a hint
        // that those tabs can sort. Overall itself never gets an arrow, and later overall
        // selections only recolour its title.
        if (selectedTab.getPosition() == TAB_OVERALL && !tabFirstLoaded) {
            tabFirstLoaded = true;
            // 综合排序下，显示所有标签排序图标
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                if (i != TAB_OVERALL) {
                    ((ImageView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_sort)).setVisibility(View.VISIBLE);
                }
            }
        }
        else if (selectedTab.getPosition() != TAB_OVERALL) {
            // These events read the field rather than the state parameter. Every caller passes
            // sortState, so both give the same value.
            if (getSortTypeFromState() == TAB_POPULARITY) {
                StatisticsHelper.onEvent(getContext(), "fortuneteller_list_tab_popularity_sort");
            }
            else if (getSortTypeFromState() == TAB_PRICE) {
                StatisticsHelper.onEvent(getContext(), "fortuneteller_list_tab_price_sort");
            }

            // Once the hint icons have been shown, every non-overall icon is hidden first, so only
            // the selected tab's arrow remains visible.
            if (tabFirstLoaded) {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    if (i != TAB_OVERALL) {
                        ((ImageView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_sort)).setVisibility(View.INVISIBLE);
                    }
                }
            }
            ImageView ivSort = selectedTab.getCustomView().findViewById(R.id.tab_sort);
            ivSort.setVisibility(View.VISIBLE);
            // Chooses the arrow from bit 30: an up arrow for ascending, a down arrow for
            // descending.
            switch (getSortOrder(state)) {
                case SORT_ASC_FLAG:
                    ivSort.setImageResource(R.mipmap.fortuneteller_list_tab_sort_up);
                    break;
                case SORT_DESC_FLAG:
                    ivSort.setImageResource(R.mipmap.fortuneteller_list_tab_sort_down);
                    break;
            }
        }
        // The previously selected tab's title is set back to grey by onTabUnselected through
        // resetTabColor.
        tvTitle.setTextColor(TAB_TEXT_COLOR_SELECTED);
    }

    private void resetTabColor(TabLayout.Tab unselectedTab) {
        TextView text = unselectedTab.getCustomView().findViewById(R.id.tab_title);
        text.setTextColor(TAB_TEXT_COLOR_UNSELECTED);
    }
    /***************************** Tab end   *****************************/

    void loadData(int nextPage, int sort) {
        final String typeId = getArguments().getString(TYPE_ID_KEY);
        String sortType = "";
        // Maps the tab index to the server's sort key. For example, state 0x00000002 yields
        // "price" with order "asc".
        switch (getSortType(sort)) {
            case TAB_POPULARITY:
                sortType = "focusnum";
                break;
            case TAB_OVERALL:
                sortType = "default";
                break;
            case TAB_PRICE:
                sortType = "price";
                break;
        }
        String sortOrder = "";
        switch (getSortOrder(sort)) {
            case SORT_ASC_FLAG:
                sortOrder = "asc";
                break;
            case SORT_DESC_FLAG:
                sortOrder = "desc";
                break;
        }
        final String token = userInfoRegister.getAuthToken();
        Observable<ServiceListBean> o;
        // An empty or null type id requests the general master list; otherwise the list is
        // filtered by that type. Both requests ask for pages of 10.
        if (TextUtils.isEmpty(typeId)) {
            o = HttpManager.getApiService().getFindMasterList(token, nextPage, 10, sortType, sortOrder);
        }
        else {
            o = HttpManager.getApiService().getServiceListByType(token, nextPage, 10, typeId, sortType, sortOrder);
        }
        // The request runs on the io scheduler, and its callbacks come back on the main thread,
        // where the adapter and views are updated.
        o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<ServiceListBean>() {
                    @Override public void onSubscribe(Disposable d) {
                        // The subscription is kept so that cancelRequest can drop this request's
                        // callbacks.
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(ServiceListBean bean) {
                        super.onSuccess(bean);
                        FortunetellerListFragment.this.onLoadSuccess(bean.data);
                    }

                    @Override
                    public void onFailure(ServiceListBean bean) {
                        super.onFailure(bean);
                    }

                    @Override
                    public void onErrorHandled(Exception e) {
                        super.onErrorHandled(e);
                        // Passes a null list to the base class to mark the page as failed.
                        FortunetellerListFragment.this.onLoadFailed((List) null);
                    }

                    @Override public void onFinished() {
                        // Loading is ended in onFinished rather than in each result branch, so the
                        // refresh indicator is ended in this one callback whichever branch ran.
                        FortunetellerListFragment.this.finishLoading();
                    }
                });
    }

    @Override public void onDestroy() {
        // Cancels before super.onDestroy so no pending response is delivered to the destroyed
        // fragment.
        cancelRequest();
        super.onDestroy();
    }

    void cancelRequest() {
        // The field is cleared after dispose, so a repeat call does nothing until the next request
        // is subscribed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * A reload is handled exactly like a pull-to-refresh.
     */
    @Override public void onReload(MyRefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }

    @Override public void onRefresh(MyRefreshLayout refreshLayout) {
        // Nothing is requested until a tab has set sortState. The older request is cancelled first
        // so its result for the previous sort is not delivered over the new one.
        if (getSortTypeFromState() >= 0) {
            cancelRequest();
            loadData(1, sortState);
        }
    }

    @Override public void onLoadMore(MyRefreshLayout refreshLayout) {
        // The next page number comes from the page adapter. Unlike onRefresh, this does not cancel
        // a running request.
        loadData(getPageAdapter().getNextPage(), sortState);
    }
}
