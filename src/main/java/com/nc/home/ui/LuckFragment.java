/*
 * Shows the luck tab, a refreshable list of fortune details, banners and quick test items fed by
 * the shared HomePresenter through the QuickCalculateView callbacks. The fragment registers with
 * the presenter when showArticles runs, and in onDestroy it unregisters and releases the
 * presenter. Because the instance is retained, the refresh flags and the last data received
 * survive view recreation and are reapplied to the new view. Banner and quick test taps log
 * analytics events and open screens through AppRouter.
 */
package com.nc.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.analytics.event.StatisticsHelper;
import com.common.AppRouter;
import com.core.bean.BannerBean;
import com.core.bean.CheckUserInfo;
import com.core.bean.LoginResultBean;
import com.core.bean.QuickCalculateBean;
import com.nc.home.R2;
import com.nc.home.adapter.LuckAdapter;

import java.util.List;

import tzy.refreshlayout.MyRefreshLayout;

public class LuckFragment extends BaseHomeChildFragment implements HomePresenter.UserInfoListener, HomePresenter.LoginListener, QuickCalculateView {

    Toolbar toolbar;
    MyRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * Each flag is set when its gesture starts and both are cleared in hideLoading. onViewCreated
     * reads them to restore the matching state on a new view.
     */
    boolean loadingMore;
    boolean refreshing;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the refresh flags and cached data across recreation, which
        // onViewCreated relies on.
        setRetainInstance(true);
    }

    @Override
    public void showArticles(HomePresenter presenter) {
        super.showArticles(presenter);

        // Registers for user info and login events and as the quick calculate view. onDestroy
        // removes the two listeners.
        getPresenter().addUserInfoListener((HomePresenter.UserInfoListener) this);
        getPresenter().addLoginListener((HomePresenter.LoginListener) this);
        getPresenter().setQuickCalcView(this);
    }

    @Override
    public void onDestroy() {
        getPresenter().removeUserInfoListener(this);
        getPresenter().removeLoginListener(this);
        getPresenter().release();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if(!hidden) {
            host.onStatusBarColorChanged(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the status bar color at view creation only when visible. Later visibility changes
        // go through onHiddenChanged.
        if (!isHidden()) {
            host.onStatusBarColorChanged(0);
        }
        View root = inflater.inflate(R2.layout.frag_luck, container, false);
        return root;
    }

    void initToolbar(View view) {
        toolbar = (Toolbar) view.findViewById(R2.id.toolbar);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (MyRefreshLayout) view.findViewById(R2.id.refresh_layout);
        // Load-more stays off, and onLoadMore below is empty.
        refreshLayout.setLoadEnabled(false);
        recyclerView = (RecyclerView) view.findViewById(R2.id.recyclerview);

        final LuckAdapter adapter = new LuckAdapter(new LuckAdapter.LuckListener() {
            @Override
            public void onFortuneScoreClick(boolean isLogin, boolean isCompleteInfo) {
                // A logged-out user goes to login, and a logged-in user with incomplete info goes
                // to the profile editor. A complete profile does nothing. The parent fragment must
                // be a BaseHomeFragment.
                if (!isLogin) {
                    ((BaseHomeFragment) getParentFragment()).startLoginActivity();
                } else if (!isCompleteInfo) {
                    ((BaseHomeFragment) getParentFragment()).startEditUserInfo();
                }
            }

            @Override
            public void onBannerClick(BannerBean.DataBean bean) {
                StatisticsHelper.onEvent(getContext(), "luck_text_ad");
                dispatchBanner(bean);
            }

            @Override
            public void onBannerAdClick(BannerBean.DataBean bean) {
                StatisticsHelper.onEvent(getContext(), "luck_banner_ad", "id: " + bean.id);
                dispatchBanner(bean);
            }

            private void dispatchBanner(BannerBean.DataBean bean) {
                // Flag "0" opens the banner URL as a web page with the auth token, and flag "1"
                // opens a private chat. Any other flag is ignored.
                switch (bean.flag) {
                    case "0":
                        openBannerUrl(bean);
                        break;
                    case "1":
                        openBannerTarget(bean);
                        break;
                }
            }

            private void openBannerUrl(BannerBean.DataBean bean) {
                String token = getPresenter().getUserInfoRegister().getAuthToken();
                AppRouter.openH5Type1(getContext(), bean.url, null, token, bean.id);
            }

            private void openBannerTarget(BannerBean.DataBean bean) {
                // An empty target opens nothing.
                if (!TextUtils.isEmpty(bean.target)) {
                    AppRouter.openPrivateChat(getContext(), bean.target, bean.param);
                }
            }

            @Override
            public void onQuickTestClick(QuickCalculateBean.DataBean bean, int position) {
                StatisticsHelper.onEvent(getContext(), "luck_quick_test", "position: " + position);

                //点击计数+1
                getPresenter().addQuickTestClick(bean.id);
                // The click is reported through the presenter, then the local count is raised and
                // the row redrawn, so the list shows the new count without a reload.
                bean.clicknum++;
                recyclerView.getAdapter().notifyItemChanged(position);

                String token = getPresenter().getUserInfoRegister().getAuthToken();
                AppRouter.openH5Type5(getContext(), bean.url, null, token, bean.typeid);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        LuckAdapter.LuckDivider decoration = new LuckAdapter.LuckDivider(getContext());
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadListener(new MyRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onRefresh(MyRefreshLayout refreshLayout) {
                // Both gestures reload the quick calculate data and differ only in the flag they
                // set. hideLoading clears both flags.
                refreshing = true;
                getPresenter().loadQuickCalc();
            }

            @Override
            public void onReload(MyRefreshLayout refreshLayout) {
                loadingMore = true;
                getPresenter().loadQuickCalc();
            }

            @Override
            public void onLoadMore(MyRefreshLayout refreshLayout) {

            }
        });

        // Restores the indicator that was showing when the previous view was destroyed. With
        // neither flag set and no request pending, autoRefresh(true) is called so the list loads
        // on first display.
        if(refreshing) {
            refreshLayout.autoRefresh(false);
        } else if(loadingMore) {
            refreshLayout.autoReload(false);
        } else if(!getPresenter().isQuickCalcPending()){
            refreshLayout.autoRefresh(true);
        }

        // Reapplies the cached data, which is null on first creation and holds the last result
        // after a view recreation.
        applyAdapterData(fortuneDetail, banners, quickCalculate);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so all menu selections count as handled.
        return true;
    }

    @Override
    public void onUserNotExist(CheckUserInfo.Data.UserInfo userInfo) {

    }

    @Override
    public void onUserExists(CheckUserInfo.Data.UserInfo userInfo) {
        // A confirmed user triggers a refresh of the luck data.
        refreshLayout.autoRefresh(true);
    }

    @Override
    public void onLoginSuccess(LoginResultBean bean, CheckUserInfo userInfo) {

    }

    @Override
    public void onLoginFailed() {

    }

    private BaseHomeModel.FortuneDetail fortuneDetail;
    private List<BannerBean.DataBean> banners;
    private QuickCalculateBean quickCalculate;

    /**
     * The adapter receives the quick calculate list, or null when no bean has arrived yet.
     */
    private void applyAdapterData(BaseHomeModel.FortuneDetail fortuneDetail, List<BannerBean.DataBean> banners, QuickCalculateBean quickCalculateBean) {
        ((LuckAdapter) recyclerView.getAdapter()).updateItems(fortuneDetail, banners, quickCalculateBean == null ? null : quickCalculateBean.data);
    }

    @Override
    public void showQuickCalculate(BaseHomeModel.FortuneDetail fortuneDetail, List<BannerBean.DataBean> banner, QuickCalculateBean quickCalculateBean) {
        this.fortuneDetail = fortuneDetail;
        this.banners = banner;
        this.quickCalculate = quickCalculateBean;

        applyAdapterData(fortuneDetail, banner, quickCalculateBean);
    }

    @Override
    public void showHomeState(BaseHomeModel.FortuneDetail fortuneDetail) {
        // Only the fortune detail changes; the banners and quick calculate items keep their last
        // cached values.
        this.fortuneDetail = fortuneDetail;
        applyAdapterData(fortuneDetail, banners, quickCalculate);
    }

    @Override
    public void hideLoading() {
        // Ends both kinds of loading and hides the indicator, whichever gesture started it.
        loadingMore = false;
        refreshing = false;
        refreshLayout.finishRefreshLoad();
    }
}
