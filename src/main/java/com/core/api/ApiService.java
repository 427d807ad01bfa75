/*
 * Declares the Retrofit endpoint contract from which the app's HTTP client is generated. Each
 * abstract method maps one server route to a request built from its annotated parameters and to a
 * typed response bean, mostly wrapped in an RxJava Observable and once in a Retrofit Call. Routes
 * that need a signed-in user take the session token as a header named by AUTH_TOKEN, so a token
 * obtained after login has to be passed into each of those calls. Form posts carry @Field values,
 * list routes carry current and size paging values, and uploads send multipart parts. The string
 * constants are fixed values that callers can pass into these parameters.
 */
package com.core.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import com.core.bean.AccountBalanceBean;
import com.core.bean.AccountBuyBean;
import com.core.bean.AccountRecordBean;
import com.core.bean.AccountWaterBean;
import com.core.bean.AddArticleClickBean;
import com.core.bean.AddConcernClickNumBean;
import com.core.bean.AddQuickTestClickBean;
import com.core.bean.AppVersion;
import com.core.bean.ArticleDetailBean;
import com.core.bean.ArticleListBean;
import com.core.bean.AttentionBean;
import com.core.bean.BankInfo;
import com.core.bean.BannerBean;
import com.core.bean.BaseBean;
import com.core.bean.CaptchaResultBean;
import com.core.bean.ChangeReceiveOrderStatusBean;
import com.core.bean.ChatHistoryBean;
import com.core.bean.ChatListBean;
import com.core.bean.CheckMasterServiceStatusBean;
import com.core.bean.CheckUserInfo;
import com.core.bean.ClassInfoBean;
import com.core.bean.ClassroomBean;
import com.core.bean.ClassroomTypeBean;
import com.core.bean.CommentResultBean;
import com.core.bean.CommonCommitDataResultBean;
import com.core.bean.ConfirmPayBean;
import com.core.bean.CouponListBean;
import com.core.bean.CreateOrderBean;
import com.core.bean.DreamSearchBean;
import com.core.bean.DreamTypeBean;
import com.core.bean.FindMasterBean;
import com.core.bean.FollowCountBean;
import com.core.bean.FollowResultBean;
import com.core.bean.FortuneBean;
import com.core.bean.FortuneBean_v_1_6;
import com.core.bean.FortunetellerOrderListBean;
import com.core.bean.HomeFortuneBean;
import com.core.bean.HotArticleBean;
import com.core.bean.HotArticleDetailBean;
import com.core.bean.HotRecommendBean;
import com.core.bean.HotSearchBean;
import com.core.bean.KnowledgeBean;
import com.core.bean.LoginResultBean;
import com.core.bean.MasterAnswerBean;
import com.core.bean.MasterAssignedOrderBean;
import com.core.bean.MasterDetailInfoBean;
import com.core.bean.MasterDetailsAllImageBean;
import com.core.bean.MasterDetailsBean;
import com.core.bean.MasterDetailsBean_v_1_4;
import com.core.bean.MasterDetailsImageBean;
import com.core.bean.MasterEvaluationListBean;
import com.core.bean.MasterIsFollowBean;
import com.core.bean.MasterListBean;
import com.core.bean.MasterOrderListBean;
import com.core.bean.MasterServiceBean;
import com.core.bean.MoneyBean;
import com.core.bean.NewOrderBean;
import com.core.bean.OrderChatListBean;
import com.core.bean.OrderCountBean;
import com.core.bean.OrderInfoBean;
import com.core.bean.OrderList;
import com.core.bean.PayBean;
import com.core.bean.PayWayListBean;
import com.core.bean.PhoneExistBean;
import com.core.bean.PraiseBean;
import com.core.bean.PrivateChatCountsBean;
import com.core.bean.ProverbsBean;
import com.core.bean.QTCreateOrderResultBean;
import com.core.bean.QTFeedbackDetailBean;
import com.core.bean.QTGatherFeedbackListBean;
import com.core.bean.QTHotQuestionListBean;
import com.core.bean.QTMasterListBean;
import com.core.bean.QTMasterOrderListBean;
import com.core.bean.QTMasterPriceBean;
import com.core.bean.QTMasterSystem;
import com.core.bean.QTOrderInfoBean;
import com.core.bean.QTOrderListBean;
import com.core.bean.QTOrderMasterListBean;
import com.core.bean.QTQuestionDetailBean;
import com.core.bean.QTQuestionFeedbackListBean;
import com.core.bean.QTQuestionListBean;
import com.core.bean.QTTypeDetailBean;
import com.core.bean.QTTypeListBean;
import com.core.bean.QuestionAnswerBean;
import com.core.bean.QuickCalculateBean;
import com.core.bean.QuickOrderInfo;
import com.core.bean.RegisterResultBean;
import com.core.bean.ResetPasswordBean;
import com.core.bean.RollAdBean;
import com.core.bean.SearchResultBean;
import com.core.bean.SendSmsBean;
import com.core.bean.ServiceBean;
import com.core.bean.ServiceListBean;
import com.core.bean.ServiceOrderInfo;
import com.core.bean.SyncIncomeBean;
import com.core.bean.SystemMessageListBean;
import com.core.bean.SystemNoticeListBean;
import com.core.bean.TagListBean;
import com.core.bean.TagMasterListBean;
import com.core.bean.TarotSimpleInfoBean;
import com.core.bean.TestCaptchaResultBean;
import com.core.bean.TodayRecommendListBean;
import com.core.bean.TodayRecommendPros;
import com.core.bean.UnreadMsgBean;
import com.core.bean.UpdateChatReadStatusBean;
import com.core.bean.UpdateLoadImgBean;
import com.core.bean.UpdateNoticeReadStatusResultBean;
import com.core.bean.UpdatePasswordBean;
import com.core.bean.UpdateUserInfo;
import com.core.bean.WithdrawResultBean;
import com.core.bean.ZodiacPairResultBean;
import com.core.bean.revelation.RevelationAddEvaluationResultBean;
import com.core.bean.revelation.RevelationBean;
import com.core.bean.revelation.RevelationDeleteEvaluationResultBean;
import com.core.bean.revelation.RevelationDeleteResultBean;
import com.core.bean.revelation.RevelationDetailBean;
import com.core.bean.revelation.RevelationEvaluationListBean;
import com.core.bean.revelation.RevelationFavorResultBean;
import com.core.bean.revelation.RevelationListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit.create builds the implementation of this interface at runtime. Every route here begins
 * with a slash, so it resolves against the root of the base URL's host and drops any path segment
 * the base URL carries. The Observable return types work only if an RxJava call adapter factory is
 * registered on the Retrofit instance. Fields declared in an interface are implicitly public,
 * static and final.
 */
