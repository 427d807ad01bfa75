/*
 * Drives the master detail screen. It loads all detail data through MasterDetailApi, records the
 * master in the recent-browse database, and runs follow or unfollow, order creation and paged
 * evaluation loads, sending results to a MasterDetailView and an EvaluationListCallback that the
 * screen sets. Each request keeps its Disposable in a field; for follow and order, that field also
 * serves as an in-flight flag that blocks a second start. loadingDetails blocks repeated detail
 * loads and stays true once details arrive, which is what allows toggleFollow to run.
 */
package com.nc.fortuneteller.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.BaseResultObserver;
import com.common.ErrorHandlingObserver;
import com.common.FragmentLifecycle;
import com.common.app.UserInfoRegister;
import com.common.app.UserInfoStore;
import com.common.db.DatabaseProvider;
import com.common.db.entity.RecentBrowse;
import com.core.bean.BaseBean;
import com.core.bean.CreateOrderBean;
import com.core.bean.FollowResultBean;
import com.core.bean.MasterDetailInfoBean;
import com.core.bean.MasterDetailsAllImageBean;
import com.core.bean.MasterDetailsBean_v_1_4;
import com.core.bean.MasterEvaluationListBean;
import com.core.bean.MasterIsFollowBean;
import com.core.bean.MasterServiceBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class MasterDetailPresenter implements FragmentLifecycle {

    /**
     * Stores the application context rather than the one passed in, and uses it for user info and
     * the recent-browse repository.
     */
    final Context context;
    final UserInfoStore userInfo;
    final MasterDetailApi api;
    final String masterId;
    /**
     * May be null; every callback to the view is guarded by a null check.
     */
    MasterDetailView view;
    EvaluationListCallback evaluationCallback;

    /**
     * Set when the detail request subscribes, and reset only when a load ends without a result;
     * after a successful load, no further detail load starts and toggleFollow is enabled.
     */
    boolean loadingDetails;

    /**
     * The details, follow and order disposables are cleared in their observers' onFinished, so
     * they are non-null only while a request runs; evaluationDisposable is not cleared that way.
     */
    Disposable detailsDisposable;
    Disposable followDisposable;
    Disposable evaluationDisposable;
    private Disposable orderDisposable;

    public MasterDetailPresenter(Context context, String masterId) {
        this.context = context.getApplicationContext();
        userInfo = new UserInfoRegister(context.getApplicationContext());
        api = new MasterDetailApi();
        this.masterId = masterId;
    }

    public void setView(MasterDetailView view) {
        this.view = view;
    }

    public void setEvaluationCallback(EvaluationListCallback evaluationCallback) {
        this.evaluationCallback = evaluationCallback;
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        loadDetails();
    }

    @Override
    public void onSaveData(Bundle outState) {
        loadDetails();
    }

    /**
     * The guard prevents overlapping loads, because onSubscribe sets loadingDetails before any
     * response arrives.
     */
    void loadDetails() {
        if (!loadingDetails) {
            String token = userInfo.getAuthToken();
            api.loadMasterDetails(token, masterId)
                    .subscribe(new ErrorHandlingObserver<Object[]>() {
                        // Records whether onNext fired, so that onFinished can tell a successful
                        // load from a failed one.
                        boolean received;

                        @Override
                        public void onSubscribe(Disposable d) {
                            loadingDetails = true;
                            detailsDisposable = d;
                        }

                        @Override
                        public void onNext(Object[] o) {
                            received = true;
                            handleDetails((Object[]) o);
                        }

                        // indices follow the zip order in MasterDetailApi.loadMasterDetails
                        void handleDetails(Object[] array) {
                            if (view != null) {
                                view.onDetailsLoaded(
                                        (MasterDetailsBean_v_1_4) array[0],
                                        (MasterIsFollowBean) array[1],
                                        (MasterDetailsAllImageBean) array[2],
                                        (MasterDetailInfoBean) array[3],
                                        (MasterServiceBean) array[4],
                                        (MasterEvaluationListBean) array[5]);
                                // The master is saved to the database only while a view is
                                // attached, since the save sits inside the null check.
                                saveMasterToDb((MasterDetailsBean_v_1_4) array[0]);
                            }
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            // Clearing the flag only when no result arrived allows another
                            // loadDetails after a failure, while a successful load is not
                            // repeated.
                            if (!received) {
                                loadingDetails = false;
                            }
                            detailsDisposable = null;
                        }
                    });
        }
    }

    /**
     * Skips saving when the response, its data or its masterId is missing; otherwise it copies the
     * detail fields into a RecentBrowse keyed by masterId.
     */
    private void saveMasterToDb(MasterDetailsBean_v_1_4 detailsBean) {
        if (detailsBean != null && detailsBean.data != null &&
                !TextUtils.isEmpty(detailsBean.data.masterId)) {
            MasterDetailsBean_v_1_4.DataBean newDataBean = detailsBean.data;
            RecentBrowse browse = new RecentBrowse(newDataBean.masterId).copyFrom(newDataBean);
            DatabaseProvider.provideRecentBrowseRepository(context).save(browse);
        }
    }

    /**
     * Returns true only when a request actually starts: details must have loaded, no follow
     * request may be running, and the user must have a token. A missing token prompts login and
     * returns false. Example: with details loaded and a follow request still running, a second tap
     * returns false.
     */
    public boolean toggleFollow(final boolean isFollow) {
        boolean handled = false;
        if (loadingDetails && followDisposable == null) {
            String token = userInfo.getAuthToken();
            if (TextUtils.isEmpty(token)) {
                if (view != null) {
                    view.onLoginRequired();
                }
            } else {
                // isFollow chooses the endpoint: true follows the master and false unfollows.
                Observable<FollowResultBean> observable = isFollow ?
                        api.followMaster(token, masterId) : api.unfollowMaster(token, masterId);
                observable.subscribe(new BaseResultObserver() {
                    @Override
                    public void onSuccess(BaseBean result) {
                        handleSuccess((FollowResultBean) result);
                    }

                    @Override
                    public void onFailure(BaseBean result) {
                        handleFailure((FollowResultBean) result);
                    }

                    @Override
                    public void onFinished() {
                        if (view != null) {
                            view.onFollowFinished();
                        }
                        // Cleared here so the next toggle is allowed once this one finishes,
                        // whatever its outcome.
                        followDisposable = null;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        followDisposable = d;
                    }

                    void handleSuccess(FollowResultBean result) {
                        if (view != null) {
                            if (isFollow) {
                                view.onFollowSuccess(result);
                            } else {
                                view.onUnfollowSuccess(result);
                            }
                        }
                    }

                    void handleFailure(FollowResultBean result) {
                        // Default failure handling runs first; a code of 400 on a follow also
                        // calls onFollowBlocked, while a 400 on an unfollow gets only the default
                        // handling.
                        super.onFailure(result);
                        if (view != null &&
                                result.code == 400 &&
                                isFollow) {
                            view.onFollowBlocked(result);
                        }
                    }
                });
                handled = true;
            }
        }
        return handled;
    }

    // 下单
    public void createOrder(String serviceType, MasterServiceBean.DataBean serviceBean) {
        String token = userInfo.getAuthToken();
        if (TextUtils.isEmpty(token)) {
            if (view != null) {
                view.onOrderLoginRequired();
            }
        } else {
            if (orderDisposable == null) {
                api.createOrder(token, masterId, serviceType, serviceBean.ID, serviceBean.NAME,
                        serviceBean.PRICE, serviceBean.SERVICETIME)
                        .subscribe(new BaseResultObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                orderDisposable = d;
                            }

                            @Override
                            public void onSuccess(BaseBean result) {
                                handleOrderCreated((CreateOrderBean) result);
                            }

                            @Override
                            public void onFinished() {
                                orderDisposable = null;
                                if (view != null) {
                                    view.onOrderFinished();
                                }
                            }

                            void handleOrderCreated(CreateOrderBean result) {
                                // Base success handling runs before the view is told about the new
                                // order.
                                super.onSuccess(result);
                                if (view != null) {
                                    view.onOrderCreated(result);
                                }
                            }

                            @Override
                            public void onPersonalDataRequired(Exception e) {
                                super.onPersonalDataRequired(e);
                                if (view != null) {
                                    view.onOrderFailed();
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onRestoreData(Bundle savedInstanceState) {

    }

    /**
     * Each call starts a new request and overwrites evaluationDisposable, so cancelEvaluations can
     * cancel only the most recent one.
     */
    public void loadEvaluations(int page, int limit) {
        api.loadEvaluations(masterId, page, limit)
                .subscribe(new BaseResultObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        evaluationDisposable = d;
                    }

                    @Override
                    public void onSuccess(BaseBean result) {
                        handleEvaluations((MasterEvaluationListBean) result);
                    }

                    @Override
                    public void onFinished() {
                        if (evaluationCallback != null) {
                            evaluationCallback.onEvaluationLoadStart();
                        }
                    }

                    @Override
                    public void onErrorHandled(Exception e) {
                        // Errors go through the base handler before the callback hears of the
                        // failure.
                        super.onErrorHandled(e);
                        if (evaluationCallback != null) {
                            evaluationCallback.onEvaluationLoadFailed();
                        }
                    }

                    void handleEvaluations(MasterEvaluationListBean result) {
                        super.onSuccess(result);
                        if (evaluationCallback != null) {
                            evaluationCallback.onEvaluationLoaded(result);
                        }
                    }
                });
    }

    /**
     * The callback is dropped first, so a result that still arrives is not reported.
     */
    public void cancelEvaluations() {
        evaluationCallback = null;
        if (evaluationDisposable != null) {
            if (!evaluationDisposable.isDisposed()) {
                evaluationDisposable.dispose();
                evaluationDisposable = null;
            }
        }
    }

    @Override
    public void setupViews() {
        if (detailsDisposable != null) {
            if (!detailsDisposable.isDisposed()) {
                detailsDisposable.dispose();
                detailsDisposable = null;
            }
        }
        if (orderDisposable != null) {
            if (!orderDisposable.isDisposed()) {
                orderDisposable.dispose();
                orderDisposable = null;
            }
        }
    }
}
