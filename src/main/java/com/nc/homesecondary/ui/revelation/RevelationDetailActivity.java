/*
 * Shows one revelation and its evaluations in a single RecyclerView, with the revelation as the
 * adapter's header row and its evaluations below it. onCreate sets up the adapter, then loads the
 * evaluation list. The header detail is requested only once that first request finishes, so the
 * two calls run one after the other. The adapter reports favor and delete taps through
 * OnEvaluationActionListener. Each tap sends one request and updates the adapter on success. Every
 * call goes through request(), which runs it on the io scheduler, delivers results on the main
 * thread and keeps its Disposable until onDestroy disposes them all.
 */
package com.nc.homesecondary.ui.revelation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.common.BaseNoActionBarActivity;
import com.common.BaseResultObserver;
import com.common.app.UserInfoRegister;
import com.common.app.UserInfoStore;
import com.common.widget.DefDividerItemDecoration;
import com.core.api.HttpManager;
import com.core.bean.BaseBean;
import com.core.bean.revelation.RevelationDeleteEvaluationResultBean;
import com.core.bean.revelation.RevelationDetailBean;
import com.core.bean.revelation.RevelationEvaluationListBean;
import com.core.bean.revelation.RevelationFavorResultBean;
import com.nc.homesecondary.AppResources;
import com.nc.homesecondary.adapter.RevelationDetailAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 启示录详情：图片、发布者、点赞，下面是评论（可删除自己的）
 */
public class RevelationDetailActivity extends BaseNoActionBarActivity implements RevelationDetailAdapter.OnEvaluationActionListener {
    /**
     * start() writes this key and onCreate reads it, so both must use the same constant.
     */
    private static final String EXTRA_REVELATION_ID = "extra_revelation_id";

    /**
     * Holds the Disposable of every request, so onDestroy can cancel calls still in flight before
     * their callbacks reach the adapter.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    private RevelationDetailAdapter adapter;
    private UserInfoStore userInfo;
    /**
     * Null if the Intent lacks the extra; both load requests send it unchanged.
     */
    private String revelationId;

    public static void start(Activity activity, String revelationId) {
        activity.startActivity(new Intent(activity, RevelationDetailActivity.class).putExtra(EXTRA_REVELATION_ID, revelationId));
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.activity_revelation_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar may be absent, hence the null check before enabling the up arrow that
        // onSupportNavigateUp handles.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("启示录详情");
        }
        // Must be set before loadEvaluations, since every request reads the auth token from it.
        userInfo = new UserInfoRegister(this);
        revelationId = getIntent().getStringExtra(EXTRA_REVELATION_ID);
        adapter = new RevelationDetailAdapter();
        adapter.setListener(this);
        RecyclerView recyclerView = findViewById(AppResources.Id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RevelationDetailAdapter.RevelationDivider(this, DefDividerItemDecoration.VERTICAL,
                ContextCompat.getDrawable(this, AppResources.DrawableRes.divider_revelation_detail)));
        recyclerView.setAdapter(adapter);
        // Runs last because its callbacks write into the adapter built above.
        loadEvaluations();
    }

    private void loadEvaluations() {
        // Only page 1 with 20 entries is requested; nothing in this class fetches later pages.
        request(HttpManager.getApiService().getRevelationEvaluationList(userInfo.getAuthToken(), revelationId, 1, 20),
                new BaseResultObserver<RevelationEvaluationListBean>() {
                    @Override
                    public void onSuccess(RevelationEvaluationListBean bean) {
                        adapter.setPage(bean.data, null);
                    }

                    @Override
                    public void onFinished() {
                        // Chained in onFinished rather than onSuccess, so the header still loads
                        // when the list request fails; RevelationTest expects the header to appear
                        // even with the list answering 500.
                        loadDetail();
                    }
                });
    }

    private void loadDetail() {
        request(HttpManager.getApiService().getUserRevelationDetail(userInfo.getAuthToken(), revelationId),
                new BaseResultObserver<RevelationDetailBean>() {
                    @Override
                    public void onSuccess(RevelationDetailBean bean) {
                        adapter.setHeaderData(bean.data);
                    }
                });
    }

    @Override
    public void onFavorClick(String revelationId, int position) {
        request(HttpManager.getApiService().favorRevelation(userInfo.getAuthToken(), revelationId),
                new BaseResultObserver<RevelationFavorResultBean>() {
                    @Override
                    public void onSuccess(RevelationFavorResultBean bean) {
                        // The cast assumes the header sits at adapter position 0; any other item
                        // type there throws ClassCastException.
                        RevelationDetailBean.DataBean data = (RevelationDetailBean.DataBean) adapter.getAdapterItem(0);
                        // The answer's data is the new favor count, stored as text; for example, 1
                        // becomes "1".
                        data.likenum = String.valueOf(bean.data);
                        // Flips the flag using the state from before the request: if favored()
                        // reports true, isLike becomes "0", otherwise "1".
                        data.isLike = data.favored() ? "0" : "1";
                        // Setting the same header again makes the adapter redraw the count and the
                        // flag.
                        adapter.setHeaderData(data);
                    }
                });
    }

    @Override
    public void onDeleteClick(String evaluationId, final int position) {
        // position is the one captured when the row was tapped, and it is removed only after the
        // server confirms the delete.
        request(HttpManager.getApiService().deleteRevelationEvaluation(userInfo.getAuthToken(), evaluationId),
                new BaseResultObserver<RevelationDeleteEvaluationResultBean>() {
                    @Override
                    public void onSuccess(RevelationDeleteEvaluationResultBean bean) {
                        adapter.removeItem(position);
                    }
                });
    }

    private <T extends BaseBean> void request(Observable<T> call, final BaseResultObserver<T> observer) {
        // doOnSubscribe adds the Disposable as soon as the call is subscribed, before any result
        // arrives, so onDestroy can cancel it at any stage.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                requests.add(disposable);
            }
        }).subscribe(observer);
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy; a CompositeDisposable that is already disposed also
        // disposes anything added to it later.
        requests.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // Returning true marks the up navigation as handled after finishing.
        return true;
    }
}
