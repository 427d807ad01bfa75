package com.nc.home.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.AppRouter;
import com.common.BasePresenter;
import com.common.BaseResultObserver;
import com.common.utils.DateUtils;
import com.core.api.HttpManager;
import com.core.bean.BaseBean;
import com.core.bean.CheckUserInfo;
import com.core.bean.FortunetellerOrderListBean;
import com.core.bean.NewOrderBean;
import com.core.bean.PrivateChatCountsBean;
import com.nc.home.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FortunetellerHomeFragment extends BaseHomeFragment implements NewOrderCallback, TabListener {

    static final int REQUEST_MINE_RESULT = 36;

    static final int TAB_EXPERT = 0;
    static final int TAB_SQUARE = TAB_EXPERT + 1;
    static final int TAB_CHAT = TAB_SQUARE + 1;
    static final int TAB_MINE = TAB_CHAT + 1;
    static final TabInfo[] TABS = new TabInfo[] {
            new TabInfo(TAB_EXPERT, "专家", R.drawable.selector_home_tab_expert),
            new TabInfo(TAB_SQUARE, "广场", R.drawable.selector_home_tab_luck),
            new TabInfo(TAB_CHAT, "咨询", R.drawable.selector_home_tab_test),
            new TabInfo(TAB_MINE, "我的", R.drawable.selector_home_tab_mine)
    };
    static final int[] CHILD_TYPES = new int[] { 1, 2, 3 };

    TextView chatBadge;
    int unreadCount;
    Disposable disposable;

    @Override
    protected HomePresenter createPresenter() {
        return createFortunetellerPresenter();
    }

    protected FortunetellerHomePresenter createFortunetellerPresenter() {
        CheckUserInfo.Data info = getArguments().getParcelable("arguments_loaded_userinfo");
        return new FortunetellerHomePresenter(getContext(), new FortunetellerHomeModel(getContext().getApplicationContext()), false, info);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((FortunetellerHomePresenter) getPresenter()).setNewOrderCallback((NewOrderCallback) this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    void checkLoginState() {
        super.checkLoginState();

        if (((FortunetellerHomePresenter) getPresenter()).isLoggedIn() && disposable == null) {
            final String userId = ((FortunetellerHomePresenter) getPresenter()).getUserInfoRegister().getAuthToken();
            HttpManager.getApiService().getPrivateChatCounts(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseResultObserver() {
                        @Override
                        public void onSuccess(BaseBean value) {
                            onBeanReceived((PrivateChatCountsBean) value);
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            FortunetellerHomeFragment.this.disposable = disposable;
                        }

                        public void onBeanReceived(PrivateChatCountsBean value) {
                            super.onSuccess(value);
                            FortunetellerHomeFragment.this.onTabSelected(value.data);
                        }
                    });
        }
    }

    @Override
    protected View createTabView(int index, int icon, String text) {
        View view;

        switch (index) {

            case TAB_CHAT:
                view = getLayoutInflater().inflate(R.layout.include_home_tab_chat, null);
                ((ImageView) view.findViewById(R.id.tab_icon)).setImageResource(icon);
                ((TextView) view.findViewById(R.id.tab_text)).setText(text);
                chatBadge = (TextView) view.findViewById(R.id.num);
                showUnreadCount(unreadCount);
                break;

            default:
                view = super.createTabView(index, icon, text);
                break;
        }

        return view;
    }

    @Override
    void logout() {
        super.logout();
        onTabSelected(0);
    }

    private void showUnreadCount(int count) {
        chatBadge.setText(String.valueOf(count));
        chatBadge.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    BaseHomeChildFragment createFragment(int index) {
        BaseHomeChildFragment fragment;

        switch (index) {
            case TAB_EXPERT:
                fragment = new ExpertFragment();
                break;
            case TAB_SQUARE:
                fragment = new SquareFragment();
                break;
            case TAB_CHAT:
                fragment = new ChatListFragment();
                break;
            case TAB_MINE:
                fragment = new MineFortunetellerFragment();
                break;
            default:
                fragment = null;
                break;
        }

        return fragment;
    }

    @Override
    void onTabChanged(int newIndex) {
        // do nothing
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_MINE_RESULT:
                ((BaseMineChildFragment) getChildFragmentManager().findFragmentByTag(makeFragmentTag(TAB_MINE))).onActivityResult(requestCode, resultCode, data);
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    int[] getTabIds() {
        return CHILD_TYPES;
    }

    @Override
    TabInfo[] getTabs() {
        return TABS;
    }

    @Override
    int getDefaultTabIndex() {
        return TAB_EXPERT;
    }

    @Override
    public void onNewOrder(NewOrderBean bean) {
        Dialog dlg = new Dialog(getContext());
        int dividerId = dlg.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dlg.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // fixed dialog width of 286dp
        int width = (int) (getResources().getDisplayMetrics().density * 286.0F);

        View contentView = getLayoutInflater().inflate(R.layout.dlg_consult_remind, null);
        dlg.setContentView(contentView);

        FortunetellerOrderListBean.DataBean data = bean.data;
        String text = "用户" + data.usernick + "已于" + DateUtils.formatDay(data.paytime) + " 购买了您" + data.typename + "的项目，请尽快完成咨询";
        ((TextView) contentView.findViewById(R.id.dlg_content)).setText(text);
        contentView.findViewById(R.id.dlg_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                FortunetellerOrderListBean.DataBean data_inner = bean.data;
                AppRouter.openChat(getActivity(), data_inner.masterid, data_inner.userid, data_inner.orderid);
            }
        });
        contentView.findViewById(R.id.dlg_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        dlg.show();

        Window window = dlg.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = width;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        ((FortunetellerHomePresenter) getPresenter()).releaseNewOrder();
        super.onDestroy();
    }

    @Override
    public void setConcerned(boolean concerned) {
        // do nothing
    }

    @Override
    public void onTabSelected(int totalSessions) {
        if (chatBadge != null) {
            if (disposable != null) {
                disposable.dispose();
            }
            unreadCount = totalSessions;
            showUnreadCount(unreadCount);
        }
    }

    @Override
    public void onTabScrolled(int offset) {
        unreadCount = Math.max(0, unreadCount - offset);
        showUnreadCount(unreadCount);
    }

    public boolean logoutIfAttached() {
        boolean result;

        if (tabLayout != null) {
            if (tabLayout.getSelectedTabPosition() != TAB_SQUARE) {
                tabLayout.getTabAt(TAB_SQUARE).select();
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

}
