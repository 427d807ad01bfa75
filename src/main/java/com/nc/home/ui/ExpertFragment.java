/*
 * Shows a home tab as a grid list of banners, ads, free tests, masters, questions and articles
 * inside a pull-to-refresh layout, with a toolbar message icon that reflects unread state. A pull
 * or an automatic refresh sets a flag and calls the presenter's loadHomeData. The presenter then
 * calls back showHomeData, which stores the lists and hands them to the adapter, and
 * onHomeDataFinished, which clears the flags and stops the indicator. setRetainInstance(true)
 * keeps the fields, so a recreated view rebuilds its adapter from the stored lists and resumes an
 * interrupted load. Adapter clicks log analytics events and navigate through AppRouter, and the
 * type of the parent fragment decides login prompts and tab switches.
 */
package com.nc.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.common.AppRouter;
import com.common.app.UserInfoRegister;
import com.core.bean.ArticleListBean;
import com.core.bean.AttentionBean;
import com.core.bean.BannerBean;
import com.core.bean.FindMasterBean;
import com.core.bean.HotArticleBean;
import com.core.bean.KnowledgeBean;
import com.core.bean.ProverbsBean;
import com.core.bean.QuestionAnswerBean;
import com.core.bean.RollAdBean;
import com.core.bean.TagListBean;
import com.core.bean.TagMasterListBean;
import com.core.bean.TodayRecommendListBean;
import com.core.bean.TodayRecommendPros;
import com.core.bean.UnreadMsgBean;
import com.nc.home.R2;
import com.nc.home.adapter.HomeExpertAdapter;
import com.analytics.event.StatisticsHelper;

import java.util.List;

import tzy.refreshlayout.MyRefreshLayout;

/**
 * showArticles(HomePresenter) registers this fragment as both the presenter's content view and its
 * unread listener, and onDestroy detaches the content view again.
 */
public class ExpertFragment extends BaseHomeChildFragment implements HomePresenter.UnreadListener, HomeContentView {
    private Toolbar toolbar;

    /**
     * Holds the last known unread state so onCreateOptionsMenu can reapply the matching icon once
     * the menu exists.
     */
    boolean hasUnreadMessage;
    /**
     * Only showTagMasters writes to this, storing the masters of the selected tag.
     */
    BaseHomeModel.TagSelection model = new BaseHomeModel.TagSelection();

    RecyclerView recyclerView;

    BaseHomeModel.HomeFortuneData presenter2;

    /**
     * Because the instance is retained, these lists outlive the view; initAdapter passes banners,
     * bannerAds, freeTestBanners, masters, questions and articles to each new adapter, and all are
     * null until the first showHomeData.
     */
    List<BannerBean.DataBean> banners;
    List<BannerBean.DataBean> bannerAds;
    List<BannerBean.DataBean> toolBanners;
    List<BannerBean.DataBean> freeTestBanners;
    TodayRecommendPros.DataBean todayRecommend;
    List<TodayRecommendListBean.DataBean> todayRecommendList;
    List<FindMasterBean.DataBean> masters;
    List<ProverbsBean.DataBean> proverbs;
    List<KnowledgeBean.DataBean> knowledgeList;
    List<AttentionBean.DataBean> attentions;
    List<RollAdBean.DataBean> rollAds;
    List<BannerBean.DataBean> homeBanners;
    List<HotArticleBean.DataBean> hotArticles;
    List<QuestionAnswerBean.DataBean> questions;
    List<ArticleListBean.DataBean> articles;
    MyRefreshLayout refreshLayout;

