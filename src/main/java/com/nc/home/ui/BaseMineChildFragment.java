/*
 * Runs the user's own "mine" page: a toolbar with settings, notices and a chat badge, shortcuts
 * into order and quick-test lists, a banner carousel, a fixed menu list, an avatar header and
 * pull-to-refresh. The presenter is handed over in showArticles, where the fragment registers as
 * avatar view, user-info listener and unread listener; onDestroy removes them again. Presenter
 * callbacks store results in fields and push them into views. Because the instance is retained,
 * those fields outlive the view, and onViewCreated finds every view first and then replays the
 * cached state. Subclasses fill in wait-pay setup, order stats and head-image drawing through
 * abstract methods.
 */
package com.nc.home.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.event.StatisticsHelper;
import com.common.AppRouter;
import com.common.app.AppInfo;
import com.common.utils.CollectionUtils;
import com.common.utils.FragmentUtils;
import com.common.utils.ToastUtils;
import com.common.utils.ValidatorUtils;
import com.common.widget.DefDividerItemDecoration;
import com.core.bean.BannerBean;
import com.core.bean.CheckUserInfo;
import com.core.bean.CheckUserInfo.Data.UserInfo;
import com.core.bean.LoginResultBean;
import com.core.bean.OrderCountBean;
import com.core.bean.PrivateChatCountsBean;
import com.core.bean.UnreadMsgBean;
import com.core.bean.UpdateLoadImgBean;
import com.nc.home.R;
import com.nc.home.adapter.BannerAdapter;
import com.nc.home.adapter.MineListAdapter;
import com.nc.home.view.PrivateChatMenuView;
import com.bramerel.TakePhotoDialog;

import java.util.ArrayList;
import java.util.List;

import tzy.base.BaseRecyclerAdapter;
import tzy.refreshlayout.MyRefreshLayout;
import tzy.viewpager.AutoScrollViewPager;
import tzy.viewpager.IndicateViewPager;