public interface ApiService {

    /**
     * Zero-based positions, so INDEX_SECOND is one past INDEX_FIRST.
     */
    int INDEX_FIRST = 0;//第一个坐标
    int INDEX_SECOND = 1;//第二个坐标

    /**
     * These are the same strings as STATUS_ON/STATUS_OFF, VALUE_1/VALUE_0 and OPTION_1/OPTION_0,
     * so a value compared with equals against one of them matches the others too.
     */
    String FLAG_ON = "1";
    String FLAG_OFF = "0";

    String AUTH_TOKEN = "authToken";//用户验证

    /**
     * Payment-way codes held as strings so they can go straight into form fields. Nothing in this
     * interface binds them to a particular parameter.
     */
    String PAY_ONE = "1";//余额
    String PAY_TWO = "2";//微信

    /**
     * Plain int counts, distinct from the string VALUE_ constants even where the digits are the
     * same.
     */
    int COUNT_ONE = 1;
    int COUNT_TWO = 2;

    /**
     * Type keys kept as strings. No method signature here references them, so their meaning rests
     * on the callers.
     */
    String SERVICE_TYPE = "service";
    String QUICKLY_TYPE = "quickly";
    String LOT_TYPE = "lot";
    String TAROT_TYPE = "tarot";

    /**
     * A text identifier, unlike the numeric strings in PAY_ONE and PAY_TWO. A field expecting one
     * of those codes would not match this value.
     */
    String PAY_WAY_WXPAY = "wxpay";

    /**
     * 排序
     */
    String SORT_DEFAULT = "default";
    /**
     * These sort strings belong to the same set as SORT_DEFAULT. The sort query parameter of
     * getServiceListByType and getFindMasterList is a String, so any of them can be sent there
     * unchanged.
     */
    String SORT_FOCUS_NUM = "focusnum";
    String SORT_PRICE = "price";

    /**
     * Direction strings for a String order parameter such as the one on getServiceListByType and
     * getFindMasterList.
     */
    String ORDER_DESC = "desc";
    String ORDER_ASC = "asc";

    /**
     * Same text as FLAG_ON/FLAG_OFF. They are kept as a separate pair so call sites can name the
     * intent.
     */
    String STATUS_ON = "1";
    String STATUS_OFF = "0";

    /**
     * 接口通用参数值-0
     */
    String VALUE_0 = "0";
    /**
     * 接口通用参数值-1
     */
    String VALUE_1 = "1";
    /**
     * 接口通用参数值-2
     */
    String VALUE_2 = "2";
    /**
     * 接口通用参数值-3
     */
    String VALUE_3 = "3";
    /**
     * 接口通用参数值-4
     */
    String VALUE_4 = "4";
    /**
     * 接口通用参数值-5
     */
    String VALUE_5 = "5";
    /**
     * 接口通用参数值-6
     */
    String VALUE_6 = "6";
    /**
     * 接口通用参数值-7
     */
    String VALUE_7 = "7";
    /**
     * 接口通用参数值-8
     */
    String VALUE_8 = "8";
    /**
     * 接口通用参数值-9
     */
    String VALUE_9 = "9";
    /**
     * 接口通用参数值-10
     */
    String VALUE_10 = "10";
    /**
     * 接口通用参数值-11
     */
    String VALUE_11 = "11";

    /**
     * OPTION_0 to OPTION_3 equal VALUE_0 to VALUE_3 as strings, so the two sets can be swapped
     * freely where only the text is sent.
     */
    String OPTION_0 = "0";
    String OPTION_1 = "1";
    String OPTION_2 = "2";
    String OPTION_3 = "3";

    /**
     * FILTER_0 to FILTER_2 are again the same digit strings as VALUE_0 to VALUE_2.
     */
    String FILTER_0 = "0";
    String FILTER_1 = "1";
    String FILTER_2 = "2";

    /**
     * 登陆注册
     * /app/login
     * app/register
     */
    //登陆接口，握手接口
    @FormUrlEncoded
    @POST("/app/login")
    Observable<LoginResultBean> login(@Field("phone") String phone,
                             @Field("password") String password,
                             @Field("registrationId") String registrationId);

    //图形验证码，并获取短信的UUID
    @GET("/app/getCaptcha")
    Observable<ResponseBody> getCaptcha(@Query("phone") String phone);

    //注册接口，握手接口
    @FormUrlEncoded
    @POST("/app/register")
    Observable<RegisterResultBean> register(@Field("phone") String phone,
                                   @Field("password") String password,
                                   @Field("captcha") String captcha,
                                   @Field("sessionUUID") String sessionUUID,
                                   @Field("agentId") String agentId,
                                   @Field("referrer") String referrer);

    @FormUrlEncoded
    @POST("/app/sendCaptcha")
    Observable<CaptchaResultBean> sendCaptcha(
            @Field("phone") String phone,
            @Field("imgCaptcha") String imgCaptcha);

    /**
     * Sends the same two values as sendCaptcha, but as query parameters on a GET. The phone and
     * captcha therefore travel in the URL rather than in a form body.
     */
    @GET("/app/testSendCaptcha")
    Observable<TestCaptchaResultBean> testSendCaptcha(
            @Query("phone") String phone,
            @Query("imgCaptcha") String imgCaptcha);

    /**
     * Sent without a token because the user cannot sign in yet. The captcha answer and sessionUUID
     * that resetPassword later expects are separate values the caller must keep from this flow.
     */
    @FormUrlEncoded
    @POST("/user/forgetPwdSendSms")
    Observable<SendSmsBean> sendForgetPasswordSms(
            @Field("phone") String phone,
            @Field("imgCaptcha") String imgCaptcha);

    //检查是否有新版本
    @GET("/version/check")
    Call<AppVersion> checkAppVersion(@Query("channel") String channel);