    /**
     * Records which gesture started the current load: loadingMore for reload, refreshing for
     * pull-to-refresh. onHomeDataFinished clears both, and onViewCreated reads them to resume the
     * same gesture after recreation.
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only a visible fragment recolors the status bar, so a hidden sibling tab cannot override
        // the colour of the tab being shown.
        if (!isHidden()) {
            host.onStatusBarColorChanged(View.VISIBLE);
        }
        return inflater.inflate(R2.layout.frag_expert, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment keeps its fields across activity recreation, and onCreate and
        // onDestroy do not run again for that, so data and load flags carry over to the new view.
        setRetainInstance(true);
        // Needed so onCreateOptionsMenu is called and the message item is inflated.
        setHasOptionsMenu(true);
    }

    @Override
    public void showArticles(HomePresenter presenter) {
        super.showArticles(presenter);
        // The casts select the HomeContentView and UnreadListener overloads, so presenter
        // callbacks reach showHomeData, onHomeDataFinished, showUnreadMsg and the rest.
        getPresenter().setContentView((HomeContentView) this);
        getPresenter().addUnreadListener((HomePresenter.UnreadListener) this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the tab again restores its status bar colour, mirroring the check in
        // onCreateView.
        if (!hidden) {
            host.onStatusBarColorChanged(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar(view);
        host.onStatusBarColorChanged(View.VISIBLE);
        recyclerView = ((RecyclerView) view.findViewById(R2.id.recyclerview));
        // Stopping the scroll on finger down ends a running fling before the RecyclerView handles
        // the touch, so the tap can reach an item instead of only halting the list; returning
        // false never steals the event.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    rv.stopScroll();
                }
                return false;
            }
        });
        // With no item animator, setData and updateConcernItem redraw items without change
        // animations.
        recyclerView.setItemAnimator(null);
        refreshLayout = ((MyRefreshLayout) view.findViewById(R2.id.refresh_layout));
        // Order matters: initRefresh needs refreshLayout, and initAdapter needs recyclerView, both
        // assigned just above.
        initRefresh();
        initHeader();
        initFooter();
        initAdapter();
        initPlaceholder();
        // Resume a refresh that was running before the view was recreated, otherwise start the first load
        if (refreshing) {
            refreshLayout.autoRefresh(false);
        } else if (loadingMore) {
            refreshLayout.autoReload(false);
        } else if (!getPresenter().isBannerLoading()) {
            refreshLayout.autoRefresh(true);
        }
    }

    private void initPlaceholder() {
    }

    private void initToolbar(View view) {
        toolbar = ((Toolbar) view.findViewById(R2.id.toolbar));
        ((AppCompatActivity) getParentFragment().getActivity()).setSupportActionBar(toolbar);
        ActionBar supportActionBar =
                ((AppCompatActivity) getParentFragment().getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            // The custom title view fills the whole action bar, and the default title text is
            // hidden so both are not drawn.
            View titleView = View.inflate(getContext(), R2.layout.include_expert_title, null);
            supportActionBar.setCustomView(titleView, new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
            supportActionBar.setDisplayShowCustomEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
    }

    void initRefresh() {
        // Pull-up loading is off, so onLoadMore is never needed; only refresh and reload start
        // loads.
        refreshLayout.setLoadEnabled(false);

        refreshLayout.setOnRefreshLoadListener(new MyRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onRefresh(MyRefreshLayout refreshLayout) {
                refreshing = true;
                refreshData();
            }

            @Override
            public void onReload(MyRefreshLayout refreshLayout) {
                loadingMore = true;
                refreshData();
            }

            @Override
            public void onLoadMore(MyRefreshLayout refreshLayout) {

            }

            // Refresh and reload both run the same full home load. When hosted by
            // FortunetellerHomeFragment, the parent presenter's question requests are also
            // cancelled.
            void refreshData() {
                getPresenter().loadHomeData();
                if (getParentFragment() instanceof FortunetellerHomeFragment) {
                    ((FortunetellerHomePresenter)
                            ((FortunetellerHomeFragment) getParentFragment()).getPresenter())
                            .cancelQuestions();
                }
            }
        });
    }

    void initHeader() {

    }

    void initFooter() {

    }

    /**
     * Both checks only test whether the parent fragment is a HomeFragment; no token or VIP state
     * is read. Under any other parent both return false, so onRefreshClick and onGoAskClick do
     * nothing. A non-null parent that is not a BaseHomeFragment fails the cast.
     */
    private HomeExpertAdapter.ExpertChecker adapterListener = new HomeExpertAdapter.ExpertChecker() {
        @Override
        public boolean isLoggedIn() {
            return (BaseHomeFragment) getParentFragment() instanceof HomeFragment;
        }

        @Override
        public boolean isVipUser() {
            return (BaseHomeFragment) getParentFragment() instanceof HomeFragment;
        }
    };

