/*
 * Drives a revelation list screen: it asks RevelationRepository to load a page, favor an item or
 * delete an item, passing the stored auth token, and forwards each outcome to the attached
 * RevelationListView. Each request kind keeps its own Disposable field, set in onSubscribe and
 * cleared in onFinished, which serves as a busy flag so only one request of each kind is pending
 * at a time. setView must be called before results can reach the screen. setupViews detaches the
 * view and cancels all three requests, and every callback checks the view for null, so late
 * results are dropped.
 */
package com.nc.homesecondary.ui.revelation;

import android.content.Context;
import android.os.Bundle;

import com.common.BaseResultObserver;
import com.common.FragmentLifecycle;
import com.common.app.UserInfoRegister;
import com.common.app.UserInfoStore;
import com.core.bean.BaseBean;
import com.core.bean.revelation.RevelationDeleteResultBean;
import com.core.bean.revelation.RevelationFavorResultBean;
import com.core.bean.revelation.RevelationListBean;

import io.reactivex.disposables.Disposable;

public class RevelationListPresenter implements FragmentLifecycle {

    private final RevelationRepository repository = new RevelationRepository();
    private UserInfoStore userInfo;
    private RevelationListView view;
    /**
     * Non-null while a list request is pending; loadList uses it to ignore overlapping calls.
     */
    private Disposable listCall;
    private Disposable favorCall;
    private Disposable deleteCall;

    public RevelationListPresenter(Context context) {
        // Only the application context is handed to the store, not the passed context itself.
        userInfo = new UserInfoRegister(context.getApplicationContext());
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {

    }

    @Override
    public void onRestoreData(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveData(Bundle savedInstanceState) {

    }

    public void setView(RevelationListView view) {
        this.view = view;
    }

    /**
     * Requests the given page with a page size of 10. If a list request is still pending, the call
     * does nothing, whereas favor and delete report this by returning false.
     */
    public void loadList(String userId, int page) {
        if (listCall == null) {
            repository.loadRevelationList(userInfo.getAuthToken(), userId, page, 10).subscribe(new BaseResultObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                    listCall = d;
                }

                @Override
                public void onSuccess(BaseBean bean) {
                    // The cast relies on the repository emitting a RevelationListBean for this
                    // request.
                    onListReceived((RevelationListBean) bean);
                }

                @Override
                public void onErrorHandled(Exception e) {
                    super.onErrorHandled(e);
                    if (view != null) {
                        view.onListLoadFailed();
                    }
                }

                public void onListReceived(RevelationListBean bean) {
                    super.onSuccess(bean);
                    if (view != null) {
                        view.onListLoaded(bean.data);
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    if (view != null) {
                        view.onListLoadFinished();
                    }
                    // Clearing listCall here is what lets the next loadList start; without it
                    // every later call would be skipped.
                    disposeListCall();
                }
            });
        }
    }

    private void disposeListCall() {
        // Skips dispose when the call has already been disposed, but nulls the field either way.
        if (listCall != null && !listCall.isDisposed()) {
            listCall.dispose();
        }
        listCall = null;
    }

    /**
     * Returns false without starting a request when a favor is already pending, and true
     * otherwise. The position is handed back unchanged so the view knows which row the result
     * belongs to.
     */
    public boolean favorRevelation(String revelationId, final int position) {
        if (favorCall != null) {
            return false;
        }
        repository.favorRevelation(userInfo.getAuthToken(), revelationId).subscribe(new BaseResultObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                favorCall = d;
            }

            @Override
            public void onSuccess(BaseBean bean) {
                onFavorReceived((RevelationFavorResultBean) bean);
            }

            @Override
            public void onErrorHandled(Exception e) {
                super.onErrorHandled(e);
                if (view != null) {
                    view.onFavorFailed();
                }
            }

            public void onFavorReceived(RevelationFavorResultBean bean) {
                super.onSuccess(bean);
                if (view != null) {
                    view.onFavorSuccess(bean.data, position);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (view != null) {
                    view.onFavorFinished();
                }
                disposeFavorCall();
            }
        });
        return true;
    }

    private void disposeFavorCall() {
        if (favorCall != null && !favorCall.isDisposed()) {
            favorCall.dispose();
        }
        favorCall = null;
    }

    /**
     * Uses the same single-request guard as favorRevelation. On success the view gets only the
     * position, so deleting row 3 leads to onDeleteSuccess(3).
     */
    public boolean deleteRevelation(String revelationId, final int position) {
        if (deleteCall != null) {
            return false;
        }
        repository.deleteRevelation(userInfo.getAuthToken(), revelationId).subscribe(new BaseResultObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                deleteCall = d;
            }

            @Override
            public void onSuccess(BaseBean bean) {
                onDeleteReceived((RevelationDeleteResultBean) bean);
            }

            @Override
            public void onErrorHandled(Exception e) {
                super.onErrorHandled(e);
                if (view != null) {
                    view.onDeleteFailed();
                }
            }

            public void onDeleteReceived(RevelationDeleteResultBean bean) {
                super.onSuccess(bean);
                if (view != null) {
                    view.onDeleteSuccess(position);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (view != null) {
                    view.onDeleteFinished();
                }
                disposeDeleteCall();
            }
        });
        return true;
    }

    private void disposeDeleteCall() {
        if (deleteCall != null && !deleteCall.isDisposed()) {
            deleteCall.dispose();
        }
        deleteCall = null;
    }

    /**
     * Detaches the view first, then cancels any pending requests and resets their fields. After
     * this no callback reaches the view, and new requests can start later.
     */
    @Override
    public void setupViews() {
        view = null;
        disposeListCall();
        disposeFavorCall();
        disposeDeleteCall();
    }
}
