/*
 * Builds the account center list from three inputs: fixed recharge amounts, the account balance
 * and the payment methods. Balance and payment methods are fetched independently when the view is
 * created. Each success calls adapter.setData with whatever both fields hold at that moment, so
 * the first response to arrive renders with the other still null. The charge button validates the
 * amount and selection, requests a recharge order and passes its data to AppRouter.openWxPay. The
 * options menu opens the account detail list in the same container.
 */
package com.nc.homesecondary.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.common.AppRouter;
import com.common.BaseFragment;
import com.common.BaseResultObserver;
import com.common.app.AppInfo;
import com.common.app.UserInfoRegister;
import com.common.utils.FragmentUtils;
import com.common.utils.ToastUtils;
import com.core.api.HttpManager;
import com.core.bean.AccountBalanceBean;
import com.core.bean.PayBean;
import com.core.bean.PayWayListBean;
import com.nc.homesecondary.R;
import com.nc.homesecondary.adapter.AccountCenterAdapter;
import com.nc.homesecondary.adapter.ChargeMoneyOptionAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 账户中心：余额（可刷新）、充值金额选项、支付方式，立即充值去微信支付
 */
public class AccountCenterFragment extends BaseFragment implements AccountCenterAdapter.OnRefreshListener, View.OnClickListener {

    /**
     * Recharge amounts in yuan, stored as strings; they become the labels and values of the amount
     * options.
     */
    static final String[] CHARGE_MONEY = {"10", "30", "50", "100", "200", "500"};

    private final List<ChargeMoneyOptionAdapter.OptionItem> options = new ArrayList<>();
    private AccountCenterAdapter adapter;
    private AccountBalanceBean balance;
    private List<PayWayListBean.DataBean> payWays;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Built in onCreate rather than onViewCreated, so a recreated view does not append
        // duplicate options. Option i gets index i, a label with the unit appended and the raw
        // amount; for example, index 2 becomes "50元" with the value "50".
        for (int i = 0; i < CHARGE_MONEY.length; i++) {
            options.add(new ChargeMoneyOptionAdapter.OptionItem(i, CHARGE_MONEY[i] + "元", CHARGE_MONEY[i]));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_account_center, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new AccountCenterAdapter.AccountCenterDivider(getContext()));
        adapter = new AccountCenterAdapter(this);
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.charge).setOnClickListener(this);
        HttpManager.getApiService().getPayWayList(AppInfo.getPlatform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<PayWayListBean>() {
                    @Override
                    public void onSuccess(PayWayListBean bean) {
                        payWays = bean.data;
                        adapter.setData(balance, options, payWays);
                    }
                });
        // The first balance load uses the same method as the adapter's refresh callback, so a user
        // refresh sends the identical request.
        onRefresh();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_account_center, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_account_water) {
            // Swaps the detail list into the activity container, the same container this fragment
            // occupies.
            FragmentUtils.replaceFragment(getActivity().getSupportFragmentManager(), AccountWaterFragment.class,
                    R.id.container, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        HttpManager.getApiService().getAccountBalance(new UserInfoRegister(getContext()).getAuthToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<AccountBalanceBean>() {
                    @Override
                    public void onSuccess(AccountBalanceBean bean) {
                        // setData receives the whole response bean, not just its data field.
                        balance = bean;
                        adapter.setData(balance, options, payWays);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        String money = adapter.getChargeInputText();
        // Rejects an empty amount, the exact string "0" or a negative selected position, and shows
        // the charge hint instead of sending a request.
        if (TextUtils.isEmpty(money) || "0".equals(money) || adapter.getSelectedPosition() < 0) {
            ToastUtils.show(R.string.money_charge_hint);
            return;
        }
        // Sends the selected payment method's id, the amount string as entered and the app's
        // package name.
        HttpManager.getApiService().payRecharge(new UserInfoRegister(getContext()).getAuthToken(),
                adapter.getSelectedPayWay().id, money, AppInfo.getPackageName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<PayBean>() {
                    @Override
                    public void onSuccess(PayBean bean) {
                        // The order data from the server goes to the router unchanged, together
                        // with the fixed argument 1.
                        AppRouter.openWxPay(getActivity(), bean.data, 1);
                    }
                });
    }
}
