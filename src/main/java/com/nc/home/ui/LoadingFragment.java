/*
 * Runs the startup load behind the loading screen. The app version check, the splash decision and
 * the user info are fetched together and handed to the parent LoadingParentFragment as one array,
 * ordered version, splash flag, user info, which the parent unpacks by index. The fragment is
 * retained and starts the load only while it holds no subscription, so a recreated view does not
 * load twice. The result is padded to at least two seconds and dropped once the fragment is
 * detached.
 */
package com.nc.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import com.common.BaseFragment;
import com.common.app.AppInfo;
import com.common.app.UserInfoRegister;
import com.core.api.HttpManager;
import com.core.bean.AppVersion;
import com.core.bean.CheckUserInfo;
import com.nc.home.R2;
import com.nc.home.utils.SplashUtils;

public class LoadingFragment extends BaseFragment {

    LoadingParentFragment parentFragment;
    static final int STEP_0 = 0;
    static final int STEP_1 = 1;
    static final int STEP_2 = 2;

    /**
     * Minimum time in milliseconds before the load result is delivered.
     */
    private static final long MIN_LOADING_MILLIS = 2000L;

    TextView timerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must be hosted as a child of LoadingParentFragment, because any other parent makes this
        // cast throw.
        parentFragment = (LoadingParentFragment) getParentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the instance across recreation keeps disposable set, which stops
        // onActivityCreated from loading again.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        parentFragment = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R2.layout.frag_loading, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timerView = (TextView) view.findViewById(R2.id.timer);
    }

    Disposable disposable;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // disposable is assigned in onSubscribe, so after the first call this instance never
        // restarts the load.
        if (disposable == null) {
            final long startTime = System.currentTimeMillis();
            Observable.zip(loadAppVersion(), loadSplashFlag(), loadUserInfo(),
                    new Function3<AppVersion, Boolean, CheckUserInfo, Object[]>() {
                        @Override
                        public Object[] apply(AppVersion appVersion, Boolean showSplash, CheckUserInfo userInfo) throws Exception {
                            final Object[] loadResult = {appVersion, showSplash, userInfo};
                            //小于2秒延长到2秒
                            long elapsedTime = System.currentTimeMillis() - startTime;
                            // Example: if the sources finish after 1200 ms, delta is 800 and the
                            // thread sleeps 800 ms. After 2500 ms, delta is -500 and the result
                            // passes straight through.
                            long delta = MIN_LOADING_MILLIS - elapsedTime;
                            if(delta > 0L) {
                                // The sleep runs upstream of observeOn, before the result is moved
                                // to the main thread.
                                Thread.sleep(delta);
                            }
                            return loadResult;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object[]>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onNext(Object[] result) {
                    deliverResult(result);
                }

                @Override
                public void onError(Throwable e) {
                    // An error from any source, such as a failed version request, ends here.
                    // Passing null makes the parent fall back to its own splash check.
                    if (parentFragment != null) {
                        parentFragment.onLoadResult(null);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Cancels an unfinished load so no result is delivered after destruction.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroy();
    }

    void deliverResult(Object[] loadResult) {
        // parentFragment is cleared in onDetach, so a result that arrives after detach is dropped.
        if(parentFragment != null) {
            parentFragment.onLoadResult(loadResult);
        }
    }

    Observable<AppVersion> loadAppVersion() {
        return Observable.create(new ObservableOnSubscribe<AppVersion>() {
            @Override
            public void subscribe(ObservableEmitter<AppVersion> e) throws Exception {
                String channel = AppInfo.getChannel();
                // execute() runs the request synchronously on the subscribing thread. An
                // IOException thrown inside create is signalled as this observable's error.
                e.onNext(HttpManager.getApiService().checkAppVersion(channel).execute().body());
                e.onComplete();
            }
        });
    }

    Observable<Boolean> loadSplashFlag() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // The context is read when the stream is subscribed, not when the observable is
                // built.
                Context context = getContext();
                e.onNext(Boolean.valueOf(SplashUtils.shouldShowSplash(context)));
                e.onComplete();
            }
        });
    }

    Observable<CheckUserInfo> loadUserInfo() {
        return Observable.create(new ObservableOnSubscribe<CheckUserInfo>() {
            @Override
            public void subscribe(final ObservableEmitter<CheckUserInfo> e) throws Exception {
                final UserInfoRegister register = new UserInfoRegister(getContext());
                if (register.isLoggedIn()) {
                    String token = register.getAuthToken();
                    // A failed user check is turned into an empty CheckUserInfo, as the logged-out
                    // case is, so it does not fail the zip and the parent sees a value with no
                    // data.
                    HttpManager.getApiService().checkUserInfo(token).subscribe(new Consumer<CheckUserInfo>() {
                        @Override
                        public void accept(CheckUserInfo checkUserInfo) throws Exception {
                            e.onNext(checkUserInfo);
                            e.onComplete();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            e.onNext(new CheckUserInfo());
                            e.onComplete();
                        }
                    });
                } else {
                    e.onNext(new CheckUserInfo());
                    e.onComplete();
                }
            }
        });
    }
}
