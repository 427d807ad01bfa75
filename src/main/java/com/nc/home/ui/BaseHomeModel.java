/*
 * Builds the RxJava requests shared by both home screens, all going through HttpManager's API
 * service. Several calls are combined with zip so a screen receives all its pieces together, and
 * the combined stream ends with an error if any single request fails. Methods wrapped by
 * onMainThread subscribe on the io scheduler and deliver on the Android main thread;
 * loadUnreadMsg, loadHomeFortune, loadBanner, loadHomeData and loadFortuneWithBanner return
 * unscheduled observables, so callers can combine them and must choose schedulers themselves.
 * Mixed results come back as Object[] in a fixed order or in the small holder classes declared
 * here.
 */
package com.nc.home.ui;

import android.content.Context;
import android.graphics.Bitmap;

import com.common.app.AppInfo;
import com.common.utils.CollectionUtils;
import com.core.api.HttpManager;
import com.core.bean.AddConcernClickNumBean;
import com.core.bean.AddQuickTestClickBean;
import com.core.bean.BannerBean;
import com.core.bean.CheckUserInfo;
import com.core.bean.FortuneBean_v_1_6;
import com.core.bean.HomeFortuneBean;
import com.core.bean.LoginResultBean;
import com.core.bean.OrderCountBean;
import com.core.bean.QuickCalculateBean;
import com.core.bean.TagListBean;
import com.core.bean.TagMasterListBean;
import com.core.bean.UnreadMsgBean;
import com.core.bean.UpdateLoadImgBean;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 首页（用户端、大师端）共用的数据请求
 */
public class BaseHomeModel {

    /** 首页各块列表的条数 */
    static final int HOME_PAGE_SIZE = 10;

    final Context context;

    public BaseHomeModel(Context context) {
        this.context = context;
    }

    /** 按类型（index）区分的一份数据 */
    public static class IndexedValue {
        public int index;
        public Object value;
    }

    /** 某类订单（kind）各状态的数量 */
    public static class OrderCountData {
        public final int kind;
        public final List<OrderCountBean> orderCounts;

        public OrderCountData(int kind, List<OrderCountBean> orderCounts) {
            this.kind = kind;
            this.orderCounts = orderCounts;
        }
    }

    /** 按标签找大师：标签、选中的标签、该标签的大师 */
    public static class TagSelection {
        public List<TagListBean.DataBean> tags;
        /**
         * An index into tags naming the selected tag whose masters are held in masters.
         */
        public int tabIndex;
        public List<TagMasterListBean.DataBean> masters;
    }

    public static class HomeFortuneData {
        public HomeFortuneBean.DataBean fortune;
        public List<BannerBean.DataBean> banners;
        public boolean loggedIn;
    }

    /** 运势详情与运势卡片上的广告 */
    public static class FortuneDetail {
        public FortuneBean_v_1_6 fortune;
        public BannerBean.DataBean banner;
        public boolean loggedIn;
    }

