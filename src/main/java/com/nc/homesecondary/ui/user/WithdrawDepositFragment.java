/*
 * Withdrawal form: when its view is created it requests the bound bank card and the withdrawable
 * amount, shows both, and on commit checks the entered amount before sending the withdrawal.
 * Amounts are compared as BigDecimal values parsed from strings, so no floating-point rounding is
 * involved. Every subscription goes into one CompositeDisposable that onDestroy clears, and the
 * committing flag blocks a second submit while one is pending. On success the host activity, which
 * must implement WithdrawNavigator, shows the result.
 */
package com.nc.homesecondary.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.BaseFragment;
import com.common.BaseResultObserver;
import com.common.app.UserInfoRegister;
import com.common.utils.ToastUtils;
import com.core.api.HttpManager;
import com.core.bean.BankInfo;
import com.core.bean.MoneyBean;
import com.core.bean.WithdrawResultBean;
import com.nc.homesecondary.R;
import com.nc.homesecondary.helper.BankIconHelper;
import com.nc.homesecondary.helper.DecimalInputFilter;

import java.math.BigDecimal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * 提现：提到绑定的银行卡，金额最多两位小数且不超过可提现金额
 */
public class WithdrawDepositFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the Disposable of each request; clear disposes them all and leaves the container
     * usable.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ImageView bankIcon;
    private TextView bankName;
    private TextView bankCard;
    private TextView cashMoney;
    private EditText moneyEdit;
    /**
     * Null until the bank request succeeds, or when its response has no data; commits are refused
     * while it is null.
     */
    private BankInfo.DataBean bank;
    /**
     * Withdrawable amount as the server's string; null until loaded, and any commit is refused
     * while it is null.
     */
    private String cancashMoney;
    /**
     * Set when a submit starts and cleared once the request ends, so taps in between do nothing.
     */
    private boolean committing;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_withdraw_deposit, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bankIcon = (ImageView) view.findViewById(R.id.bank_icon);
        bankName = (TextView) view.findViewById(R.id.bank_name);
        bankCard = (TextView) view.findViewById(R.id.bank_card);
        cashMoney = (TextView) view.findViewById(R.id.cash_money);
        moneyEdit = (EditText) view.findViewById(R.id.edit_money);
        moneyEdit.setFilters(new InputFilter[]{new DecimalInputFilter()});
        view.findViewById(R.id.commit).setOnClickListener(this);
        // Loading here means both requests run again each time the view is recreated.
        loadData();
    }

    private String getAuthToken() {
        return new UserInfoRegister(getContext()).getAuthToken();
    }

    private void loadData() {
        // The two requests run concurrently with no ordering; either may finish first, and each
        // updates only its own fields.
        HttpManager.getApiService().getBankInfo(getAuthToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<BankInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(BankInfo bean) {
                        bank = bean.data;
                        // The icon is set even with no bank, passing a null code in that case.
                        BankIconHelper.setBankIcon(bankIcon, bank == null ? null : bank.bankCode);
                        if (bank != null) {
                            bankName.setText(bank.bankName);
                            bankCard.setText(bank.bankCard);
                        }
                    }
                });
        HttpManager.getApiService().getMasterIncome(getAuthToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<MoneyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(MoneyBean bean) {
                        cancashMoney = bean.data.cancashMoney;
                        // The amount string is inserted into a format resource as-is.
                        cashMoney.setText(getResources().getString(R.string.money_withdraw_can_cash, cancashMoney));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        String money = moneyEdit.getText().toString();
        // Checks run in order: amount empty or not above zero, then over the limit or limit
        // unknown, then no bank, then a submit already pending, which is ignored without a
        // message.
        if (TextUtils.isEmpty(money) || new BigDecimal(money).signum() <= 0) {
            ToastUtils.show(R.string.money_withdraw_input);
        } else if (cancashMoney == null || new BigDecimal(money).compareTo(new BigDecimal(cancashMoney)) > 0) {
            ToastUtils.show(R.string.money_withdraw_over);
        } else if (bank == null) {
            ToastUtils.show(R.string.money_withdraw_no_bank);
        } else if (!committing) {
            committing = true;
            // The typed text is sent unchanged, not the parsed BigDecimal, along with the bank
            // fields from the loaded card.
            HttpManager.getApiService().addMasterCash(getAuthToken(), bank.bankCard, bank.bankName, money,
                    bank.bankCode, bank.bankCity, bank.bankPro)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() {
                            committing = false;
                        }
                    })
                    .subscribe(new BaseResultObserver<WithdrawResultBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        // Reached only on success; the host activity is cast to WithdrawNavigator,
                        // so a host that does not implement it throws here.
                        @Override
                        public void onSuccess(WithdrawResultBean bean) {
                            ((WithdrawNavigator) getActivity()).showResult();
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // Disposing pending requests before super keeps their callbacks from running after the
        // fragment is destroyed.
        disposables.clear();
        super.onDestroy();
    }
}