public abstract class BaseMineChildFragment extends BaseHomeChildFragment implements HomePresenter
        .UserInfoListener, HomePresenter.LoginListener,
        HomePresenter.UnreadListener, AvatarUploadView, TakePhotoDialog.OnPhotoSelectedListener,
        MyRefreshLayout.OnRefreshLoadListener {
    /**
     * Shown in place of a name when no user info has arrived yet.
     */
    static final String DASH_TEXT = "—";
    /**
     * Kind codes carried by MineListItem and matched in the click switch of initList; the static
     * block adds items for only the first three.
     */
    static final int TYPE_COUPON = 1;
    static final int TYPE_SERVICE = 2;
    static final int TYPE_ABOUT_US = 3;
    static final int TYPE_SHARE = 4;
    /**
     * Static, so it is filled once by the static block and every instance's list adapter receives
     * this same list.
     */
    static final List<MineListAdapter.MineListItem> menuItems = new ArrayList<>();

    static {
        menuItems.add(new MineListAdapter.MineListItem(TYPE_COUPON, R.mipmap.mine_coupon, "优惠券"));
        menuItems.add(new MineListAdapter.MineListItem(TYPE_SERVICE, R.mipmap.mine_service, "联系客服"));
        menuItems.add(new MineListAdapter.MineListItem(TYPE_ABOUT_US, R.mipmap.mine_about_us, "关于我们"));
    }

    /**
     * Set by onReload and cleared by onContentError; onActivityCreated reads it to restart an
     * interrupted reload on a recreated view.
     */
    boolean pullDown;
    /**
     * Set by onRefresh and cleared by onContentError; checked by onActivityCreated after pullDown.
     */
    boolean loadingMore;
    /**
     * Latest user from the presenter; the chat button does nothing and avatar upload skips the
     * cache while this is null.
     */
    CheckUserInfo.Data.UserInfo userInfo;
    ImageView headImage;
    MyRefreshLayout refreshLayout;
    protected TextView waitPayText;
    protected TextView waitEvaluateText;
    protected TextView doingQtNumText;
    /**
     * Cached results replayed into views by onViewCreated; the show methods hide their targets
     * when these are null or empty.
     */
    BaseHomeModel.OrderCountData orderCountData;
    BaseHomeModel.OrderCountData orderStatData;
    PrivateChatCountsBean chatCounts;
    long lastUpdateTime;
    boolean hasNewMessage;
    List<BannerBean.DataBean> banners;
    private Toolbar toolbar;
    private TextView doingText;
    private TextView nameText;
    /**
     * The hosting activity, cast in onAttach, so a host that does not implement AppUpdateView
     * fails there with ClassCastException.
     */
    private AppUpdateView callback;
    private View adLayout;
    private RecyclerView recyclerView;
    private TextView waitPayNumText;
    private TextView doingNumText;
    private TextView waitEvaluateNumText;
    private AutoScrollViewPager adPager;
    private PrivateChatMenuView chatMenuView;
    private TextView doingQtText;
    private TextView completeQtText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its cached fields across configuration changes, which is what
        // lets onViewCreated redraw from them.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations from showArticles so the presenter stops calling back into a
        // destroyed fragment.
        getPresenter().detachView();
        getPresenter().removeUserInfoListener(this);
        getPresenter().removeUnreadListener(this);
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (AppUpdateView) context;
    }

    @Override
    public void onDetach() {
        callback = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Only the visible fragment sets the status bar; a hidden one leaves it for the tab on
        // screen.
        if (!isHidden()) host.onStatusBarColorChanged(Color.WHITE);
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Another tab may have recoloured the status bar, so it is set again whenever this one is
        // shown.
        if (!hidden) host.onStatusBarColorChanged(Color.WHITE);
    }

    @Override
    public void showArticles(HomePresenter presenter) {
        super.showArticles(presenter);
        // Registration is tied to receiving the presenter and paired with the removals in
        // onDestroy.
        getPresenter().setAvatarView(this);
        getPresenter().addUserInfoListener(this);
        getPresenter().addUnreadListener(this);
    }

    private void initToolbar(View mainView) {
        toolbar = (Toolbar) mainView.findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_home_mine);
        // The chat item uses a custom action view, so its clicks go to chatMenuView and not to the
        // toolbar menu listener below.
        chatMenuView = (PrivateChatMenuView) toolbar.getMenu().findItem(R.id.action_mine_chatting).getActionView();
        // Without AppInfo.isLogEnabled() the chat item is hidden, though showChatCount still
        // updates its view.
        if (AppInfo.isLogEnabled()) {
            chatMenuView.setChatClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored until user info has arrived, since the chat is opened by
                    // userId.
                    if (userInfo != null) AppRouter.openPrivateChat(getContext(), userInfo.userId, null);
                }
            });
        } else {
            toolbar.getMenu().findItem(R.id.action_mine_chatting).setVisible(false);
        }
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_mine_setting) {
                    StatisticsHelper.recordEvent(getContext(), "mine_setting");
                    ((BaseHomeFragment) getParentFragment()).startModifyPassword();
                    return true;
                } else if (item.getItemId() == R.id.action_mine_message) {
                    AppRouter.openNotice(getActivity(), 4);
                    return true;
                }
                // Returning false leaves items not handled here to default menu handling.
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: toolbar, chatMenuView, refreshLayout, banner and header views must exist
        // before the replay below touches them.
        initToolbar(view);

        initOrderViews(view);
        refreshLayout = (MyRefreshLayout) view.findViewById(R.id.refresh_layout);
        initList(view);
        setupRefresh();
        initBanner(view);
        initHeader(view);


        initQuickTestViews(view);
        initOrderCountViews(view);

        //数据初始化
        showBanners(banners);
        setMessageIcon(hasNewMessage);
        showChatCount(chatCounts);
        setUserInfo(userInfo);
        showOrderCounts(orderCountData);
        showOrderStats(orderStatData);
    }

    void initQuickTestViews(View view) {
        doingQtText = (TextView) view.findViewById(R.id.doing_qt);
        completeQtText = (TextView) view.findViewById(R.id.complete);
        doingQtNumText = (TextView) view.findViewById(R.id.doing_num_qt);

        // The two buttons open the quick-test list with type 1 for in progress and 0 for
        // completed; "more" opens the unfiltered list.
        bindQuickTestListeners(view);
    }

    void bindQuickTestListeners(View view) {
        doingQtText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsHelper.recordEvent(getContext(), "mine_quick_test_order_on");
                AppRouter.openMyQuickTestByType(getContext(), 1);
            }
        });
        completeQtText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsHelper.recordEvent(getContext(), "mine_quick_test_order_complete");
                AppRouter.openMyQuickTestByType(getContext(), 0);
            }
        });
        view.findViewById(R.id.more_qt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsHelper.recordEvent(getContext(), "mine_quick_test_order_all");
                AppRouter.openMyQuickTest(getContext());
            }
        });
    }

    void initOrderViews(View view) {
        waitPayText = (TextView) view.findViewById(R.id.wait_pay);
        doingText = (TextView) view.findViewById(R.id.doing);
        waitEvaluateText = (TextView) view.findViewById(R.id.wait_evaluate);

        // Hands the same wait_pay view already stored in waitPayText to the subclass hook for
        // extra setup.
        initWaitPayView((TextView) view.findViewById(R.id.wait_pay));

        View moreOrderView = view.findViewById(R.id.more);

        //绑定监听
        moreOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsHelper.recordEvent(getContext(), "mine_order_all");
                AppRouter.openMyOrder(getContext());
            }
        });

        waitPayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsHelper.recordEvent(getContext(), "mine_order_wait_pay");
                // Each button opens the order list filtered by a string type code: "0" wait pay,
                // "1" in progress, "2" wait evaluate.
                AppRouter.openMyOrderByType(getContext(), "0");
            }
        });
        doingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsHelper.recordEvent(getContext(), "mine_order_on");
                AppRouter.openMyOrderByType(getContext(), "1");
            }
        });
        waitEvaluateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsHelper.recordEvent(getContext(), "mine_order_wait_evaluate");
                AppRouter.openMyOrderByType(getContext(), "2");
            }
        });
    }

    abstract void initWaitPayView(TextView waitPayText);

    protected void setMessageIcon(boolean hasNewMsg) {
        // A new message swaps in the layered icon; otherwise the plain notice icon is used.
        toolbar.getMenu().findItem(R.id.action_mine_message).setIcon(hasNewMsg ? R.drawable
                .layerlist_mine_message : R.drawable.icon_notice);
    }

    protected void showChatCount(PrivateChatCountsBean chatCounts) {
        // chatMenuView is only set once initToolbar has run, so calls before the view exists are
        // skipped.
        if (chatMenuView != null) {
            // A null bean or a count of 0 hides the badge; a count of 3 shows "3".
            if (chatCounts == null || chatCounts.data == 0) {
                chatMenuView.setChatNumText(null);
                chatMenuView.setChatNumVisible(View.GONE);
            } else {
                chatMenuView.setChatNumText(String.valueOf(chatCounts.data));
                chatMenuView.setChatNumVisible(View.VISIBLE);
            }
        }
    }

    protected void initHeader(View view) {
        headImage = (ImageView) view.findViewById(R.id.head_portrait);
        nameText = (TextView) view.findViewById(R.id.name);
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A chosen photo comes back through onPhotoSelected, which starts the upload.
                FragmentUtils.showDialogFragment(getChildFragmentManager(), TakePhotoDialog.class);
            }
        });
    }

    /**
     * Final, so subclasses change display by overriding showUserInfo.
     */
    protected final void setUserInfo(UserInfo userInfo) {
        showUserInfo(userInfo);
    }

    protected void initOrderCountViews(View view) {
        waitPayNumText = (TextView) view.findViewById(R.id.wait_pay_num);
        doingNumText = (TextView) view.findViewById(R.id.doing_num);
        waitEvaluateNumText = (TextView) view.findViewById(R.id.wait_evaluate_num);
    }

    /**
     * Implemented by subclasses to draw orderStatData; called with null on a fresh view.
     */
    abstract void showOrderStats(BaseHomeModel.OrderCountData infoForViewData);

    protected void showOrderCounts(BaseHomeModel.OrderCountData infoForOrderCount) {
        // Entries map by list size: one entry means in progress only; two mean wait pay and in
        // progress; three or more use the first three and ignore the rest. Counts [2, 0, 5] show
        // "2" for wait pay, hide in progress and show "5" for wait evaluate.
        if (infoForOrderCount == null || CollectionUtils.size(infoForOrderCount.orderCounts) < 1) {
            waitPayNumText.setVisibility(View.GONE);
            doingNumText.setVisibility(View.GONE);
            waitEvaluateNumText.setVisibility(View.GONE);
        } else {
            List<OrderCountBean> counts = infoForOrderCount.orderCounts;
            OrderCountBean waitPayBean = null;
            OrderCountBean doingBean = null;
            OrderCountBean waitEvaluateBean = null;
            if (counts.size() == 1) {
                doingBean = counts.get(0);
            } else if (counts.size() == 2) {
                waitPayBean = counts.get(0);
                doingBean = counts.get(1);
            } else {
                waitPayBean = counts.get(0);
                doingBean = counts.get(1);
                waitEvaluateBean = counts.get(2);
            }

            // A zero count is treated like a missing one: text cleared and badge hidden.
            if (waitPayBean == null || waitPayBean.data == 0) {
                waitPayNumText.setText(null);
                waitPayNumText.setVisibility(View.GONE);
            } else {
                waitPayNumText.setText(String.valueOf(waitPayBean.data));
                waitPayNumText.setVisibility(View.VISIBLE);
            }

            if (doingBean == null || doingBean.data == 0) {
                doingNumText.setText(null);
                doingNumText.setVisibility(View.GONE);
            } else {
                doingNumText.setText(String.valueOf(doingBean.data));
                doingNumText.setVisibility(View.VISIBLE);
            }

            if (waitEvaluateBean == null || waitEvaluateBean.data == 0) {
                waitEvaluateNumText.setText(null);
                waitEvaluateNumText.setVisibility(View.GONE);
            } else {
                waitEvaluateNumText.setText(String.valueOf(waitEvaluateBean.data));
                waitEvaluateNumText.setVisibility(View.VISIBLE);
            }

        }
    }

    final void initBanner(View view) {
        adLayout = view.findViewById(R.id.mine_ad_layout);
        adPager = (AutoScrollViewPager) view.findViewById(R.id.mine_ad);
        // Starts with no items; showBanners fills the adapter later.
        final BannerAdapter adapter = new BannerAdapter(getContext(), null);
        adapter.setOnIndicateItemListener(new IndicateViewPager.IndicatePagerAdapter.OnIndicateItemListener() {
            @Override
            public void onItemClick(ViewPager viewPager, View focusView, int position) {
                // Uses the pager's current adapter item rather than the position argument to pick
                // the clicked banner.
                dispatchBanner((BannerBean.DataBean) adapter.getItem(adPager
                        .getAdapterCurrentItem()));
            }

            private void dispatchBanner(BannerBean.DataBean item) {
                // Flag "0" opens the banner URL in a web page with the user's auth token; "1"
                // opens a private chat with the target; any other flag does nothing.
                switch (item.flag) {
                    case "0":
                        openBannerUrl(item);
                        break;
                    case "1":
                        openBannerTarget(item);
                        break;
                }
            }

            private void openBannerUrl(BannerBean.DataBean item) {
                AppRouter.openH5Type1(getContext(), item.url, null, getPresenter().getUserInfoRegister().getAuthToken
                        (), item.id);
            }

            private void openBannerTarget(BannerBean.DataBean item) {
                // A banner without a target is ignored rather than opening an empty chat.
                if (TextUtils.isEmpty(item.target)) return;
                AppRouter.openPrivateChat(getContext(), item.target, item.param);
            }

        });
        adPager.setAdapter(adapter);
    }

    protected void showBanners(List<BannerBean.DataBean> datas) {
        // The container is hidden when the list is null or empty; the adapter still receives the
        // list.
        adLayout.setVisibility(CollectionUtils.size(datas) > 0 ? View.VISIBLE : View.GONE);

        BannerAdapter bannerAdapter = (BannerAdapter) adPager.getSelfAdapter();
        bannerAdapter.setItems(datas);
    }

    final void initList(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        // Turned off so this list does not take part in nested scrolling and leaves scrolling to
        // the outer container.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DefDividerItemDecoration(getActivity(), Color
                .parseColor("#EDE6E2"), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        MineListAdapter adapter = new MineListAdapter();
        adapter.setData(menuItems);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, BaseRecyclerAdapter adapter, int position) {
                MineListAdapter.MineListItem listItem = (MineListAdapter.MineListItem)
                        adapter.getItem(position);
                // Dispatches on the item's kind code; each branch records a statistics event
                // before navigating.
                switch (listItem.kind) {
                    case TYPE_ABOUT_US:
                        StatisticsHelper.recordEvent(getContext(), "mine_about_us");
                        AppRouter.openAboutUs(getContext());
                        break;
                    case TYPE_SERVICE:
                        StatisticsHelper.recordEvent(getContext(), "mine_contact_us");
                        // Opens the online customer-service web page with its title.
                        AppRouter.openH5Type6(getContext(), "https://v2.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=&s=1","在线客服");
                        break;
                    case TYPE_COUPON:
                        StatisticsHelper.recordEvent(getContext(), "mine_coupon");
                        AppRouter.openCoupons(getContext());
                        break;
                    case TYPE_SHARE:
                        StatisticsHelper.recordEvent(getContext(), "mine_share");
                        // The host is cleared in onDetach, so the share action does nothing while
                        // detached.
                        if (callback != null)
                            callback.onNoUpdate();
                        break;
                }
            }
        });
    }

    protected void setupRefresh() {
        refreshLayout.setOnRefreshLoadListener(this);
        // Only pull-to-refresh is used; load-more stays off and onLoadMore is empty.
        refreshLayout.setLoadEnabled(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On a recreated view, a reload or refresh that was still running gets its indicator
        // restarted; otherwise a fresh refresh starts only when the presenter reports no content
        // pending.
        if (pullDown) {
            refreshLayout.autoReload(false);
        } else if (loadingMore) {
            refreshLayout.autoRefresh(false);
        } else if (!getPresenter().isContentPending()) {
            refreshLayout.autoRefresh(true);
        }
    }

    @Override
    public void onPhotoSelected(Bitmap bitmap) {
        //上传头像
        getPresenter().uploadAvatar(bitmap);
    }

    @Override
    public void onContentError() {
        // Clears both flags so onActivityCreated does not restart a request that has already
        // failed.
        pullDown = loadingMore = false;
        refreshLayout.finishRefreshLoad();
    }

    @Override
    public void onAvatarUploaded(Bitmap bitmap, UpdateLoadImgBean data) {
        ToastUtils.show("头像上传成功");
        if (userInfo != null) {
            // The new URL goes into the cached user only when both the user and the response
            // exist; otherwise refreshHeadImage still runs with the old or null user.
            if (data != null) userInfo.headImage = data.data;
        }
        refreshHeadImage(userInfo);
    }

    abstract void refreshHeadImage(UserInfo userInfo);

    @Override
    public void onAvatarUploadError() {
        ToastUtils.show("头像上传失败");
    }

    protected void showUserInfo(UserInfo userInfo) {
        // The head image is refreshed first in every case, including a null user.
        refreshHeadImage(userInfo);
        // Name precedence: no user shows a dash, then the nickname, then the masked phone number;
        // a user with neither keeps the name hidden but still taking up space.
        if (userInfo == null) {
            nameText.setText(DASH_TEXT);
            nameText.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(userInfo.nickName)) {
            nameText.setText(userInfo.nickName);
            nameText.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(userInfo.mobileNo)) {
            nameText.setText(ValidatorUtils.maskPhone(userInfo.mobileNo));
            nameText.setVisibility(View.VISIBLE);
        } else {
            nameText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRefresh(MyRefreshLayout parent) {
        // Marks a refresh in flight so a view recreated before the result arrives can resume the
        // indicator.
        loadingMore = true;
        getPresenter().loadContent();
    }

    @Override
    public void onReload(MyRefreshLayout parent) {
        // Marks a reload in flight for the same restart check in onActivityCreated.
        pullDown = true;
        getPresenter().loadContent();
    }

    @Override
    public void onLoadMore(MyRefreshLayout parent) {
        //Nothing
    }

    @Override
    public void onLoginSuccess(LoginResultBean resultData, CheckUserInfo checkUserInfo) {
    }

    @Override
    public void onLoginFailed() {
        //不需要
    }

    @Override
    public void onUserNotExist(UserInfo info) {
        // Both outcomes of the user check store the info and redraw the header the same way.
        updateUserInfo(info);
    }

    @Override
    public void onUserExists(UserInfo info) {
        updateUserInfo(info);
    }

    public void updateUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        showUserInfo(this.userInfo);
    }

    @Override
    public void showUnreadMsg(UnreadMsgBean data) {
        // The unread flag chooses between the two toolbar message icons.
        setMessageIcon(data.data);
    }
}
