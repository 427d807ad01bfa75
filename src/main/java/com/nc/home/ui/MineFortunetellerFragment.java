/*
 * Shows the fortune-teller's own "mine" page: the income figures, a withdraw link and a sync
 * button that asks the presenter to cancel an upload, plus the header avatar and the pending-order
 * badge. The presenter pushes data through showHomeData, showMoney and showQuestions. Each of
 * these first caches the data in fields, then draws it only if the fragment is added and has a
 * view. onViewCreated redraws the cached income after binding the views, and onResume,
 * onHiddenChanged and a successful withdraw return all go through refreshData.
 */
package com.nc.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.AppRouter;
import com.common.utils.CollectionUtils;
import com.common.utils.ImageLoader;
import com.core.bean.BannerBean;
import com.core.bean.CheckUserInfo;
import com.core.bean.MoneyBean;
import com.core.bean.OrderCountBean;
import com.core.bean.PrivateChatCountsBean;
import com.nc.home.R;

import java.util.List;

public class MineFortunetellerFragment extends BaseMineChildFragment
        implements FortunetellerHomeView {
    TextView monthIncomeView;
    TextView accumulatedIncomeView;
    TextView withdrawalIncomeView;
    View withdrawView;
    View syncIncomeView;
    /**
     * Last income data pushed by the presenter, kept so onViewCreated can draw it even if it
     * arrived before the view existed; null means the income is unknown.
     */
    MoneyBean moneyBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.frag_mine_fortuneteller, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar(view);
        // Runs after initToolbar because updateIncome writes to the views bound there. A null
        // moneyBean here shows placeholder dashes.
        updateIncome(moneyBean);
    }

    @Override
    void initOrderViews(View view) {
        super.initOrderViews(view);
    }

    /**
     * Binds the income views and wires the three click targets; it must run before any
     * updateIncome call, or those views are still null.
     */
    void initToolbar(View view) {
        monthIncomeView = (TextView) view.findViewById(R.id.month_income);
        accumulatedIncomeView = (TextView) view.findViewById(R.id.accumulated_income);
        withdrawalIncomeView = (TextView) view.findViewById(R.id.withdrawal_income);
        withdrawView = view.findViewById(R.id.withdraw);
        syncIncomeView = view.findViewById(R.id.sync_income);
        withdrawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request code 36 must match the case in onActivityResult, which refreshes
                // data when the withdraw screen returns RESULT_OK.
                AppRouter.openWithdraw(getActivity(), 36);
            }
        });
        view.findViewById(R.id.account_record_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.openMoneyRecord(getActivity());
            }
        });
        syncIncomeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled only when cancelUpload reports true; the next
                // updateIncome call turns it back on.
                if (((FortunetellerHomePresenter) getPresenter()).cancelUpload()) {
                    syncIncomeView.setEnabled(false);
                }
            }
        });
    }

    public void updateIncome(MoneyBean moneyBean) {
        // Re-enables the sync button on every income update, whatever the data, ending the
        // disabled state set by its click handler.
        syncIncomeView.setEnabled(true);
        if (moneyBean == null) {
            // A null bean shows a dash in all three fields instead of leaving stale numbers.
            monthIncomeView.setText("\u2014");
            accumulatedIncomeView.setText("\u2014");
            withdrawalIncomeView.setText("\u2014");
        } else {
            // The fields of moneyBean.data are set as text unchanged, so their formatting comes
            // from the server.
            monthIncomeView.setText(moneyBean.data.monthIncom);
            accumulatedIncomeView.setText(moneyBean.data.totalMoney);
            withdrawalIncomeView.setText(moneyBean.data.cancashMoney);
        }
    }

    @Override
    protected void initHeader(View view) {
        super.initHeader(view);
    }

    @Override
    void showOrderStats(BaseHomeModel.OrderCountData data) {
        // Only the first entry is used here, so one entry is enough; a null or empty list hides
        // the badge.
        if (data == null || CollectionUtils.size(data.orderCounts) < 1) {
            doingQtNumText.setVisibility(View.GONE);
            return;
        }
        List<OrderCountBean> list = data.orderCounts;
        OrderCountBean waitOrderBean = list.get(0);
        // A missing entry or a count of zero hides the badge. For example, a count of 4 shows "4".
        if (waitOrderBean == null || waitOrderBean.data == 0) {
            doingQtNumText.setVisibility(View.GONE);
        } else {
            doingQtNumText.setVisibility(View.VISIBLE);
            doingQtNumText.setText(String.valueOf(waitOrderBean.data));
        }
    }

    @Override
    protected void showUserInfo(CheckUserInfo.Data.UserInfo userInfo) {
        super.showUserInfo(userInfo);
    }

    /**
     * True picks the male default and false the female one; callers pass true when the sex is
     * unknown.
     */
    static int defaultAvatarRes(boolean userInfo) {
        return userInfo ? R.mipmap.default_mine_male : R.mipmap.default_mine_female;
    }

    @Override
    void refreshHeadImage(CheckUserInfo.Data.UserInfo userInfo) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.headImage)) {
            // A missing user or an empty image URL falls back to the male default without starting
            // a load.
            headImage.setImageResource(defaultAvatarRes(true));
        } else {
            // The default passed here is used while the image loads or if it fails. An empty sex
            // field is treated as male, so the default is male unless a sex is given and isMale is
            // false.
            ImageLoader.loadUrlCropped(getContext(), headImage, userInfo.headImage,
                    defaultAvatarRes(TextUtils.isEmpty(userInfo.sex) || userInfo.isMale()));
        }
    }

    @Override
    void initWaitPayView(TextView waitPayView) {
        waitPayView.setText("待接单");
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.mine_wait_receive_order);
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to its minimum
        // size first, or nothing would be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        waitPayView.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void showHomeData(CheckUserInfo userInfo, MoneyBean moneyBean,
                             BaseHomeModel.OrderCountData orderCounts, BaseHomeModel.OrderCountData orderStats,
                             PrivateChatCountsBean counts, boolean hasNewMessage, List<BannerBean.DataBean> banners) {
        // All data is cached before the isAdded and view checks, so a push that arrives while
        // detached is still drawn later from these fields.
        this.userInfo = userInfo != null && userInfo.data != null ? userInfo.data.userInfo : null;
        this.moneyBean = moneyBean;
        this.orderCountData = orderCounts;
        this.orderStatData = orderStats;
        this.chatCounts = counts;
        this.hasNewMessage = hasNewMessage;
        this.banners = banners;
        // A detached fragment or one without a view must not touch its views; the cached data
        // waits for the next draw.
        if (!isAdded()) return;
        View view = getView();
        if (view == null) return;
        setUserInfo(this.userInfo);
        updateIncome(moneyBean);
        showOrderCounts(orderCounts);
        showOrderStats(orderStats);
        showChatCount(counts);
        setMessageIcon(hasNewMessage);
        showBanners(banners);
    }

    @Override
    public void showMoney(MoneyBean moneyBean) {
        this.moneyBean = moneyBean;
        updateIncome(moneyBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result triggers a refresh; a cancelled withdraw leaves the data as it
        // is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 36: // 提现成功
                    refreshData();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshData();
    }

    private void refreshData() {
        // Skips the request when no user is known, when the page is hidden, paused or has no view,
        // or while the pull-to-refresh is already running, so that overlapping lifecycle calls do
        // not send duplicate requests.
        if (userInfo == null || isHidden() || !isResumed() || getView() == null || refreshLayout == null || refreshLayout.isRefreshing())
            return;
        ((FortunetellerHomePresenter) getPresenter()).cancelUpload();
    }

    @Override
    public void showQuestions(BaseHomeModel.OrderCountData data) {
        this.orderCountData = data;
        showOrderCounts(data);
    }
}
