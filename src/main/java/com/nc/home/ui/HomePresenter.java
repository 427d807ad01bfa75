package com.nc.home.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.common.BaseResultObserver;
import com.common.ErrorHandlingObserver;
import com.common.FragmentLifecycle;
import com.common.app.UserInfoRegister;
import com.common.data.LoginResult;
import com.core.bean.AddConcernClickNumBean;
import com.core.bean.AddQuickTestClickBean;
import com.core.bean.ArticleListBean;
import com.core.bean.BannerBean;
import com.core.bean.BaseBean;
import com.core.bean.CheckUserInfo;
import com.core.bean.FindMasterBean;
import com.core.bean.LoginResultBean;
import com.core.bean.QuestionAnswerBean;
import com.core.bean.QuickCalculateBean;
import com.core.bean.TagMasterListBean;
import com.core.bean.UnreadMsgBean;
import com.core.bean.UpdateLoadImgBean;

import java.util.ArrayList;
import java.util.List;

public abstract class HomePresenter<M extends BaseHomeModel, V extends AvatarUploadView>
        implements FragmentLifecycle {
    @Deprecated
    final boolean autoCheck;
    final M model;
    @Deprecated
    final List<LoginListener> loginListeners = new ArrayList<>();
    final List<UserInfoListener> userInfoListeners = new ArrayList<>();
    final List<UnreadListener> unreadListeners = new ArrayList<>();
    Context context;
    UserInfoRegister userInfoRegister;
    boolean loginInProgress;
    boolean loggedIn;
    LoginState loginState = LoginState.UNKNOW;
    LifecycleView view;
    HomeContentView contentView;
    V avatarView;
    QuickCalculateView quickCalcView;
    Disposable quickCalcDisposable;
    @Deprecated
    private Disposable loginDisposable;
    @Deprecated
    private Disposable checkDisposable;
    private Disposable userInfoDisposable;
    private Disposable bannerDisposable;
    private Disposable unreadDisposable;
    private Disposable articleDisposable;
    private Disposable tagDisposable;
    private Disposable contentDisposable;
    private Disposable uploadDisposable;
    private Disposable questionDisposable;
    private Disposable calcDisposable;
    public HomePresenter(Context context, M model, boolean autoCheck, CheckUserInfo.Data userInfo) {
        this.context = context.getApplicationContext();
        this.autoCheck = autoCheck;
        userInfoRegister = new UserInfoRegister(this.context);
        this.model = model;
        loggedIn = userInfoRegister.isLoggedIn();
        if (userInfo == null) {
            resetLoginState();
        } else {
            loginState = userInfo.checkResult? LoginState.EXIST : LoginState.NOT_EXIST;
            saveUserInfo(userInfo.userInfo);
        }
    }

    public HomePresenter(Context context, M model, boolean autoCheck) {
        this(context, model, autoCheck, null);
    }

    public void setView(LifecycleView view) {
        this.view = view;
    }

    public void addUserInfoListener(UserInfoListener userInfoListener) {
        if (userInfoListeners.contains(userInfoListener)) {
            throw new IllegalStateException("callback already added");
        }
        userInfoListeners.add(userInfoListener);
    }

    public void removeUserInfoListener(UserInfoListener userInfoListener) {
        userInfoListeners.remove(userInfoListener);
    }

    public void addUnreadListener(UnreadListener listener) {
        if (unreadListeners.contains(listener)) {
            throw new IllegalStateException("callback already added");
        }
        unreadListeners.add(listener);
    }

    public void removeUnreadListener(UnreadListener listener) {
        unreadListeners.remove(listener);
    }

    @Deprecated
    public void addLoginListener(LoginListener loginListener) {
        if (loginListeners.contains(loginListener)) {
            throw new IllegalStateException("callback already added");
        }
        loginListeners.add(loginListener);
    }

    @Deprecated
    public void removeLoginListener(LoginListener loginListener) {
        loginListeners.remove(loginListener);
    }

    @Override
    public void onRestoreData(Bundle savedState) {

    }

    @Override
    public void onInitData(Bundle savedState) {
    }

    @Override
    public void onSaveData(final Bundle state) {
        if (autoCheck) {
            loginWithSavedCredentials();
        }
    }

    @Deprecated
    private void loginWithSavedCredentials() {
        boolean loggedIn = userInfoRegister.isLoggedIn();
        if (!loginInProgress && !isLoggedIn() && loggedIn) {
            final String phone = userInfoRegister.getPhone();
            final String password = userInfoRegister.getPassword();
            model.loginWithUserInfo(phone, password).subscribe(new Observer<Object[]>() {
                @Override
                public void onNext(Object[] value) {
                    onResults(value);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    loginInProgress = true;
                    loginDisposable = d;
                }

                // results[0] is the login response, results[1] the user check
                public void onResults(Object[] results) {
                    LoginResultBean loginResultBean = (LoginResultBean) results[0];
                    CheckUserInfo checkUserInfo = (CheckUserInfo) results[1];
                    boolean success = loginResultBean.success && checkUserInfo.success;
                    if (success) {
                        saveLoginCredentials(phone, password, loginResultBean);
                        applyUserInfo(checkUserInfo, true);
                        for (LoginListener listener : loginListeners) {
                            listener.onLoginSuccess(loginResultBean, checkUserInfo);
                        }
                    } else {
                        for (LoginListener listener : loginListeners) {
                            listener.onLoginFailed();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    loginDisposable.dispose();
                    loginDisposable = null;
                    e.printStackTrace();
                    for (LoginListener listener : loginListeners) {
                        listener.onLoginFailed();
                    }
                }

                @Override
                public void onComplete() {
                    loginDisposable.dispose();
                    loginDisposable = null;
                }
            });
        }
    }

    public M getModel() {
        return model;
    }

    @Deprecated
    public boolean hasPendingLogin() {
        return loginDisposable != null;
    }

    public boolean isAutoCheck() {
        return autoCheck;
    }

    public boolean isLoginNeeded() {
        return !isLoggedIn() && !hasPendingLogin();
    }

    @Deprecated
    public void checkUserInfo(String authToken) {
        model.loadCheckUserInfo(authToken).subscribe(new BaseResultObserver() {

            @Override
            public void onSuccess(BaseBean bean) {
                onBeanReceived((CheckUserInfo) bean);
            }

            @Override
            public void onSubscribe(Disposable d) {
                checkDisposable = d;
            }

            public void onBeanReceived(CheckUserInfo checkBean) {
                super.onSuccess(checkBean);
                applyUserInfo(checkBean, true);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                checkDisposable = null;
            }
        });
    }

    private void fetchUserInfo(final CheckCallback callback) {
        model.loadCheckUserInfo(getUserInfoRegister().getAuthToken()).
                subscribe(new BaseResultObserver(false) {

                    @Override
                    public void onSuccess(BaseBean bean) {
                        onBeanReceived((CheckUserInfo) bean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        userInfoDisposable = d;
                    }

                    public void onBeanReceived(CheckUserInfo checkBean) {
                        super.onSuccess(checkBean);
                        applyUserInfo(checkBean, false);
                        if (checkBean.data.checkResult) {
                            callback.onUserExists(checkBean.data.userInfo);
                        } else {
                            callback.onUserNotExist(checkBean.data.userInfo);
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        userInfoDisposable = null;
                        callback.onFetchError();
                    }
                });
    }

    public boolean isCheckPending() {
        return checkDisposable != null;
    }

    public UserInfoRegister getUserInfoRegister() {
        return userInfoRegister;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public LoginState getLoginState() {
        return loginState;
    }

    public void checkLogin(final UserInfoCallback callback) {
        if (view != null) {
            if (!loggedIn) {
                view.requestLogin();
            } else {
                if (loginState == LoginState.UNKNOW) {
                    view.onCheckUserInfoStart();
                    fetchUserInfo(new CheckCallback() {
                        @Override
                        public void onFetchError() {
                            view.onCheckUserInfoFinished();
                        }

                        @Override
                        public void onUserNotExist(CheckUserInfo.Data.UserInfo userInfo) {
                            view.onUserInfoNotExist();
                        }

                        @Override
                        public void onUserExists(CheckUserInfo.Data.UserInfo userInfo) {
                            callback.onUserInfo(userInfo);
                        }
                    });
                } else if (loginState == LoginState.NOT_EXIST) {
                    view.onUserInfoNotExist();
                } else {
                    callback.onUserInfo(userInfoRegister.getUserInfo());
                }
            }
        }
    }

    public boolean refreshUserInfoIfUnknown() {
        boolean refreshing = false;
        if (view != null && loggedIn && loginState == LoginState.UNKNOW) {
            view.onCheckUserInfoStart();
            fetchUserInfo(new CheckCallback() {
                @Override
                public void onFetchError() {
                    view.onCheckUserInfoFinished();
                }

                @Override
                public void onUserNotExist(CheckUserInfo.Data.UserInfo userInfo) {
                    view.onUserInfoNotExist();
                }

                @Override
                public void onUserExists(CheckUserInfo.Data.UserInfo userInfo) {
                }
            });
            refreshing = true;
        }
        return refreshing;
    }

    public void login(LoginResult result) {
        applyLogin(result);
    }

    public void applyUserInfo(CheckUserInfo checkUserInfo, boolean notify) {
        if (!checkUserInfo.data.checkResult) {
            updateUserState(false, checkUserInfo.data.userInfo, notify);
        } else {
            updateUserState(true, checkUserInfo.data.userInfo, notify);
        }
    }

    public void updateUserState(boolean loginState, CheckUserInfo.Data.UserInfo userInfo, boolean
            notify) {
        saveUserInfo(userInfo);
        this.loginState = loginState ? LoginState.EXIST : LoginState.NOT_EXIST;
        if (notify) {
            if (!loginState) {
                for (UserInfoListener listener : userInfoListeners) {
                    listener.onUserNotExist(userInfo);
                }
            } else {
                for (UserInfoListener listener : userInfoListeners) {
                    listener.onUserExists(userInfo);
                }
            }
        }
    }

    public void loadUnreadMsg() {
        model.loadUnreadMsgAsync(userInfoRegister.getAuthToken()).subscribe(new BaseResultObserver() {

            @Override
            public void onSuccess(BaseBean bean) {
                onBeanReceived((UnreadMsgBean) bean);
            }

            @Override
            public void onSubscribe(Disposable d) {
                unreadDisposable = d;
            }

            public void onBeanReceived(UnreadMsgBean unreadMsgBean) {
                super.onSuccess(unreadMsgBean);
                for (UnreadListener listener : unreadListeners) {
                    listener.showUnreadMsg(unreadMsgBean);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    public void resetLoginState() {
        loginState = LoginState.UNKNOW;
        userInfoRegister.clearUserInfo();
    }

    private void saveUserInfo(CheckUserInfo.Data.UserInfo userInfo) {
        userInfoRegister.saveUserInfo(userInfo);
    }

    public void saveAccount(String account, String password) {
        userInfoRegister.edit().setPassword(password).apply();
    }

    private void applyLogin(LoginResult result) {
        loggedIn = true;
        userInfoRegister.saveAccount(result.userId, result.token, result.registerResult.data.auth_token);
    }


    private void saveLoginCredentials(String phone, String password, LoginResultBean loginResultBean) {
        userInfoRegister.saveAccount(phone, password, loginResultBean.data.auth_token);
        loggedIn = true;
    }

    public void cancelLogin() {
        if (loginDisposable != null && !loginDisposable.isDisposed()) {
            loginDisposable.dispose();
            loginDisposable = null;
        }
    }

    @Override
    public void setupViews() {
        cancelCheck();
        cancelLogin();
        cancelFetchUserInfo();
        view = null;
    }

    public void cancelFetchUserInfo() {
        if (userInfoDisposable != null && !userInfoDisposable.isDisposed()) {
            userInfoDisposable.dispose();
        }
    }

    boolean isBannerLoading() {
        return bannerDisposable != null;
    }

    public void setContentView(HomeContentView contentView) {
        this.contentView = contentView;
    }

    public void loadHomeData() {
        model.loadHomePage(userInfoRegister.getAuthToken()).subscribe(new ErrorHandlingObserver<Object[]>() {

            @Override
            public void onNext(Object[] value) {
                onResults(value);
            }

            @Override
            public void onSubscribe(Disposable d) {
                bannerDisposable = d;
            }

            public void onResults(Object[] values) {
                if (contentView != null) {
                    BannerBean banners = (BannerBean) values[0];
                    BannerBean homeBanners = (BannerBean) values[1];
                    BannerBean fortuneBanners = (BannerBean) values[2];
                    FindMasterBean masters = (FindMasterBean) values[3];
                    QuestionAnswerBean questionAnswers = (QuestionAnswerBean) values[4];
                    ArticleListBean articles = (ArticleListBean) values[5];
                    UnreadMsgBean unreadMsgBean = (UnreadMsgBean) values[6];
                    contentView.showHomeData(banners.data, homeBanners.data
                            , fortuneBanners.data, masters.data, questionAnswers.data
                            , articles.data, unreadMsgBean.data);
                }
            }

            @Override
            public void onFinished() {
                if (contentView != null) {
                    contentView.onHomeDataFinished();
                }
            }
        });
    }

    public void loadUnreadCount() {
        model.loadUnreadMsgAsync(userInfoRegister.getAuthToken())
                .subscribe(new BaseResultObserver() {

                    @Override
                    public void onSuccess(BaseBean bean) {
                        onBeanReceived((UnreadMsgBean) bean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        unreadDisposable = d;
                    }

                    public void onBeanReceived(UnreadMsgBean unreadMsgBean) {
                        super.onSuccess(unreadMsgBean);
                        if (contentView != null) {
                            contentView.setRefreshing(unreadMsgBean.data);
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        unreadDisposable = null;
                    }
                });
    }

    protected void loadArticles() {
        if (articleDisposable == null) {
            model.loadHomeData(userInfoRegister.getAuthToken())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver() {

                        @Override
                        public void onNext(Object value) {
                            onFortuneReceived((BaseHomeModel.HomeFortuneData) value);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            articleDisposable = d;
                        }

                        public void onFortuneReceived(BaseHomeModel.HomeFortuneData fortuneData) {
                            if (contentView != null) {
                                contentView.showArticles(fortuneData);
                            }
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            articleDisposable = null;
                        }
                    });
        }
    }

    public void loadTagMasters(String masterTag) {
        cancelTagRequest();
        model.loadTagMasterList(masterTag)
                .subscribe(new BaseResultObserver() {

                    @Override
                    public void onSuccess(BaseBean bean) {
                        onBeanReceived((TagMasterListBean) bean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        tagDisposable = d;
                    }

                    public void onBeanReceived(TagMasterListBean tagMasterListBean) {
                        super.onSuccess(tagMasterListBean);
                        if (contentView != null) {
                            contentView.showTagMasters(tagMasterListBean.data);
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        cancelTagRequest();
                        if (contentView != null) {
                            contentView.onTagMastersFailed();
                        }
                    }
                });
    }

    private void cancelTagRequest() {
        if (tagDisposable != null) {
            tagDisposable.dispose();
            tagDisposable = null;
        }
    }

    public void cancelBannerRequest() {
        bannerDisposable.dispose();
    }

    public void cancelPendingRequests() {
        contentView = null;

        if (bannerDisposable != null && !bannerDisposable.isDisposed()) {
            bannerDisposable.dispose();
            bannerDisposable = null;
        }

        if (unreadDisposable != null && !unreadDisposable.isDisposed()) {
            unreadDisposable.dispose();
            unreadDisposable = null;
        }

        if (articleDisposable != null && !articleDisposable.isDisposed()) {
            articleDisposable.dispose();
            articleDisposable = null;
        }
    }

    public void setAvatarView(V avatarView) {
        this.avatarView = avatarView;
    }

    public void loadContent() {
        cancelCheck();
        requestContent(userInfoRegister.getAuthToken())
                .subscribe(new ErrorHandlingObserver() {

                    @Override
                    public void onNext(Object value) {
                        onIndexedValue((BaseHomeModel.IndexedValue) value);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        contentDisposable = d;
                    }

                    public void onIndexedValue(BaseHomeModel.IndexedValue value) {
                        showIndexedValue(value);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        if (avatarView != null) {
                            avatarView.onContentError();
                        }
                    }
                });
    }

    public abstract void showIndexedValue(BaseHomeModel.IndexedValue value);

    public void uploadAvatar(final Bitmap bitmap) {
        try {
            cancelUpload();
            model.uploadAvatar(userInfoRegister.getAuthToken(), bitmap).
                    subscribe(new BaseResultObserver() {

                        @Override
                        public void onSuccess(BaseBean bean) {
                            onBeanReceived((UpdateLoadImgBean) bean);
                        }

                        @Override
                        public void onFailure(BaseBean bean) {
                            onUploadFailed((UpdateLoadImgBean) bean);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            uploadDisposable = d;
                        }

                        public void onBeanReceived(UpdateLoadImgBean value) {
                            if (avatarView != null) {
                                avatarView.onAvatarUploaded(bitmap, value);
                            }
                        }

                        public void onUploadFailed(UpdateLoadImgBean value) {
                            if (avatarView != null) {
                                avatarView.onAvatarUploadError();
                            }
                        }

                        @Override
                        public void onFinished() {
                            uploadDisposable = null;
                        }
                    });
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (avatarView != null) {
                avatarView.onAvatarUploadError();
            }
        }
    }

    protected void loadQuestions(int page) {
        if (questionDisposable == null) {
            requestQuestions(userInfoRegister.getAuthToken(), page)
                    .subscribe(new ErrorHandlingObserver() {

                        @Override
                        public void onNext(Object value) {
                            onQuestionsReceived((BaseHomeModel.OrderCountData) value);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            questionDisposable = d;
                        }

                        public void onQuestionsReceived(BaseHomeModel.OrderCountData value) {
                            if (avatarView != null) {
                                avatarView.showQuestions(value);
                            }
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            questionDisposable = null;
                        }
                    });
        }
    }

    protected abstract Observable<BaseHomeModel.OrderCountData> requestQuestions(String authToken,
                                                                                 int page);

    public abstract Observable<BaseHomeModel.IndexedValue> requestContent(String authToken);

    boolean isContentPending() {
        return contentDisposable != null;
    }

    public void detachView() {
        avatarView = null;

        if (contentDisposable != null && !contentDisposable.isDisposed()) {
            contentDisposable.dispose();
            contentDisposable = null;
        }

        cancelUpload();
        cancelQuestions();
    }

    private void cancelUpload() {
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
            uploadDisposable = null;
        }
    }

    private void cancelQuestions() {
        if (questionDisposable != null && !questionDisposable.isDisposed()) {
            questionDisposable.dispose();
            questionDisposable = null;
        }
    }

    public boolean logout() {
        boolean result = false;
        if (loggedIn) {
            userInfoRegister.resetAccount();
            loggedIn = false;
            loginState = LoginState.UNKNOW;
            result = true;
        }
        return result;
    }

    public void setQuickCalcView(QuickCalculateView quickCalcView) {
        this.quickCalcView = quickCalcView;
    }

    public boolean isQuickCalcPending() {
        return quickCalcDisposable != null;
    }

    public void loadQuickCalc() {
        model.loadFortuneBundle(userInfoRegister.getAuthToken())
                .subscribe(new ErrorHandlingObserver<Object[]>() {

                    @Override
                    public void onNext(Object[] value) {
                        onResults(value);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        quickCalcDisposable = d;
                    }

                    public void onResults(Object[] values) {
                        BaseHomeModel.FortuneDetail detail =
                                (BaseHomeModel.FortuneDetail) values[0];
                        List<BannerBean.DataBean> dataBeans =
                                ((BannerBean) values[1]).data;
                        QuickCalculateBean bean =
                                (QuickCalculateBean) values[2];
                        if (quickCalcView != null) {
                            quickCalcView.showQuickCalculate(detail, dataBeans, bean);
                        }
                    }

                    @Override
                    public void onPersonalDataRequired(Exception e) {
                        super.onPersonalDataRequired(e);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        quickCalcDisposable = null;
                        if (quickCalcView != null) {
                            quickCalcView.hideLoading();
                        }
                    }
                });
    }

    protected void loadCalcRecords() {
        if (calcDisposable == null) {
            model.loadFortuneWithBanner(userInfoRegister.getAuthToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver() {

                        @Override
                        public void onNext(Object value) {
                            onDetailReceived((BaseHomeModel.FortuneDetail) value);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            calcDisposable = d;
                        }

                        public void onDetailReceived(BaseHomeModel.FortuneDetail detail) {
                            if (quickCalcView != null) {
                                quickCalcView.showHomeState(detail);
                            }
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            calcDisposable = null;
                        }
                    });
        }
    }

    public void release() {
        quickCalcView = null;

        if (quickCalcDisposable != null && !quickCalcDisposable.isDisposed()) {
            quickCalcDisposable.dispose();
            quickCalcDisposable = null;
        }
        if (calcDisposable != null && !calcDisposable.isDisposed()) {
            calcDisposable.dispose();
            calcDisposable = null;
        }
    }

    @Deprecated
    private void cancelCheck() {
        if (checkDisposable != null && !checkDisposable.isDisposed()) {
            checkDisposable.dispose();
            checkDisposable = null;
        }
    }

    public void addQuickTestClick(String quickTestId){
        model.addQuickTestClick(quickTestId).subscribe(new Consumer<AddQuickTestClickBean>() {
            @Override
            public void accept(AddQuickTestClickBean bean) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    public void addConcernClick(String masterId){
        model.addConcernClick(masterId).subscribe(new Consumer<AddConcernClickNumBean>() {
            @Override
            public void accept(AddConcernClickNumBean bean) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    public interface CheckCallback extends UserInfoListener {
        void onFetchError();
    }

    public interface UserInfoCallback {
        void onUserInfo(CheckUserInfo.Data.UserInfo userInfo);
    }

    @Deprecated
    public interface LoginListener {
        void onLoginSuccess(LoginResultBean loginResultBean, CheckUserInfo checkUserInfo);
        void onLoginFailed();
    }

    public interface UnreadListener {
        void showUnreadMsg(UnreadMsgBean msgBean);
    }

    public interface UserInfoListener {
        void onUserNotExist(CheckUserInfo.Data.UserInfo userInfo);
        void onUserExists(CheckUserInfo.Data.UserInfo userInfo);
    }

    enum LoginState {
        EXIST, NOT_EXIST, UNKNOW
    }
}
