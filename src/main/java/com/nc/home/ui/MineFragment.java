/*
 * Shows the regular user's "mine" page: fortune score, follow and recent-browse counters, personal
 * details under the avatar, order badges and a list of ongoing consultations. The presenter pushes
 * all home data at once through showHomeFortune. That method caches each part in a field and then
 * draws only when the fragment has a view. onViewCreated binds the views and redraws from those
 * cached fields, so data that arrives early is not lost. updateFollowCount changes the cached
 * follow count in place, so a later redraw shows the adjusted value.
 */
package com.nc.home.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.AppRouter;
import com.common.app.UserInfoRegister;
import com.common.utils.CollectionUtils;
import com.common.utils.DateUtils;
import com.common.utils.ImageLoader;
import com.core.bean.BannerBean;
import com.core.bean.ChatListBean;
import com.core.bean.CheckUserInfo;
import com.core.bean.FollowCountBean;
import com.core.bean.HomeFortuneBean;
import com.core.bean.OrderCountBean;
import com.core.bean.PrivateChatCountsBean;
import com.analytics.event.StatisticsHelper;
import com.nc.home.R;
import com.nc.home.adapter.MineDoingAdapter;

import java.util.List;

import tzy.base.BaseRecyclerAdapter;

public class MineFragment extends BaseMineChildFragment implements HomeView {
    TextView scoreView;
    TextView recentBrowseView;
    TextView concernView;

    /**
     * Badge for unpaid quick-test orders. It is bound in bindQuickTestListeners rather than
     * initToolbar, and showOrderStats relies on it being set.
     */
    TextView waitPayNumView;

    RecyclerView consultList;
    View consultListGroup;
    /**
     * The next three fields cache the last pushed data so onViewCreated can redraw it; null stands
     * for "not loaded" and shows as dashes or an empty list.
     */
    HomeFortuneBean fortuneBean;
    FollowCountBean followCountBean;
    ChatListBean chatListBean;

    View personalDataView;
    ImageView sexView;
    TextView attributeView;
    TextView ageView;
    TextView birthdayView;

