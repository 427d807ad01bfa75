/*
 * Lists the user's coupons that can be used for a given order amount and reports the one picked as
 * the host activity's result. Coupons come from one request, are filtered and sorted, then handed
 * to the base refresh list, and a previously chosen coupon id is selected again after each load.
 * Picking a coupon only sets the result; the user leaves by back or up, so the last selection or
 * cancellation wins.
 */
package com.nc.homesecondary.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import com.common.ErrorHandlingObserver;
import com.common.app.UserInfoRegister;
import com.common.widget.DefDividerItemDecoration;
import com.core.api.HttpManager;
import com.core.bean.CouponListBean;
import com.nc.homesecondary.R;
import com.nc.homesecondary.adapter.UsableCouponsAdapter;

import java.util.List;

import tzy.base.BasePageAdapter;
import tzy.base.BaseRefreshListFragment;
import tzy.refreshlayout.MyRefreshLayout;

public class UsableCouponsFragment extends BaseRefreshListFragment {

    /**
     * Keys for the order amount, which the availability filter uses, and for the id of the coupon
     * chosen earlier, which may be empty.
     */
    private static final String ARG_MONEY = "args_money";
    private static final String ARG_SELECTED_ID = "args_selected_id";

    static Bundle createArguments(String money, String selectedId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_MONEY, money);
        bundle.putString(ARG_SELECTED_ID, selectedId);
        return bundle;
    }

    UserInfoRegister userInfo;
    String money;
    String selectedId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = new UserInfoRegister(getContext());
        money = getArguments().getString(ARG_MONEY);
        selectedId = getArguments().getString(ARG_SELECTED_ID);
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView.addItemDecoration(new DefDividerItemDecoration(getContext(), 10));
        // The list is not paged, so loading more is turned off, and onLoadMore just reloads
        // everything.
        refreshLayout.setLoadEnabled(false);
    }

    @Override
    protected Class<? extends BasePageAdapter> getAdapterClass() {
        return UsableCouponsAdapter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_coupon;
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshlayout) {
        onRefresh(refreshlayout);
    }

    @Override
    protected void setupAdapter(BasePageAdapter adapter) {
        ((UsableCouponsAdapter) adapter).setOnCouponSelectListener(new UsableCouponsAdapter.OnCouponSelectListener() {
            @Override
            public void onCouponSelected(int position, CouponListBean.DataBean couponInfo) {
                // RESULT_OK carries the chosen coupon; the activity keeps running, so the user can
                // still change the choice.
                Intent data = new Intent();
                data.putExtra("key_result_coupon", couponInfo);
                getActivity().setResult(Activity.RESULT_OK, data);
            }

            @Override
            public void onCouponCancelled(int position, CouponListBean.DataBean couponInfo) {
                // Cancelling also returns RESULT_OK, but with a null coupon extra, so the caller
                // can tell a cleared coupon from backing out with no choice, which leaves the
                // activity's default cancelled result.
                Intent data = new Intent();
                data.putExtra("key_result_coupon", (CouponListBean.DataBean) null);
                getActivity().setResult(Activity.RESULT_OK, data);
            }
        });
    }

    @Override
    public void onRefresh(MyRefreshLayout refreshlayout) {
        loadCoupons();
    }

    private Disposable disposable;

    void loadCoupons() {
        // Although subscribeOn sits at the end, it still moves the request and every operator
        // above it onto the io scheduler, and only the observer runs on the main thread. Each
        // refresh overwrites the stored disposable, so onDestroy disposes only the latest one.
        HttpManager.getApiService().getCouponList(userInfo.getAuthToken(), "0")
                .map(new Function<CouponListBean, List<CouponListBean.DataBean>>() {
                    @Override
                    public List<CouponListBean.DataBean> apply(CouponListBean couponListBean) throws Exception {
                        // A null data list makes fromIterable throw, which ends the stream in
                        // error and reaches onErrorHandled.
                        return couponListBean.data;
                    }
                })
                .flatMap(new Function<List<CouponListBean.DataBean>, ObservableSource<CouponListBean.DataBean>>() {
                    @Override
                    public ObservableSource<CouponListBean.DataBean> apply(List<CouponListBean.DataBean> dataBeans) throws Exception {
                        // sorted() further down uses natural order, so DataBean must be
                        // Comparable; toList then emits a single list, which is empty when no
                        // coupon passes.
                        return Observable.fromIterable(dataBeans);
                    }
                })
                .filter(new Predicate<CouponListBean.DataBean>() {
                    @Override
                    public boolean test(CouponListBean.DataBean dataBean) throws Exception {
                        return isAvailable(dataBean);
                    }

                    public boolean isAvailable(CouponListBean.DataBean dataBean) throws Exception {
                        // Each coupon bean decides its own availability against the money value
                        // from the arguments.
                        return dataBean.available(money);
                    }
                })
                .sorted()
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<List<CouponListBean.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<CouponListBean.DataBean> dataBeans) {
                        showCoupons(dataBeans);
                    }

                    void showCoupons(List<CouponListBean.DataBean> listData) {
                        // The list must be in the adapter before selectCoupon runs, so the saved
                        // id can be matched against the loaded items.
                        UsableCouponsFragment.this.onLoadSuccess(listData);
                        if (!TextUtils.isEmpty(selectedId)) {
                            UsableCouponsAdapter couponsAdapter = (UsableCouponsAdapter) recyclerView.getAdapter();
                            if (couponsAdapter != null) {
                                couponsAdapter.selectCoupon(selectedId);
                            }
                        }
                    }

                    @Override
                    public void onErrorHandled(Exception ne) {
                        super.onErrorHandled(ne);
                        // After the base handling, the base list is told the load failed, with no
                        // payload.
                        onLoadFailed(null);
                    }

                    @Override
                    public void onFinished() {
                        // Lets the base list leave its loading state once the request ends.
                        finishLoading();
                    }
                });
    }

    public void onRefreshEnd(MyRefreshLayout refreshlayout) {

    }

    @Override
    public void onDestroy() {
        // Disposes only the most recent load, since each refresh replaces the stored disposable.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroy();
    }
}