    /**
     * 消息相关
     */
    //获取聊天消息列表
    @GET("/chat/getChatList")
    Observable<ChatListBean> getChatList(@Header(ApiService.AUTH_TOKEN) String token,
                                @Query("size") int size);

    /**
     * type, current and size are primitive ints, so unlike String parameters they can never be
     * null and are always present in the query string.
     */
    @GET("/chat/getOrderChatList")//查询订单聊天列表
    Observable<OrderChatListBean> getOrderChatList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("type") int type,
            @Query("current") int current,
            @Query("size") int size);

    //获取聊天历史
    @GET("/chat/chatHistory")
    Observable<ChatHistoryBean> getChatHistory(@Header(ApiService.AUTH_TOKEN) String token,
                                      @Query("orderId") String orderId,
                                      @Query("current") int current,
                                      @Query("size") int size);

    //更新聊天阅读状态
    @FormUrlEncoded
    @POST("/chat/updateChatReadStatus")
    Observable<UpdateChatReadStatusBean> updateChatReadStatus(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId);

    /**
     * Returns the same bean type as getPrivateChatCounts but reads from a different route, so the
     * two results are not interchangeable even though they deserialize alike.
     */
    @GET("/master/getNotReadCounts")//查询未读的私聊数
    Observable<PrivateChatCountsBean> getNotReadCounts(
            @Header(ApiService.AUTH_TOKEN) String token);

    /**
     * Takes only the token, so the count is scoped by whichever user the server associates with
     * that header.
     */
    @GET("/privateChat/PrivateChatCounts")//查询未读的私聊总数
    Observable<PrivateChatCountsBean> getPrivateChatCounts(
            @Header(ApiService.AUTH_TOKEN) String token);

    /**
     * Form-posts a single question field and parses the reply as a RevelationBean, the same family
     * of beans the /qsl list and detail routes return.
     */
    @FormUrlEncoded
    @POST("/qsl/getAppAnswer")//app用户提问
    Observable<RevelationBean> getAppAnswer(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("question") String question);

    /**
     * 个人中心
     */
    @Multipart
    @POST("/user/updateUserInfo")//更新头像
    Observable<UpdateUserInfo> updateUserInfoWithHeadImage(
            @Part("authToken") String token,
            @Part("nickName") String nickName,
            @Part("sex") String sex,
            @Part("birthday") String birthday,
            @Part("birthPlace") String birthPlace,
            @Part("address") String address,
            @Part("headImage\"; filename=\"test.jpg\"") RequestBody body);

    @Multipart
    @POST("/user/updateUserInfo")
    Observable<UpdateUserInfo> updateUserInfoMultipart(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Part("nickName") RequestBody nickName,
            @Part("sex") RequestBody sex,
            @Part("birthday") RequestBody birthday,
            @Part("birthPlace") RequestBody birthPlace,
            @Part("address") RequestBody address,
            @Part MultipartBody.Part file);//file

    /**
     * The part name closes the name quote and appends a filename attribute. Whatever bytes the
     * body holds therefore reach the server as part headImage with filename test.jpg in its
     * Content-Disposition header.
     */
    @Multipart
    @POST("/user/uploadImg")//更新头像
    Observable<UpdateLoadImgBean> uploadHeadImage(
            @Header(ApiService.AUTH_TOKEN) RequestBody token,
            @Part("headImage\"; filename=\"test.jpg\"") RequestBody file);

    /**
     * Hits the same /user/uploadImg route as uploadHeadImage, but the caller builds the part and
     * so controls its name, filename and media type.
     */
    @Multipart
    @POST("/user/uploadImg")
    Observable<UpdateLoadImgBean> uploadImage(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Part MultipartBody.Part file);

    /**
     * Needs no token, so the phone, sessionUUID and captcha are what tie the request to an
     * account. All four go in the form body.
     */
    @FormUrlEncoded
    @POST("/user/resetPwd")//重置密码
    Observable<ResetPasswordBean> resetPassword(
            @Field("phone") String phone,
            @Field("sessionUUID") String sessionUUID,
            @Field("captcha") String captcha,
            @Field("password") String password);

    /**
     * All three password values are posted exactly as given. Nothing here compares newPwd with
     * confirmPwd before sending.
     */
    @FormUrlEncoded
    @POST("/user/updatePwd")//修改密码
    Observable<UpdatePasswordBean> updatePassword(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("oldPwd") String oldPwd,
            @Field("newPwd") String newPwd,
            @Field("confirmPwd") String confirmPwd);

    /**
     * money is a String, so the caller decides its formatting, such as the number of decimal
     * places, before it is sent.
     */
    @FormUrlEncoded
    @POST("/user/buy")
    Observable<AccountBuyBean> buyLot(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("mark") String mark,
            @Field("money") String money,
            @Field("lotName") String lotName);

    /**
     * The pay way is passed as a string code, which PAY_ONE and PAY_TWO can supply, and the
     * response uses the same PayBean as the order payment routes.
     */
    @FormUrlEncoded
    @POST("/recharge/pay")
    Observable<PayBean> payRecharge(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("payWay") String payWay,
            @Field("money") String money,
            @Field("protocol") String protocol);

    /**
     * A GET with only the token header, so the server picks the account from the token alone.
     */
    @GET("/user/balance")
    Observable<AccountBalanceBean> getAccountBalance(
            @Header(ApiService.AUTH_TOKEN) String token);

    /**
     * Unpaged, unlike getAccountRecordList, which takes current and size.
     */
    @GET("/user/chargeList")
    Observable<AccountWaterBean> getAccountWaterList(
            @Header(ApiService.AUTH_TOKEN) String token);

    /**
     * Paged list; current and size are passed through unchanged, so the first-page index follows
     * whatever the server expects.
     */
    @GET("/capitalRecord/list")
    Observable<AccountRecordBean> getAccountRecordList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("current") int current,
            @Query("size") int size);

    /**
     * Token-only lookup that returns a CheckUserInfo rather than the UpdateUserInfo returned by
     * the update routes.
     */
    @GET("/user/checkUserInfo")
    Observable<CheckUserInfo> checkUserInfo(
            @Header(ApiService.AUTH_TOKEN) String token);

    /**
     * Works without a token, so it can check a phone number before register or resetPassword.
     */
    @GET("/user/phoneExist")
    Observable<PhoneExistBean> checkPhoneExist(@Query("phone") String phone);

    /**
     * Token-only count of follows.
     */
    @GET("/follow/followCount")
    Observable<FollowCountBean> getFollowCount(
            @Header(ApiService.AUTH_TOKEN) String token);

    /**
     * Returns an UnreadMsgBean and is separate from the chat unread counters above.
     */
    @GET("/instationMsg/unreadMsg")
    Observable<UnreadMsgBean> getUnreadMsg(@Header(ApiService.AUTH_TOKEN) String token);

    @GET
    Observable<ResponseBody> getByUrl(
            @Url String url);

    /**
     * 首页-banner
     */
    @GET("/ad/adList")
    Observable<BannerBean> getAdList(@Query("device") String device);

    /**
     * The query key is spelled postion and is sent with that exact text. Renaming it would change
     * the request the server receives.
     */
    @GET("/ad/adListByPostion")
    Observable<BannerBean> getAdListByPosition(@Query("device") String device,
                                      @Query("postion") String postion);

    /**
     * Takes the same device value as getAdList and returns the same BannerBean, only from a
     * different route.
     */
    @GET("/ad/calculateAdList")
    Observable<BannerBean> getCalculateAdList(@Query("device") String device);

    //滚动广告列表
    @GET("/rollAd/getRollAdList")
    Observable<RollAdBean> getRollAdList();

    /**
     * 首页-每日推荐
     */
    @GET("/recommendDay/list")
    Observable<TodayRecommendListBean> getRecommendDayList();

    /**
     * Takes no parameters, so the same request is made every time and the result is whatever the
     * server currently holds.
     */
    @GET("/recommendDay/info")
    Observable<TodayRecommendPros> getRecommendDayInfo();

    /**
     * 首页-箴言
     */
    @GET("/proverbsDay/list")
    Observable<ProverbsBean> getProverbsList();

    /**
     * 首页-热门推荐
     */
    @GET("/hotRecommend/list")
    Observable<HotRecommendBean> getHotRecommendList(@Query("current") int current,
                                            @Query("size") int size);

    /**
     * 首页-知识
     */
    @GET("/knowledgeDay/list")
    Observable<KnowledgeBean> getKnowledgeList();

    /**
     * 服务
     */

    @Multipart
    @POST("/image/upload")
    Observable<UpdateLoadImgBean> uploadImageFile(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Part MultipartBody.Part file);//file

    /**
     * All five values are strings posted as form fields. couponId and actualMoney may be null, in
     * which case Retrofit omits them from the body.
     */
    @FormUrlEncoded
    @POST("/order/confirmPay")
    Observable<ConfirmPayBean> confirmPay(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId,
            @Field("orderPay") String orderPay,//支付方式
            @Field("orderName") String orderName,//支付方式名字
            @Field("couponId") String couponId,//优惠券
            @Field("actualMoney") String actualMoney
    );

    /**
     * Differs from payWxApp only by the protocol field and the route. The field key patWayName is
     * sent exactly as written.
     */
    @FormUrlEncoded
    @POST("/pay/wxpay")
    Observable<PayBean> payWxPay(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId,
            @Field("payWay") String payWay,//支付方式
            @Field("patWayName") String patWayName,//支付方式名字
            @Field("money") String money,
            @Field("device") String device,
            @Field("protocol") String protocol
    );//1.余额支付 2.微信支付 3.支付宝

    /**
     * Same fields as payWxPay minus protocol, posted to /pay/wxAppPay.
     */
    @FormUrlEncoded
    @POST("/pay/wxAppPay")
    Observable<PayBean> payWxApp(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId,
            @Field("payWay") String payWay,//支付方式
            @Field("patWayName") String patWayName,//支付方式名字
            @Field("money") String money,
            @Field("device") String device
    );//1.余额支付 2.微信支付 3.支付宝

    /**
     * typeId, sort and order are Strings, so passing null drops them from the query. The SORT_ and
     * ORDER_ constants can fill the last two.
     */
    @GET("/service/list")//精品服务
    Observable<ServiceListBean> getServiceListByType(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("current") int current,
            @Query("size") int size,
            @Query("typeId") String typeId,
            @Query("sort") String sort,
            @Query("order") String order);

    /**
     * The route segment finaMaster is part of the URL the server matches and must stay as written.
     */
    @GET("/finaMaster/findMasterList")//寻缘大师
    Observable<ServiceListBean> getFindMasterList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("current") int current,
            @Query("size") int size,
            @Query("sort") String sort,
            @Query("order") String order);

    /**
     * A counter bump with no token, keyed only by id.
     */
    @FormUrlEncoded
    @POST("/fullAttention/addClickNum")//关注量+1
    Observable<AddConcernClickNumBean> addConcernClickNum(
            @Field("id") String id
    );

    /**
     * Same shape as addConcernClickNum: one id field, no token.
     */
    @FormUrlEncoded
    @POST("/calculateQuickly/addClickNum")//快速测算量+1
    Observable<AddQuickTestClickBean> addQuickTestClickNum(
            @Field("id") String id
    );

    /**
     * Same single-field pattern; the route segment actciles is matched as written.
     */
    @FormUrlEncoded
    @POST("/actciles/addClickNum")//文章点击量+1
    Observable<AddArticleClickBean> addArticleClickNum(@Field("id") String id);

    /**
     * 登陆后的大师
     */
    @GET("/master/getMasterNewOrder")//大师端获取最新的一条订单数据
    Observable<NewOrderBean> getMasterNewOrder(
            @Header(ApiService.AUTH_TOKEN) String token
    );

    /**
     * Token-only call that returns the same OrderCountBean type as the per-type count routes.
     */
    @GET("/order/getMasterOrderCounts")//大师端获取各项订单总数
    Observable<OrderCountBean> getMasterOrderCounts(
            @Header(ApiService.AUTH_TOKEN) String token
    );

    /**
     * type is a String here while getOrderChatList takes an int type, so the two sets of type
     * values are not interchangeable.
     */
    @GET("/order/getMasterOrderListByType")//大师各项订单列表
    Observable<FortunetellerOrderListBean> getMasterOrderListByType(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("type") String type,
            @Query("current") int current,
            @Query("size") int size);

    /**
     * Per-type count that pairs with getMasterOrderListByType, which takes the same type string.
     */
    @GET("/order/getMasterOrderCountByType")//大师按照类型获取订单数量
    Observable<OrderCountBean> getMasterOrderCountByType(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("type") String type
    );

    /**
     * Token-only read returning a BankInfo.
     */
    @GET("/master/getBankInfo")//获取银行卡信息
    Observable<BankInfo> getBankInfo(
            @Header(ApiService.AUTH_TOKEN) String token
    );

    /**
     * All six bank and amount values go as form strings. Any left null is omitted rather than sent
     * empty.
     */
    @FormUrlEncoded
    @POST("/master/addMasterCash")//提现
    Observable<WithdrawResultBean> addMasterCash(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("bankCard") String bankCard,
            @Field("bankName") String bankName,
            @Field("money") String money,
            @Field("bankCode") String bankCode,
            @Field("bankCity") String bankCity,
            @Field("bankPro") String bankPro
    );

    /**
     * 大师相关
     */
    @GET("/tagIndex/list")//主页到的所有大师擅长的标签
    Observable<TagListBean> getTagList();

    /**
     * No token; the id query selects the tag whose masters are returned.
     */
    @GET("/tagIndex/masterList")//根据标签Id获取大师列表
    Observable<TagMasterListBean> getTagMasterList(
            @Query("id") String id);

    /**
     * Follow and cancelFollow share one response type and take the same masterId field.
     */
    @FormUrlEncoded
    @POST("/follow/follow")//关注大师
    Observable<FollowResultBean> followMaster(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("masterId") String masterId
    );

    /**
     * Mirrors followMaster on the cancel route.
     */
    @FormUrlEncoded
    @POST("/follow/cancelFollow")//取消关注大师
    Observable<FollowResultBean> cancelFollow(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("masterId") String masterId
    );

    /**
     * Uses a query parameter rather than a form field because this is a GET.
     */
    @GET("/follow/isFollow")//大师是否被关注
    Observable<MasterIsFollowBean> isFollowMaster(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("masterId") String masterId
    );


    /**
     * Token-only list returning a MasterListBean.
     */
    @GET("/follow/followList")//关注的大师列表
    Observable<MasterListBean> getFollowList(
            @Header(ApiService.AUTH_TOKEN) String token);


    /**
     * Paged with current and size. No token, so it can be read without signing in.
     */
    @GET("/evaluate/masterEvaluationList")//大师评价列表
    Observable<MasterEvaluationListBean> getMasterEvaluationList(
            @Query("masterId") String masterId,
            @Query("current") int current,
            @Query("size") int size);

    /**
     * Takes masterId and size but no current, so it always yields a single page.
     */
    @GET("/evaluate/evaluationListByFilter")//按条件筛选的大师评价列表
    Observable<MasterEvaluationListBean> getEvaluationListByFilter(
            @Query("masterId") String masterId,
            @Query("size") int size);

    /**
     * Sends the caller-built file part together with an id part whose bytes and media type the
     * caller sets.
     */
    @Multipart
    @POST("/qsl/uploadImg")//幻联网upload
    Observable<UpdateLoadImgBean> uploadRevelationImage(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Part MultipartBody.Part file,
            @Part("id") RequestBody body
    );

    /**
     * Deletes by id under the token's user.
     */
    @FormUrlEncoded
    @POST("/qsl/del")//删除幻联问题
    Observable<RevelationDeleteResultBean> deleteRevelation(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("id") String id
    );

    /**
     * type is a String here and current and size page the result.
     */
    @GET("/qsl/qslList")//获取幻联列表
    Observable<RevelationListBean> getRevelationList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("type") String type,
            @Query("current") int current,
            @Query("size") int size);

    /**
     * Detail read that needs the token as well as the id.
     */
    @GET("/qsl/getUserQslDetail")//获取幻联详情
    Observable<RevelationDetailBean> getUserRevelationDetail(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("id") String id);

    /**
     * Posts the entry id and the comment text as form fields.
     */
    @FormUrlEncoded
    @POST("/qsl/evaluation/add")
    Observable<RevelationAddEvaluationResultBean> addRevelationEvaluation(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("id") String id,
            @Field("content") String content);

    /**
     * The id here identifies the evaluation, sent to the delete route.
     */
    @FormUrlEncoded
    @POST("/qsl/evaluation/del")
    Observable<RevelationDeleteEvaluationResultBean> deleteRevelationEvaluation(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("id") String id);

    /**
     * Single-id form post under the token.
     */
    @FormUrlEncoded
    @POST("/qsl/great")//幻联点赞
    Observable<RevelationFavorResultBean> favorRevelation(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("id") String id
    );

    /**
     * Paged comment list for one entry id.
     */
    @GET("/qsl/evaluation/list")
    Observable<RevelationEvaluationListBean> getRevelationEvaluationList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("id") String id,
            @Query("current") int current,
            @Query("size") int size
    );

    /**
     * No token; returns every image for the master in one bean.
     */
    @GET("/master/masterDetailImageList")//获取大师详情轮播图列表
    Observable<MasterDetailsAllImageBean> getMasterDetailImageList(
            @Query("masterId") String masterId
    );

    /**
     * Same masterId key as getMasterDetailImageList but a different response type.
     */
    @GET("/master/master")//大师全部信息
    Observable<MasterDetailsBean> getMasterDetails(@Query("masterId") String masterId);

    //聊天流程
    @FormUrlEncoded
    @POST("/order/createOrder")
    Observable<CreateOrderBean> createOrder(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("masterId") String masterId,
            @Field("masterName") String masterName,
            @Field("typeId") String typeId,
            @Field("typeName") String typeName,
            @Field("payMoney") String payMoney,
            @Field("serviceTime") String serviceTime
    );

    /**
     * Same orderId query as getOrderInfoById, but a different route and response bean; neither
     * sends a token.
     */
    @GET("/order/getOrderById")
    Observable<ServiceOrderInfo> getOrderById(@Query("orderId") String orderId);

    /**
     * Counterpart of getOrderById that returns an OrderInfoBean.
     */
    @GET("/order/getOrderInfoById")
    Observable<OrderInfoBean> getOrderInfoById(@Query("orderId") String orderId);


    /**
     * Returns the shared BaseBean, like the other order state changes below.
     */
    @FormUrlEncoded
    @POST("/order/userConfirmEndOrder")
    Observable<BaseBean> confirmUserEndOrder(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId);

    /**
     * 大师详情
     */
    @GET("/master/masterBaseInfo")
    Observable<MasterDetailsBean_v_1_4> getMasterBaseInfo(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("masterId") String masterId);

    /**
     * Single-image variant of getMasterDetailImageList.
     */
    @GET("/master/masterDetailImage")
    Observable<MasterDetailsImageBean> getMasterDetailImage(
            @Query("masterId") String masterId);

    /**
     * No token; detail text for one master.
     */
    @GET("/master/masterDetailInfo")
    Observable<MasterDetailInfoBean> getMasterDetailInfo(
            @Query("masterId") String masterId);

    /**
     * 评价
     */
    @FormUrlEncoded
    @POST("/evaluate/addEvaluate")
    Observable<CommentResultBean> addEvaluate(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("masterId") String masterId,
            @Query("orderId") String orderId,
            @Query("typeId") String typeId,
            @Query("typeName") String typeName,
            @Field("content") String content,
            @Field("profession") String profession,
            @Field("friendly") String friendly,
            @Field("dealSpeed") String dealSpeed
    );

    /**
     * Reply keyed by orderId and typeId rather than an evaluation id.
     */
    @FormUrlEncoded
    @POST("/evaluate/masterReply")//回复评价
    Observable<BaseBean> replyMasterEvaluation(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId,
            @Field("typeId") String typeId,
            @Field("content") String content
    );

    /**
     * 指缘大师
     */
    @GET("/finaMaster/indexFindMaster")
    Observable<FindMasterBean> getIndexFindMaster();

    /**
     * String type with token; same response type as the master count routes.
     */
    @GET("/order/getOrderCountByType")
    Observable<OrderCountBean> getOrderCountByType(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("type") String type
    );

    /**
     * Paged with current and size alongside a String type filter.
     */
    @GET("/order/getOrderListByType")
    Observable<OrderList> getOrderListByType(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("type") String type,
            @Query("current") int current,
            @Query("size") int size
    );

    /**
     * Paged and needs no token.
     */
    @GET("/hotArticle/list")
    Observable<HotArticleBean> getHotArticleList(
            @Query("current") int current,
            @Query("size") int size
    );

    /**
     * Detail read by id with no token.
     */
    @GET("/hotArticle/getHotArticle")
    Observable<HotArticleDetailBean> getHotArticleDetail(
            @Query("id") String id
    );

    /**
     * Takes no parameters and no token.
     */
    @GET("/hotSearch/list")
    Observable<HotSearchBean> getHotSearchList();

    /**
     * Paged and type-filtered list for the token's user.
     */
    @GET("/quicklyOrder/userQuicklyQuestOrderList")
    Observable<QTOrderListBean> getUserQuicklyOrderList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("type") String type,
            @Query("current") int current,
            @Query("size") int size
    );

    /**
     * Narrows to one order's master entries by orderId.
     */
    @GET("/quicklyOrder/userQuicklyMasterOrderList")
    Observable<QTOrderMasterListBean> getUserQuicklyMasterOrderList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("orderId") String orderId
    );

    /**
     * Reads one master entry by its id.
     */
    @GET("/quicklyOrder/userQuicklyMasterOrderInfo")
    Observable<QuickOrderInfo> getUserQuicklyMasterOrderInfo(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("id") String id
    );

    @FormUrlEncoded
    @POST("/quicklyOrder/createOrder")
    Observable<QTCreateOrderResultBean> createQuicklyOrder(
            @Header(ApiService.AUTH_TOKEN) String token,
            @FieldMap Map<String, Object> map
    );

    /**
     * Sent without a token; the orderId alone links these birth and contact details to an order.
     */
    @FormUrlEncoded
    @POST("/quicklyOrder/completOrderInfo")
    Observable<CommonCommitDataResultBean> completeOrderInfo(
            @Field("orderId") String orderId,
            @Field("name") String name,
            @Field("sex") String sex,
            @Field("birthday") String birthday,
            @Field("time") String time,
            @Field("address") String address,
            @Field("luckyNum") String luckyNum
    );

    /**
     * Order read by orderId with no token.
     */
    @GET("/quicklyOrder/orderInfo")
    Observable<QTOrderInfoBean> getQuicklyOrderInfo(
            @Query("orderId") String orderId
    );

    /**
     * User-side count; the master-side variant follows under a separate route.
     */
    @GET("/quicklyOrder/getOrderCountByType")
    Observable<OrderCountBean> getQuicklyOrderCountByType(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("type") String type
    );

    /**
     * Same parameters as getQuicklyOrderCountByType, but a different route.
     */
    @GET("/quicklyOrder/getMasterOrderCountByType")
    Observable<OrderCountBean> getQuicklyMasterOrderCountByType(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("type") String type
    );

    /**
     * Paged, type-filtered list for the signed-in master.
     */
    @GET("/quicklyOrder/masterQuicklyOrderList")//大师各项订单列表
    Observable<QTMasterOrderListBean> getMasterQuicklyOrderList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("type") String type,
            @Query("current") int current,
            @Query("size") int size);

    /**
     * Token-only list; the unauthenticated getOrderSquareList returns the same bean type.
     */
    @GET("/quicklyOrder/masterOrderList")//速答订单抢单大厅
    Observable<MasterOrderListBean> getMasterOrderList(
            @Header(ApiService.AUTH_TOKEN) String token
    );

    /**
     * Takes no parameters at all, so no token or paging is sent.
     */
    @GET("/quicklyOrder/orderSquareList")//速答订单抢单广场
    Observable<MasterOrderListBean> getOrderSquareList(
    );

    /**
     * Price lookup by masterId with no token.
     */
    @GET("/quicklyMaster/getMasterPrice")
    Observable<QTMasterPriceBean> getQuicklyMasterPrice(
            @Query("masterId") String masterId
    );

    /**
     * Receive and abandon share this route prefix, the form shape and the response bean.
     */
    @FormUrlEncoded
    @POST("/quicklyMaster/masterReceipt")
    Observable<MasterAssignedOrderBean> receiveMasterOrder(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId);

    /**
     * The route segment reaveOrder is sent as written.
     */
    @FormUrlEncoded
    @POST("/quicklyMaster/reaveOrder")
    Observable<MasterAssignedOrderBean> abandonMasterOrder(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId);

    /**
     * Posts orderId, id and the answer text.
     */
    @FormUrlEncoded
    @POST("/quicklyMaster/masterAnswer")
    Observable<MasterAnswerBean> submitMasterAnswer(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId,
            @Field("id") String id,
            @Field("content") String content);

    /**
     * price is a String, so the caller controls its format.
     */
    @GET("/quicklyMaster/quicklyCouponList")
    Observable<CouponListBean> getQuicklyCouponList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("price") String price
    );

    /**
     * Takes no parameters and no token.
     */
    @GET("/quicklyMaster/list")//速答大师列表页
    Observable<QTMasterListBean> getQuicklyMasterList(
    );

    /**
     * Takes no parameters and no token.
     */
    @GET("/quicklyMaster/sysList")
    Observable<QTMasterSystem> getQuicklyMasterSystemList(
    );

    /**
     * id goes in the query string while status goes in the form body. status is an int, so it is
     * always sent, with the meaning its trailing note gives.
     */
    @FormUrlEncoded
    @POST("/quicklyEvaluation/goodeValuation")//好评或差评
    Observable<PraiseBean> praiseQuicklyEvaluation(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("id") String id,
            @Field("status") int status//0 badeValuation 1 gooveValuation
    );

    /**
     * Five form strings; null ones are omitted.
     */
    @FormUrlEncoded
    @POST("/quicklyEvaluation/addQuicklyEvaluation")//追评
    Observable<MasterAnswerBean> addQuicklyEvaluation(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("questionSysId") String questionSysId,
            @Field("typeId") String typeId,
            @Field("typeName") String typeName,
            @Field("masterOrderId") String masterOrderId,
            @Field("content") String content);

    /**
     * Returns the same PraiseBean as praiseQuicklyEvaluation.
     */
    @FormUrlEncoded
    @POST("/quicklyMaster/masterExtractEarnings")//大师收益到余额
    Observable<PraiseBean> extractEarnings(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId);

    /**
     * Paged by current and size for one typeId.
     */
    @GET("/quicklyEvaluation/quicklyTypeEvaluationList")//反馈列表
    Observable<QTGatherFeedbackListBean> getQuicklyTypeEvaluationList(
            @Query("typeId") String typeId,
            @Query("current") int current,
            @Query("size") int size
    );

    /**
     * Needs both masterOrderId and typeId; no token.
     */
    @GET("/quicklyEvaluation/quicklyEvaluationInfo")//详情列表
    Observable<QTFeedbackDetailBean> getQuicklyFeedbackDetail(
            @Query("masterOrderId") String masterOrderId,
            @Query("typeId") String typeId
    );

    /**
     * Paged by questionSysId.
     */
    @GET("/quicklyEvaluation/quicklyEvaluationList")//反馈列表
    Observable<QTQuestionFeedbackListBean> getQuicklyEvaluationList(
            @Query("questionSysId") String questionSysId,
            @Query("current") int current,
            @Query("size") int size
    );

    /**
     * Only a size is sent, so the list always starts from the first entry.
     */
    @GET("/quickly/hotQuestionList")
    Observable<QTHotQuestionListBean> getQuicklyHotQuestionList(
            @Query("size") int size
    );

    /**
     * Paged and needs no token.
     */
    @GET("/questionAnswer/list")
    Observable<QuestionAnswerBean> getQuestionAnswerList(
            @Query("current") int current,
            @Query("size") int size
    );

    /**
     * Paged and needs no token.
     */
    @GET("/quickly/sysQuicklyQuestionList")
    Observable<QTQuestionListBean> getQuicklyQuestionList(
            @Query("current") int current,
            @Query("size") int size
    );

    /**
     * Takes no parameters and no token.
     */
    @GET("/quickly/quicklyTypeList")
    Observable<QTTypeListBean> getQuicklyTypeList(
    );

    /**
     * Type detail looked up by id.
     */
    @GET("/quickly/quicklyTypeInfo")
    Observable<QTTypeDetailBean> getQuicklyTypeDetail(
            @Query("id") String id
    );

    /**
     * Question detail looked up by id.
     */
    @GET("/quickly/sysQuicklyQuestionInfo")
    Observable<QTQuestionDetailBean> getQuicklyQuestionDetail(
            @Query("id") String id
    );

    /**
     * Like payQuicklyWxApp, plus a protocol field.
     */
    @FormUrlEncoded
    @POST("/quickly/pay/wxH5pay")
    Observable<PayBean> payQuicklyWxH5(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId,
            @Field("money") String money,
            @Field("device") String device,
            @Field("protocol") String protocol
    );

    /**
     * Has no payWay field, unlike payWxApp.
     */
    @FormUrlEncoded
    @POST("/quickly/pay/wxAppPay")
    Observable<PayBean> payQuicklyWxApp(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId,
            @Field("money") String money,
            @Field("device") String device
    );

    /**
     * Service master looked up by masterId, no token.
     */
    @GET("/service/master")//精品服务大师
    Observable<MasterServiceBean> getServiceMaster(
            @Query("masterId") String masterId
    );

    /**
     * Takes no parameters and no token.
     */
    @GET("/service/serviceList")
    Observable<ServiceBean> getServiceList();

    /**
     * 幸运红包
     */
    @GET("/coupon/myCouponList")
    Observable<CouponListBean> getCouponList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("type") String type
    );

    /**
     * 个人中心-我的运势
     */
    @GET("/fortune/getAppFortune")//获取运势首页
    Observable<HomeFortuneBean> getAppFortune(
            @Header(ApiService.AUTH_TOKEN) String token
    );

    /**
     * Token-only read returning a FortuneBean.
     */
    @GET("/fortune/getUserFortune")//获取运势
    Observable<FortuneBean> getUserFortune(
            @Header(ApiService.AUTH_TOKEN) String token
    );

    /**
     * Token-only, yet it returns FortuneBean_v_1_6, a different type from getUserFortune.
     */
    @GET("/fortune/appFortuneDetail")//获取运势详情
    Observable<FortuneBean_v_1_6> getFortuneDetail(
            @Header(ApiService.AUTH_TOKEN) String token
    );

    /**
     * Token-only read returning a MoneyBean.
     */
    @GET("/master/getMasterIncome")
    Observable<MoneyBean> getMasterIncome(
            @Header(ApiService.AUTH_TOKEN) String token
    );

    /**
     * A POST with neither form encoding nor body parameters, so Retrofit sends an empty request
     * body and the token header is the only input.
     */
    @POST("/master/syncMoney")
    Observable<SyncIncomeBean> syncMoney(
            @Header(ApiService.AUTH_TOKEN) String token
    );

    /**
     * Returns BaseBean for the orderId given.
     */
    @FormUrlEncoded
    @POST("/master/masterEarlyEndOrder")
    Observable<BaseBean> endOrderEarly(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId);

    /**
     * Same form shape as endOrderEarly.
     */
    @FormUrlEncoded
    @POST("/master/masterReceiveOrder")
    Observable<BaseBean> receiveOrder(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId);

    /**
     * Search by masterName with no token; a null name drops the query parameter.
     */
    @GET("/master/searchMaster")
    Observable<SearchResultBean> searchMaster(
            @Query("masterName") String masterName
    );

    /**
     * The field key reciveOrder is sent exactly as written.
     */
    @FormUrlEncoded
    @POST("/master/serviceConf")
    Observable<ChangeReceiveOrderStatusBean> setReceiveOrderStatus(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("reciveOrder") String reciveOrder
    );

    /**
     * Status check by masterId, no token.
     */
    @GET("/master/checkMasterServiceStatus")
    Observable<CheckMasterServiceStatusBean> checkMasterServiceStatus(
            @Query("masterId") String masterId);

    /**
     * Both zodiac values are passed through as query strings.
     */
    @GET("/zodiac/calculate")
    Observable<ZodiacPairResultBean> calculateZodiacPair(@Query("boyZodiac") String boyZodiac,
                                                @Query("girlZodiac") String girlZodiac);

    /**
     * typeId plus paging.
     */
    @GET("/classroom/list")
    Observable<ClassroomBean> getClassroomList(@Query("typeId") String typeId,
                                      @Query("current") int current,
                                      @Query("size") int size);

    /**
     * Paged type list.
     */
    @GET("/classroom/typeList")
    Observable<ClassroomTypeBean> getClassroomTypeList(@Query("current") int current,
                                              @Query("size") int size);

    /**
     * Class looked up by id.
     */
    @GET("/classroom/classInfo")
    Observable<ClassInfoBean> getClassInfo(@Query("id") String id);

    /**
     * Takes no parameters and no token.
     */
    @GET("/calculateQuickly/list")
    Observable<QuickCalculateBean> getQuickCalculateList();

    /**
     * Takes no parameters and no token.
     */
    @GET("/fullAttention/list")
    Observable<AttentionBean> getFullAttentionList();

    /**
     * masterIds is a single String, so the caller builds any list format itself before the call.
     */
    @GET("/fullAttention/infoList")
    Observable<ServiceListBean> getFullAttentionInfoList(@Header(ApiService.AUTH_TOKEN) String token,
                                                @Query("masterIds") String masterIds);

    /**
     * Article looked up by id; the actciles segment is matched as written.
     */
    @GET("/actciles/getActciles")
    Observable<ArticleDetailBean> getArticleDetail(@Query("id") String id);

    /**
     * Paged article list.
     */
    @GET("/actciles/list")
    Observable<ArticleListBean> getArticleList(@Query("current") int current,
                                      @Query("size") int size);

    /**
     * id and title are both optional Strings; any null one is left out of the query.
     */
    @GET("/crazyDream/list")
    Observable<DreamSearchBean> searchDreams(@Query("id") String id,
                                    @Query("title") String title,
                                    @Query("current") int current,
                                    @Query("size") int size);

    /**
     * Takes no parameters and no token.
     */
    @GET("/crazyDream/zgjmType")
    Observable<DreamTypeBean> getDreamTypeList();

    /**
     * Marks one notice id for the token's user.
     */
    @FormUrlEncoded
    @POST("/userSysnotice/updateNoticeReadStatus")
    Observable<UpdateNoticeReadStatusResultBean> updateNoticeReadStatus(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("id") String id);

    /**
     * Paged notice list for the signed-in user.
     */
    @GET("/userSysnotice/list")//-一次性提醒列表
    Observable<SystemNoticeListBean> getSystemNoticeList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("current") int current,
            @Query("size") int size
    );

    /**
     * Paged message list for the signed-in user.
     */
    @GET("/sysmsg/list")//系统消息列表
    Observable<SystemMessageListBean> getSysMsgList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("current") int current,
            @Query("size") int size
    );

    /**
     * Same response type as updateNoticeReadStatus, on the sysmsg route.
     */
    @FormUrlEncoded
    @POST("/sysmsg/updateSysMsgReadStatus")
    Observable<UpdateNoticeReadStatusResultBean> updateSysMsgReadStatus(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("id") String id);

    /**
     * Filtered by device.
     */
    @GET("/payWay/list")
    Observable<PayWayListBean> getPayWayList(@Query("device") String device);

    /**
     * time is a String, so its format is set by the caller.
     */
    @GET("/tarotInfo/getTarotSimpleInfo")
    Observable<TarotSimpleInfoBean> getTarotSimpleInfo(@Header(ApiService.AUTH_TOKEN) String token,
                                              @Query("time") String time);

    /**
     * Keyed by tarotId and carries no patWayName or protocol field.
     */
    @FormUrlEncoded
    @POST("/tarot/pay/wxAppPay")
    Observable<PayBean> payTarotWxApp(@Header(ApiService.AUTH_TOKEN) String token,
                             @Field("tarotId") String tarotId,
                             @Field("payWay") String payWay,//支付方式
                             @Field("money") String money,
                             @Field("device") String device
    );

    /**
     * The payment route with the most form fields: it carries lotId, lotName, both pay-way fields
     * and protocol.
     */
    @FormUrlEncoded
    @POST("/lots/wxAppPay")
    Observable<PayBean> payLotWxApp(@Header(ApiService.AUTH_TOKEN) String token,
                           @Field("lotId") String lotId,
                           @Field("lotName") String lotName,
                           @Field("payWay") String payWay,//支付方式
                           @Field("patWayName") String patWayName,//支付方式名字
                           @Field("money") String money,
                           @Field("device") String device,
                           @Field("protocol") String protocol
    );



}