    /**
     * Pattern handed to DateUtils.convertDateTime for the birthday line, giving year, month, day
     * and hour.
     */
    private static final String BIRTHDAY_FORMAT = "yyyy年MM月dd日 HH时";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Public entry point for other screens; it only adjusts the cached count, see
     * updateFollowCount.
     */
    public void changeFollowCount(boolean isPlus) {
        updateFollowCount(isPlus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.frag_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initToolbar binds the views that updateFortune writes, and
        // initConsultList installs the adapter that updateConsultList casts and fills.
        initToolbar(view);
        updateFortune(fortuneBean, followCountBean, lastUpdateTime);
        initConsultList(view);
        updateConsultList(chatListBean);
    }

    @Override
    void initOrderViews(View view) {
        super.initOrderViews(view);
        // Both counters are opened from here and each tap is recorded as an analytics event before
        // navigating.
        view.findViewById(R.id.concern_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsHelper.recordEvent(getContext(), "mine_concern");
                AppRouter.openConcerned(getContext());
            }
        });
        view.findViewById(R.id.recent_browse_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsHelper.recordEvent(getContext(), "mine_recently_browse");
                AppRouter.openRecentBrowse(getContext());
            }
        });
    }

    @Override
    protected void initHeader(View view) {
        super.initHeader(view);
        personalDataView = view.findViewById(R.id.personal_data);
        sexView = (ImageView) view.findViewById(R.id.sex);
        attributeView = (TextView) view.findViewById(R.id.attribute);
        ageView = (TextView) view.findViewById(R.id.age);
        birthdayView = (TextView) view.findViewById(R.id.birthday);
    }

    @Override
    void showOrderStats(BaseHomeModel.OrderCountData data) {
        // This page needs two entries: index 0 is the unpaid count and index 1 is the in-progress
        // count. With fewer than two entries both badges are hidden.
        if (data == null || CollectionUtils.size(data.orderCounts) < 2) {
            waitPayNumView.setVisibility(View.GONE);
            doingQtNumText.setVisibility(View.GONE);
            return;
        }
        List<OrderCountBean> list = data.orderCounts;
        OrderCountBean waitOrderBean = list.get(0);
        OrderCountBean waitCalBean = list.get(1);
        // A zero or missing count clears the text as well as hiding the badge. For example, counts
        // [3, 0] show "3" on the unpaid badge and hide the in-progress one.
        if (waitOrderBean == null || waitOrderBean.data == 0) {
            waitPayNumView.setText(null);
            waitPayNumView.setVisibility(View.GONE);
        } else {
            waitPayNumView.setVisibility(View.VISIBLE);
            waitPayNumView.setText(String.valueOf(waitOrderBean.data));
        }
        if (waitCalBean == null || waitCalBean.data == 0) {
            doingQtNumText.setText(null);
            doingQtNumText.setVisibility(View.GONE);
        } else {
            doingQtNumText.setVisibility(View.VISIBLE);
            doingQtNumText.setText(String.valueOf(waitCalBean.data));
        }
    }

    void initToolbar(View view) {
        scoreView = (TextView) view.findViewById(R.id.score);
        recentBrowseView = (TextView) view.findViewById(R.id.recent_browse);
        concernView = (TextView) view.findViewById(R.id.concern);
    }

    @Override
    protected void showUserInfo(CheckUserInfo.Data.UserInfo userInfo) {
        super.showUserInfo(userInfo);
        // With no user, every field shows a dash and the male sex icon, so the row stays visible
        // with placeholders.
        if (userInfo == null) {
            sexView.setImageResource(getSexIconRes(true));
            sexView.setVisibility(View.VISIBLE);
            attributeView.setText("\u2014");
            attributeView.setVisibility(View.VISIBLE);
            birthdayView.setText("\u2014");
            birthdayView.setVisibility(View.VISIBLE);
            ageView.setText("\u2014");
            ageView.setVisibility(View.VISIBLE);
        } else {
            sexView.setImageResource(getSexIconRes(userInfo.isMale()));
            // INVISIBLE rather than GONE keeps each empty field's space, so the others do not
            // shift in the row.
            sexView.setVisibility(TextUtils.isEmpty(userInfo.sex) ? View.INVISIBLE : View.VISIBLE);
            attributeView.setText(userInfo.zodiac);
            attributeView.setVisibility(TextUtils.isEmpty(userInfo.zodiac) ? View.INVISIBLE : View.VISIBLE);
            // The birthday is reformatted with BIRTHDAY_FORMAT only when present; an empty value
            // gives null text and an invisible view.
            birthdayView.setText(TextUtils.isEmpty(userInfo.birthday) ? null :
                    DateUtils.convertDateTime(BIRTHDAY_FORMAT, userInfo.birthday));
            birthdayView.setVisibility(TextUtils.isEmpty(userInfo.birthday) ? View.INVISIBLE : View.VISIBLE);
            ageView.setText(userInfo.age);
            ageView.setVisibility(TextUtils.isEmpty(userInfo.age) ? View.INVISIBLE : View.VISIBLE);
            // The whole personal-data row is hidden only when sex, zodiac and age are all empty;
            // the birthday is not part of this test.
            if (TextUtils.isEmpty(userInfo.sex) &&
                    TextUtils.isEmpty(userInfo.zodiac) &&
                    TextUtils.isEmpty(userInfo.age)) {
                personalDataView.setVisibility(View.GONE);
            } else {
                personalDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    void refreshHeadImage(CheckUserInfo.Data.UserInfo userInfo) {
        if (userInfo == null) {
            // The zodiac-keyed image map is also asked for a null key here, which gives the image
            // used when no user is known.
            headImage.setImageResource(UserInfoRegister.ZODIAC_HEAD_IMAGES.get(null));
        } else {
            // The default image is chosen from the user's zodiac, so a missing or failed head
            // image still shows a zodiac picture.
            ImageLoader.loadUrlCropped(getContext(), headImage,
                    userInfo.headImage, 0,
                    UserInfoRegister.ZODIAC_HEAD_IMAGES.get(userInfo.zodiac));
        }
    }

    @Override
    void initWaitPayView(TextView waitPayView) {
        waitPayView.setText("待付款");
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.mine_wait_pay);
        // The bounds must be set before setCompoundDrawables, which draws with the drawable's
        // current bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        waitPayView.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    void bindQuickTestListeners(View view) {
        super.bindQuickTestListeners(view);
        // Binds the unpaid badge used by showOrderStats, next to the quick-test tap targets set up
        // by the base class.
        waitPayNumView = (TextView) view.findViewById(R.id.wait_pay_num_qt);
        view.findViewById(R.id.wait_pay_qt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsHelper.recordEvent(getContext(), "mine_quick_test_order_wait_pay");
                // Type 2 opens the quick-test order list filtered to the unpaid tab.
                AppRouter.openMyQuickTestByType(getContext(), 2);
            }
        });
    }

    void updateFortune(HomeFortuneBean fortune, FollowCountBean followCount, long updateTime) {
        // The score is shown only when fortune data exists and the birthday is filled in;
        // otherwise a dash is shown.
        if (fortune == null || fortune.data == null || !fortune.data.hasBirthdayFilled()) {
            scoreView.setText("\u2014");
        } else {
            String score = fortune.data.todayFortune;
            // Everything from the first "%" onward is cut, so "85%" becomes "85". If the "%" comes
            // first, the result is empty and shows a dash.
            if (score != null && score.contains("%")) {
                score = score.substring(0, score.indexOf("%"));
            }
            scoreView.setText(TextUtils.isEmpty(score) ? "\u2014" : score);
        }
        showFollowCount(followCount);
        // The recent-browse counter shows updateTime as plain decimal text.
        recentBrowseView.setText(String.valueOf(updateTime));
    }

    private void showFollowCount(FollowCountBean followCount) {
        if (followCount == null) {
            concernView.setText("\u2014");
        } else {
            // followCount.data is shown as a number; a null bean shows a dash instead.
            concernView.setText(String.valueOf(followCount.data));
        }
    }

    private void initConsultList(View view) {
        consultList = (RecyclerView) view.findViewById(R.id.consult_list);
        // Nested scrolling is off so the list scrolls with the enclosing page rather than on its
        // own.
        consultList.setNestedScrollingEnabled(false);
        consultList.setLayoutManager(new LinearLayoutManager(getContext()));
        MineDoingAdapter adapter = new MineDoingAdapter();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, BaseRecyclerAdapter adapter, int position) {
                // No chat is opened until a user is known, because the chat needs the user's id
                // together with the item's order id.
                if (userInfo == null) return;
                ChatListBean.DataBean listBean = (ChatListBean.DataBean) adapter.getItem(position);
                AppRouter.openChat(getActivity(), userInfo.userId, null, listBean.orderId);
            }
        });
        consultList.setAdapter(adapter);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_mine_doing));
        consultList.addItemDecoration(divider);
        consultListGroup = view.findViewById(R.id.mine_consult_list_group);
    }

    void updateConsultList(ChatListBean data) {
        // Relies on initConsultList having installed a MineDoingAdapter; calling this first would
        // fail on the null list.
        MineDoingAdapter adapter = (MineDoingAdapter) consultList.getAdapter();
        adapter.setData(data == null ? null : data.data);
        // The consult section is hidden whenever the adapter ends up with no items, including when
        // the data is null.
        consultListGroup.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
    }

    public void updateFollowCount(boolean isPlus) {
        // Nothing changes until a count has been loaded, so there is never a count to adjust from
        // nothing.
        if (followCountBean == null) return;
        // Only guard the direction that would leave the valid range
        if (isPlus ? followCountBean.data >= Integer.MAX_VALUE : followCountBean.data <= 0) return;
        if (isPlus) {
            followCountBean.data++;
        } else {
            followCountBean.data--;
        }
        // The cached value is updated even without a view; onViewCreated later draws it through
        // updateFortune.
        if (getView() == null) return;
        showFollowCount(followCountBean);
    }

    /**
     * True picks the male icon and false the female one.
     */
    private static int getSexIconRes(boolean userInfo) {
        return userInfo ? R.mipmap.mine_sex_male : R.mipmap.mine_sex_female;
    }

    @Override
    public void showHomeFortune(CheckUserInfo userInfo,
                                HomeFortuneBean fortune, long updateTime, FollowCountBean followCount,
                                BaseHomeModel.OrderCountData orderCounts,
                                BaseHomeModel.OrderCountData orderStats,
                                ChatListBean chatData,
                                PrivateChatCountsBean counts, boolean hasNewMessage,
                                List<BannerBean.DataBean> banners) {
        // Every argument is cached before the attach checks, so a push received before the view
        // exists is drawn by onViewCreated.
        this.userInfo = userInfo != null && userInfo.data != null ?
                userInfo.data.userInfo : null;
        this.fortuneBean = fortune;
        this.lastUpdateTime = updateTime;
        this.followCountBean = followCount;
        this.orderCountData = orderCounts;
        this.orderStatData = orderStats;
        this.chatListBean = chatData;
        this.chatCounts = counts;
        this.hasNewMessage = hasNewMessage;
        this.banners = banners;
        // A detached fragment or one without a view keeps only the cached state and skips drawing.
        if (!isAdded()) return;
        View view = getView();
        if (view == null) return;
        setUserInfo(this.userInfo);
        updateFortune(fortune, followCount, updateTime);
        showOrderCounts(orderCounts);
        showOrderStats(orderStats);
        updateConsultList(chatData);
        showChatCount(counts);
        setMessageIcon(hasNewMessage);
        showBanners(banners);
    }

    @Override
    public void showQuestions(BaseHomeModel.OrderCountData data) {
        this.orderCountData = data;
        showOrderCounts(data);
    }
}