    /**
     * Requests run on the io pool and results, errors included, arrive on the main thread, so
     * subscribers can touch views directly; if the chain already has a subscribeOn, the one nearer
     * the source still wins.
     */
    static <T> Observable<T> onMainThread(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CheckUserInfo> loadCheckUserInfo(String authToken) {
        return onMainThread(HttpManager.getApiService().checkUserInfo(authToken));
    }

    public Observable<UnreadMsgBean> loadUnreadMsg(String authToken) {
        // No schedulers are applied so it can be zipped inside loadHomePage; subscribe through
        // loadUnreadMsgAsync when using it alone.
        return HttpManager.getApiService().getUnreadMsg(authToken);
    }

    public Observable<UnreadMsgBean> loadUnreadMsgAsync(String authToken) {
        return onMainThread(loadUnreadMsg(authToken));
    }

    public Observable<HomeFortuneBean> loadHomeFortune(String authToken) {
        return HttpManager.getApiService().getAppFortune(authToken);
    }

    public Observable<BannerBean> loadBanner(String position) {
        // position picks the ad slot; loadHomePage asks for slots "0", "1" and "2".
        return HttpManager.getApiService().getAdListByPosition(AppInfo.getPlatform(), position);
    }

    /**
     * 专家页：banner、banner 广告、免费测算（三个位置的广告），推荐大师，问答，文章，是否有未读消息
     */
    public Observable<Object[]> loadHomePage(String authToken) {
        // zip waits for one value from each of the seven requests and emits them in list order: 0
        // to 2 are the banner slots, 3 recommended masters, 4 questions, 5 articles, 6 unread
        // messages; callers cast each element to its bean type. Questions and articles ask for
        // page 1 with HOME_PAGE_SIZE (10) items, and the function passes the array through
        // unchanged.
        return onMainThread(Observable.zip(Arrays.asList(
                loadBanner("0"),
                loadBanner("1"),
                loadBanner("2"),
                HttpManager.getApiService().getIndexFindMaster(),
                HttpManager.getApiService().getQuestionAnswerList(1, HOME_PAGE_SIZE),
                HttpManager.getApiService().getArticleList(1, HOME_PAGE_SIZE),
                loadUnreadMsg(authToken)
        ), new Function<Object[], Object[]>() {
            @Override
            public Object[] apply(Object[] values) throws Exception {
                return values;
            }
        }));
    }

    public Observable<HomeFortuneData> loadHomeData(final String authToken) {
        // Pairs the home fortune with the full ad list; it is not wrapped in onMainThread, so the
        // caller sets the schedulers.
        return Observable.zip(loadHomeFortune(authToken),
                HttpManager.getApiService().getAdList(AppInfo.getPlatform()),
                new BiFunction<HomeFortuneBean, BannerBean, HomeFortuneData>() {
                    @Override
                    public HomeFortuneData apply(HomeFortuneBean fortune, BannerBean banners) throws Exception {
                        HomeFortuneData data = new HomeFortuneData();
                        data.fortune = fortune.data;
                        data.banners = banners.data;
                        // loggedIn reflects only whether a token was passed, not whether the
                        // server accepted it; a null token means a guest.
                        data.loggedIn = authToken != null;
                        return data;
                    }
                });
    }

    public Observable<UpdateLoadImgBean> uploadAvatar(String authToken, Bitmap bitmap) {
        // Compression runs on the calling thread when this method is called, not on subscription;
        // the JPEG at quality 90 is sent as form field headImage, file head.jpg, type image/jpeg.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        MultipartBody.Part part = MultipartBody.Part.createFormData("headImage", "head.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), out.toByteArray()));
        return onMainThread(HttpManager.getApiService().uploadImage(authToken, part));
    }

    private FortuneDetail newFortuneDetail(String authToken, FortuneBean_v_1_6 fortune, BannerBean ads) {
        FortuneDetail detail = new FortuneDetail();
        detail.fortune = fortune;
        // Only the first ad is kept; when ads.data has no elements the banner is null, so readers
        // must check it.
        detail.banner = CollectionUtils.size(ads.data) > 0 ? ads.data.get(0) : null;
        detail.loggedIn = authToken != null;
        return detail;
    }

    /** 运势页：运势详情、测算广告、快速测算 */
    public Observable<Object[]> loadFortuneBundle(final String authToken) {
        // Result is {FortuneDetail, the full calculate-ad BannerBean, QuickCalculateBean}, so the
        // ads appear both whole and as the detail's first banner.
        return onMainThread(Observable.zip(
                HttpManager.getApiService().getFortuneDetail(authToken),
                HttpManager.getApiService().getCalculateAdList(AppInfo.getPlatform()),
                HttpManager.getApiService().getQuickCalculateList(),
                new Function3<FortuneBean_v_1_6, BannerBean, QuickCalculateBean, Object[]>() {
                    @Override
                    public Object[] apply(FortuneBean_v_1_6 fortune, BannerBean ads, QuickCalculateBean quickCalculate) throws Exception {
                        return new Object[]{newFortuneDetail(authToken, fortune, ads), ads, quickCalculate};
                    }
                }));
    }

    public Observable<FortuneDetail> loadFortuneWithBanner(final String authToken) {
        // Same pairing as loadFortuneBundle but without the quick list and without schedulers.
        return Observable.zip(
                HttpManager.getApiService().getFortuneDetail(authToken),
                HttpManager.getApiService().getCalculateAdList(AppInfo.getPlatform()),
                new BiFunction<FortuneBean_v_1_6, BannerBean, FortuneDetail>() {
                    @Override
                    public FortuneDetail apply(FortuneBean_v_1_6 fortune, BannerBean ads) throws Exception {
                        return newFortuneDetail(authToken, fortune, ads);
                    }
                });
    }

    /** 以保存的账号登录，再检查用户资料：{登录结果, 用户资料} */
    public Observable<Object[]> loginWithUserInfo(String phone, String password) {
        // The third login argument is null; checkUserInfo uses the token from the login result, so
        // it starts only after login returns. Emits {LoginResultBean, CheckUserInfo}, and a
        // failure in either request ends the stream with that error.
        return onMainThread(HttpManager.getApiService().login(phone, password, null)
                .flatMap(new Function<LoginResultBean, ObservableSource<Object[]>>() {
                    @Override
                    public ObservableSource<Object[]> apply(final LoginResultBean login) throws Exception {
                        return HttpManager.getApiService().checkUserInfo(login.data.auth_token)
                                .map(new Function<CheckUserInfo, Object[]>() {
                                    @Override
                                    public Object[] apply(CheckUserInfo userInfo) throws Exception {
                                        return new Object[]{login, userInfo};
                                    }
                                });
                    }
                }));
    }

    public Observable<TagMasterListBean> loadTagMasterList(String tagId) {
        return onMainThread(HttpManager.getApiService().getTagMasterList(tagId));
    }

    /**
     * Click-count reports; the result is delivered on the main thread.
     */
    public Observable<AddQuickTestClickBean> addQuickTestClick(String quickTestId) {
        return onMainThread(HttpManager.getApiService().addQuickTestClickNum(quickTestId));
    }

    public Observable<AddConcernClickNumBean> addConcernClick(String id) {
        return onMainThread(HttpManager.getApiService().addConcernClickNum(id));
    }
}