    void initAdapter() {
        final HomeExpertAdapter adapter = new HomeExpertAdapter(new HomeExpertAdapter.ExpertListener() {
            @Override
            public void onMoreClick() {
                // The token is read fresh on every click. A null or empty token sends the user to
                // login through the parent; otherwise the notice screen opens with the same
                // argument as the toolbar message item.
                String token = new UserInfoRegister(getActivity().getApplicationContext()).getAuthToken();
                if (TextUtils.isEmpty(token)) {
                    ((BaseHomeFragment) getParentFragment()).startLoginActivity();
                } else {
                    AppRouter.openNotice(getActivity(), 4);
                }
            }

            private void openUrl(BannerBean.DataBean bean) {
                if (!TextUtils.isEmpty(bean.url)) {
                    AppRouter.openH5Type1(getContext(), bean.url, null,
                            getPresenter().getUserInfoRegister().getAuthToken(),
                            bean.id);
                }
            }

            private void openTarget(BannerBean.DataBean bean) {
                if (!TextUtils.isEmpty(bean.target)) {
                    AppRouter.openPrivateChat(getContext(), bean.target, bean.param);
                }
            }

            // Shared dispatch for banner, ad, banner-ad, free-test, column-ad and tool clicks.
            // Flag "0" opens bean.url as a web page with the auth token and bean id; "1" opens a
            // private chat with target and param. A null, empty or other flag does nothing, as
            // does an empty url or target.
            private void handleBannerFlag(BannerBean.DataBean model) {
                if (!TextUtils.isEmpty(model.flag)) {
                    switch (model.flag) {
                        case "0":
                            openUrl(model);
                            break;
                        case "1":
                            openTarget(model);
                            break;
                    }
                }
            }

            @Override
            public void onBannerClick(BannerBean.DataBean model) {
                StatisticsHelper.onEventWithLabel(getContext(), "home_banner", "banner_id: " + model.id);
                handleBannerFlag(model);
            }

            @Override
            public boolean onTagPreSelect(int position, TagListBean.DataBean tag) {
                // Before switching tags, the banner request is cancelled and the refresh state is
                // ended through onHomeDataFinished, so the indicator does not keep spinning for a
                // cancelled load.
                getPresenter().cancelBannerRequest();
                onHomeDataFinished();
                return false;
            }

            @Override
            public void onNoticeListClick(Object model) {

            }

            @Override
            public boolean onTagSelected(int position, TagListBean.DataBean tag) {
                StatisticsHelper.onEventWithLabel(getContext(), "home_fortuneteller_category", tag.name);

                // Pull-to-refresh is disabled before the tag's masters are requested; the result
                // arrives in showTagMasters or onTagMastersFailed.
                refreshLayout.setRefreshEnabled(false);
                getPresenter().loadTagMasters(tag.id);
                return true;
            }

            @Override
            public void onActionItemClick(int position, TagListBean.DataBean tag, TagMasterListBean.DataBean item) {
                StatisticsHelper.onEventWithLabel(getContext(), "home_fortuneteller", tag.name + "大师");
                AppRouter.openFortuneDetailDefault(getContext(), item.masterid);
            }

            @Override
            public void onAdClick(BannerBean.DataBean model, int position) {
                StatisticsHelper.onEventWithLabel(getContext(), "home_ad", "ad_position: " + (position + 1));
                handleBannerFlag(model);
            }

            @Override
            public void onRefreshClick() {
                // Switches the parent to tab 2 only when the parent is a HomeFragment, which the
                // check above guarantees before the cast.
                if (adapterListener.isLoggedIn()) {
                    StatisticsHelper.onEvent(getContext(), "home_today_recommend_go_test");
                    ((HomeFragment) getParentFragment()).selectTab(2);
                }
            }

            @Override
            public void onTodayRecommendClick(TodayRecommendListBean.DataBean data) {
                StatisticsHelper.onEventWithLabel(getContext(), "home_today_recommend", "position: " + data.sort);
                AppRouter.openQuestionDetailType1(getActivity(), data.typeid, data.questionsysid, data.title);
            }

            @Override
            public void onBannerAdClick(BannerBean.DataBean model) {
                StatisticsHelper.onEventWithLabel(getContext(), "home_banner_ad", "banner_ad_id: " + model.id);
                handleBannerFlag(model);
            }

            @Override
            public boolean onConcernClick(AttentionBean.DataBean model, int position, int pos) {
                StatisticsHelper.onEventWithLabel(getContext(), "home_concern", "position: " + pos);

                AppRouter.openH5Concern(getContext(), model.url, null,
                        getPresenter().getUserInfoRegister().getAuthToken(),
                        model);
                // The click is reported to the presenter, and the local count is bumped and only
                // that one item is redrawn, so the new count shows without reloading. position is
                // the adapter position and pos the inner index that is also logged.
                getPresenter().addConcernClick(model.id);
                model.clicknum++;
                ((HomeExpertAdapter) recyclerView.getAdapter())
                        .updateConcernItem(recyclerView, position, pos);
                return false;
            }

            @Override
            public void onGoAskClick() {
                if (adapterListener.isVipUser()) {
                    StatisticsHelper.onEvent(getContext(), "home_question_answer_go_ask");
                    ((HomeFragment) getParentFragment()).selectTab(2);
                }
            }

            @Override
            public void onQuestionClick(QuestionAnswerBean.DataBean question, int position, int pos) {
                StatisticsHelper.onEventWithLabel(getContext(), "home_question_answer", "position: " + pos);
                AppRouter.openQuestionDetailType4(getContext(), question.typeId, question.questionSysId,
                        question.masterOrderId, question.masterId, question.userQuestion);
            }

            @Override
            public void onQuickTestClick(AttentionBean.DataBean data) {
                // Opens and reports like onConcernClick, but logs no event and does not update the
                // local click count.
                AppRouter.openH5Concern(getContext(), data.url, null,
                        getPresenter().getUserInfoRegister().getAuthToken(),
                        data);
                getPresenter().addConcernClick(data.id);
            }

            @Override
            public void onFreeTestClick(BannerBean.DataBean model) {
                StatisticsHelper.onEventWithLabel(getContext(), "home_free_test", "id: " + model.id);
                handleBannerFlag(model);
            }

            @Override
            public void onFortunetellerAllClick(int position) {
                StatisticsHelper.onEvent(getContext(), "home_recommend_fortuneteller_all");
                AppRouter.openFortuneList(getContext());
            }

            @Override
            public void onFortunetellerClick(FindMasterBean.DataBean model, int pos) {
                StatisticsHelper.onEventWithLabel(getContext(), "home_recommend_fortuneteller", "position: " + pos);
                AppRouter.openFortuneDetailDefault(getContext(), model.userId);
            }

            @Override
            public void onColumnAdClick(BannerBean.DataBean model, int position) {
                handleBannerFlag(model);
            }

            @Override
            public void onFortuneClick(boolean isLogin, boolean infoComplete) {
                StatisticsHelper.onEvent(getContext(), "home_fortune_score");
                // Checks run in order: not logged in leads to login, incomplete profile leads to
                // profile editing, and only then does a HomeFragment parent switch to tab 1. Under
                // other parents a complete user gets no navigation.
                if (!isLogin) {
                    ((BaseHomeFragment) getParentFragment()).startLoginActivity();
                } else if (!infoComplete) {
                    ((BaseHomeFragment) getParentFragment()).startEditUserInfo();
                } else if (getParentFragment() instanceof HomeFragment) {
                    ((HomeFragment) getParentFragment()).selectTab(1);
                }
            }

            @Override
            public void onWebLinkClick(String url) {
                StatisticsHelper.onEvent(getContext(), "home_almanac");
                AppRouter.openH5Type1(getContext(), url, null, null, null);
            }

            @Override
            public void onBannerItemClick(BannerBean.DataBean model, int position) {
                // A null model is ignored entirely. Id "0" is logged with the fixed label shown,
                // any other id with "id: " plus the id, and an empty id logs nothing but is still
                // dispatched by flag.
                if (model != null) {
                    if (!TextUtils.isEmpty(model.id)) {
                        if ("0".equals(model.id)) {
                            StatisticsHelper.onEventWithLabel(getContext(), "home_tools", "更多");
                        } else {
                            StatisticsHelper.onEventWithLabel(getContext(), "home_tools", "id: " + model.id);
                        }
                    }
                    handleBannerFlag(model);
                }
            }

            @Override
            public void onKnowledgeClick(KnowledgeBean.DataBean data) {
                StatisticsHelper.onEvent(getContext(), "home_everyday_knowledge");
                AppRouter.openKnowledge(getContext(), data);

            }

            @Override
            public void onNoticeClick() {

            }

            @Override
            public void onArticleMoreClick() {
                StatisticsHelper.onEvent(getContext(), "home_article_all");
                AppRouter.openArticleList(getContext());
            }

            @Override
            public void onArticleClick(ArticleListBean.DataBean dataBean, int position) {
                StatisticsHelper.onEventWithLabel(getContext(), "home_article", "position: " + position);
                AppRouter.openArticleDetail(getContext(), dataBean.id);
            }
        }, adapterListener);

        // The span count comes from the adapter, and the lookup asks the adapter per position. For
        // example, with four spans an item returning 4 fills a whole row, while items returning 1
        // share a row four at a time.
        GridLayoutManager manager = new GridLayoutManager(getContext(), adapter.getSpanCount());
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new HomeExpertAdapter.ExpertDivider(getContext()));
        recyclerView.setAdapter(adapter);
        // Fills the new adapter with the retained lists, so a recreated view shows the previous
        // data before any reload finishes.
        adapter.setData(banners, bannerAds, freeTestBanners, masters, questions, articles);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R2.menu.menu_home_expert, menu);
        // The menu can be created while the fragment has no view; setRefreshing reads the toolbar
        // assigned in onViewCreated, so it only runs once the view exists.
        if (isAdded() && getView() != null) {
            setRefreshing(hasUnreadMessage);
        }
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled and the view detached so late responses do not call back
        // into a destroyed fragment. With the instance retained, this runs only when the fragment
        // is really removed.
        getPresenter().cancelPendingRequests();
        getPresenter().setContentView(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;
        if (item.getItemId() == R2.id.action_expert_message) {
            String token = new UserInfoRegister(getActivity().getApplicationContext()).getAuthToken();
            // Same login check as onMoreClick. Returning false when login is started reports the
            // item as not handled.
            if (TextUtils.isEmpty(token)) {
                ((BaseHomeFragment) getParentFragment()).startLoginActivity();
                res = false;
            } else {
                StatisticsHelper.onEvent(getContext(), "home_message");
                AppRouter.openNotice(getActivity(), 4);
                res = true;
            }
        } else {
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    @Override
    public void onHomeDataFinished() {
        // Clearing both flags means a later recreation starts a fresh load instead of resuming;
        // onTagPreSelect also calls this to end the refresh state.
        loadingMore = false;
        refreshing = false;
        refreshLayout.finishRefreshLoad();
    }

    @Override
    public void showHomeData(List<BannerBean.DataBean> banners,
                             List<BannerBean.DataBean> bannerAds,
                             List<BannerBean.DataBean> freeTestBanners,
                             List<FindMasterBean.DataBean> masters,
                             List<QuestionAnswerBean.DataBean> questions,
                             List<ArticleListBean.DataBean> articles,
                             boolean hasUnreadMessage) {
        // The lists are kept for the next initAdapter and pushed to the current adapter at once.
        this.banners = banners;
        this.bannerAds = bannerAds;
        this.freeTestBanners = freeTestBanners;
        this.masters = masters;
        this.questions = questions;
        this.articles = articles;
        this.hasUnreadMessage = hasUnreadMessage;
        ((HomeExpertAdapter) recyclerView.getAdapter()).setData(banners, bannerAds,
                freeTestBanners, masters,
                questions, articles);
        // The icon is only updated while the fragment is added and has a view, because
        // setRefreshing reads the toolbar.
        if (isAdded() && getView() != null) {
            setRefreshing(hasUnreadMessage);
        }
    }

    @Override
    public void showTagMasters(List<TagMasterListBean.DataBean> masters) {
        // Only the tag model is updated; the adapter is not refreshed here.
        model.masters = masters;
    }

    @Override
    public void onTagMastersFailed() {

    }

    @Override
    public void setRefreshing(boolean hasUnreadMessage) {
        // Updates the stored unread flag and swaps the message icon. Before the menu is inflated
        // the item is null and only the flag is kept, and onCreateOptionsMenu applies it later.
        this.hasUnreadMessage = hasUnreadMessage;
        MenuItem menuItem = toolbar.getMenu().findItem(R2.id.action_expert_message);
        if (menuItem != null) {
            menuItem.setIcon(hasUnreadMessage ? R2.drawable.layerlist_expert_message : R2.drawable.icon_expert_notice);
        }
    }

    @Override
    public void showArticles(BaseHomeModel.HomeFortuneData data) {

    }

    @Override
    public void showUnreadMsg(UnreadMsgBean bean) {
        // The bean's data value becomes the unread flag; a null bean would throw here.
        setRefreshing(bean.data);
    }

}
