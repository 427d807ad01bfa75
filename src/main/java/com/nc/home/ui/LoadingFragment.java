package com.nc.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import b.a.ad;
import b.a.x;
import b.a.y;
import b.a.z;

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

    private static final long MIN_LOADING_MILLIS = 2000L;

    TextView timerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        parentFragment = (LoadingParentFragment) getParentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    b.a.c.c_2 disposable;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (disposable == null) {
            final long startTime = System.currentTimeMillis();
            x.zip(loadAppVersion(), loadSplashFlag(), loadUserInfo(),
                    new b.a.f.i<AppVersion, Boolean, CheckUserInfo, Object[]>() {
                        @Override
                        public Object[] a(AppVersion appVersion, Boolean showSplash, CheckUserInfo userInfo) throws Exception {
                            final Object[] loadResult = {appVersion, showSplash, userInfo};
                            //小于2秒延长到2秒
                            long elapsedTime = System.currentTimeMillis() - startTime;
                            long delta = MIN_LOADING_MILLIS - elapsedTime;
                            if(delta > 0L) {
                                Thread.sleep(delta);
                            }
                            return loadResult;
                        }
                    }).subscribeOn(b.a.m.a_2.b())
                    .observeOn(b.a.a.b.a_2.a()).subscribe(new ad<Object[]>() {
                @Override
                public void onSubscribe(b.a.c.c_2 d) {
                    disposable = d;
                }

                @Override
                public void onNext(Object[] result) {
                    deliverResult(result);
                }

                @Override
                public void onError(Throwable e) {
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
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroy();
    }

    void deliverResult(Object[] loadResult) {
        if(parentFragment != null) {
            parentFragment.onLoadResult(loadResult);
        }
    }

    x<AppVersion> loadAppVersion() {
        return x.create(new z<AppVersion>() {
            @Override
            public void a(y<AppVersion> e) throws Exception {
                String channel = AppInfo.getChannel();
                e.a(HttpManager.getApiService().checkAppVersion(channel).execute().body());
                e.p_();
            }
        });
    }

    x<Boolean> loadSplashFlag() {
        return x.create(new z<Boolean>() {
            @Override
            public void a(y<Boolean> e) throws Exception {
                Context context = getContext();
                e.a(Boolean.valueOf(SplashUtils.shouldShowSplash(context)));
                e.p_();
            }
        });
    }

    x<CheckUserInfo> loadUserInfo() {
        return x.create(new z<CheckUserInfo>() {
            @Override
            public void a(final y<CheckUserInfo> e) throws Exception {
                final UserInfoRegister register = new UserInfoRegister(getContext());
                if (register.isLoggedIn()) {
                    String token = register.getAuthToken();
                    HttpManager.getApiService().checkUserInfo(token).subscribe(new b.a.f.g<CheckUserInfo>() {
                        @Override
                        public void a(CheckUserInfo checkUserInfo) throws Exception {
                            e.a(checkUserInfo);
                            e.p_();
                        }
                    }, new b.a.f.g<Throwable>() {
                        @Override
                        public void a(Throwable throwable) throws Exception {
                            e.a(new CheckUserInfo());
                            e.p_();
                        }
                    });
                } else {
                    e.a(new CheckUserInfo());
                    e.p_();
                }
            }
        });
    }
}
