package com.core.api;

import b.a.x;

import c.ad;
import c.af;
import c.y;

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

public interface ApiService {

    int INDEX_FIRST = 0;//第一个坐标
    int INDEX_SECOND = 1;//第二个坐标

    String FLAG_ON = "1";
    String FLAG_OFF = "0";

    String AUTH_TOKEN = "authToken";//用户验证

    String PAY_ONE = "1";//余额
    String PAY_TWO = "2";//微信

    int COUNT_ONE = 1;
    int COUNT_TWO = 2;

    String SERVICE_TYPE = "service";
    String QUICKLY_TYPE = "quickly";
    String LOT_TYPE = "lot";
    String TAROT_TYPE = "tarot";

    String PAY_WAY_WXPAY = "wxpay";

    /**
     * 排序
     */
    String SORT_DEFAULT = "default";
    String SORT_FOCUS_NUM = "focusnum";
    String SORT_PRICE = "price";

    String ORDER_DESC = "desc";
    String ORDER_ASC = "asc";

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

    String OPTION_0 = "0";
    String OPTION_1 = "1";
    String OPTION_2 = "2";
    String OPTION_3 = "3";

    String FILTER_0 = "0";
    String FILTER_1 = "1";
    String FILTER_2 = "2";

    /**
     * 登陆注册
     * /app/login
     * app/register
     */
    //登陆接口，握手接口
    @GET("/app/login")
    x<LoginResultBean> login(@Query("phone") String phone,
                             @Query("password") String password,
                             @Query("registrationId") String registrationId);

    //图形验证码，并获取短信的UUID
    @GET("/app/getCaptcha")
    x<af> getCaptcha(@Query("phone") String phone);

    //注册接口，握手接口
    @FormUrlEncoded
    @POST("/app/register")
    x<RegisterResultBean> register(@Field("phone") String phone,
                                   @Field("password") String password,
                                   @Field("captcha") String captcha,
                                   @Field("sessionUUID") String sessionUUID,
                                   @Field("agentId") String agentId,
                                   @Field("referrer") String referrer);

    @FormUrlEncoded
    @POST("/app/sendCaptcha")
    x<CaptchaResultBean> sendCaptcha(
            @Field("phone") String phone,
            @Field("imgCaptcha") String imgCaptcha);

    @GET("/app/testSendCaptcha")
    x<TestCaptchaResultBean> testSendCaptcha(
            @Query("phone") String phone,
            @Query("imgCaptcha") String imgCaptcha);

    @FormUrlEncoded
    @POST("/user/forgetPwdSendSms")
    x<SendSmsBean> sendForgetPasswordSms(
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
    x<ChatListBean> getChatList(@Header(ApiService.AUTH_TOKEN) String token,
                                @Query("size") int size);

    @GET("/chat/getOrderChatList")//查询订单聊天列表
    x<OrderChatListBean> getOrderChatList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("type") int type,
            @Query("current") int current,
            @Query("size") int size);

    //获取聊天历史
    @GET("/chat/chatHistory")
    x<ChatHistoryBean> getChatHistory(@Header(ApiService.AUTH_TOKEN) String token,
                                      @Query("orderId") String orderId,
                                      @Query("current") int current,
                                      @Query("size") int size);

    //更新聊天阅读状态
    @FormUrlEncoded
    @POST("/chat/updateChatReadStatus")
    x<UpdateChatReadStatusBean> updateChatReadStatus(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId);

    @GET("/master/getNotReadCounts")//查询未读的私聊数
    x<PrivateChatCountsBean> getNotReadCounts(
            @Header(ApiService.AUTH_TOKEN) String token);

    @GET("/privateChat/PrivateChatCounts")//查询未读的私聊总数
    x<PrivateChatCountsBean> getPrivateChatCounts(
            @Header(ApiService.AUTH_TOKEN) String token);

    @FormUrlEncoded
    @POST("/qsl/getAppAnswer")//app用户提问
    x<RevelationBean> getAppAnswer(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("question") String question);

    /**
     * 个人中心
     */
    @Multipart
    @POST("/user/updateUserInfo")//更新头像
    x<UpdateUserInfo> updateUserInfoWithHeadImage(
            @Part("authToken") String token,
            @Part("nickName") String nickName,
            @Part("sex") String sex,
            @Part("birthday") String birthday,
            @Part("birthPlace") String birthPlace,
            @Part("address") String address,
            @Part("headImage\"; filename=\"test.jpg\"") ad body);

    @Multipart
    @POST("/user/updateUserInfo")
    x<UpdateUserInfo> updateUserInfoMultipart(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Part("nickName") ad nickName,
            @Part("sex") ad sex,
            @Part("birthday") ad birthday,
            @Part("birthPlace") ad birthPlace,
            @Part("address") ad address,
            @Part y.b_2 file);//file

    @Multipart
    @POST("/user/uploadImg")//更新头像
    x<UpdateLoadImgBean> uploadHeadImage(
            @Header(ApiService.AUTH_TOKEN) ad token,
            @Part("headImage\"; filename=\"test.jpg\"") ad file);

    @Multipart
    @POST("/user/uploadImg")
    x<UpdateLoadImgBean> uploadImage(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Part y.b_2 file);

    @FormUrlEncoded
    @POST("/user/resetPwd")//重置密码
    x<ResetPasswordBean> resetPassword(
            @Field("phone") String phone,
            @Field("sessionUUID") String sessionUUID,
            @Field("captcha") String captcha,
            @Field("password") String password);

    @FormUrlEncoded
    @POST("/user/updatePwd")//修改密码
    x<UpdatePasswordBean> updatePassword(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("oldPwd") String oldPwd,
            @Field("newPwd") String newPwd,
            @Field("confirmPwd") String confirmPwd);

    @FormUrlEncoded
    @POST("/user/buy")
    x<AccountBuyBean> buyLot(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("mark") String mark,
            @Field("money") String money,
            @Field("lotName") String lotName);

    @FormUrlEncoded
    @POST("/recharge/pay")
    x<PayBean> payRecharge(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("payWay") String payWay,
            @Field("money") String money,
            @Field("protocol") String protocol);

    @GET("/user/balance")
    x<AccountBalanceBean> getAccountBalance(
            @Header(ApiService.AUTH_TOKEN) String token);

    @GET("/user/chargeList")
    x<AccountWaterBean> getAccountWaterList(
            @Header(ApiService.AUTH_TOKEN) String token);

    @GET("/capitalRecord/list")
    x<AccountRecordBean> getAccountRecordList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("current") int current,
            @Query("size") int size);

    @GET("/user/checkUserInfo")
    x<CheckUserInfo> checkUserInfo(
            @Header(ApiService.AUTH_TOKEN) String token);

    @GET("/user/phoneExist")
    x<PhoneExistBean> checkPhoneExist(@Query("phone") String phone);

    @GET("/follow/followCount")
    x<FollowCountBean> getFollowCount(
            @Header(ApiService.AUTH_TOKEN) String token);

    @GET("/instationMsg/unreadMsg")
    x<UnreadMsgBean> getUnreadMsg(@Header(ApiService.AUTH_TOKEN) String token);

    @GET("{url}")
    x<af> getByUrl(
            @Path("url") String url);

    /**
     * 首页-banner
     */
    @GET("/ad/adList")
    x<BannerBean> getAdList(@Query("device") String device);

    @GET("/ad/adListByPostion")
    x<BannerBean> getAdListByPosition(@Query("device") String device,
                                      @Query("postion") String postion);

    @GET("/ad/calculateAdList")
    x<BannerBean> getCalculateAdList(@Query("device") String device);

    //滚动广告列表
    @GET("/rollAd/getRollAdList")
    x<RollAdBean> getRollAdList();

    /**
     * 首页-每日推荐
     */
    @GET("/recommendDay/list")
    x<TodayRecommendListBean> getRecommendDayList();

    @GET("/recommendDay/info")
    x<TodayRecommendPros> getRecommendDayInfo();

    /**
     * 首页-箴言
     */
    @GET("/proverbsDay/list")
    x<ProverbsBean> getProverbsList();

    /**
     * 首页-热门推荐
     */
    @GET("/hotRecommend/list")
    x<HotRecommendBean> getHotRecommendList(@Query("current") int current,
                                            @Query("size") int size);

    /**
     * 首页-知识
     */
    @GET("/knowledgeDay/list")
    x<KnowledgeBean> getKnowledgeList();

    /**
     * 服务
     */

    @Multipart
    @POST("/image/upload")
    x<UpdateLoadImgBean> uploadImageFile(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Part y.b_2 file);//file

    @FormUrlEncoded
    @POST("/order/confirmPay")
    x<ConfirmPayBean> confirmPay(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId,
            @Field("orderPay") String orderPay,//支付方式
            @Field("orderName") String orderName,//支付方式名字
            @Field("couponId") String couponId,//优惠券
            @Field("actualMoney") String actualMoney
    );

    @FormUrlEncoded
    @POST("/pay/wxpay")
    x<PayBean> payWxPay(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId,
            @Field("payWay") String payWay,//支付方式
            @Field("patWayName") String patWayName,//支付方式名字
            @Field("money") String money,
            @Field("device") String device,
            @Field("protocol") String protocol
    );//1.余额支付 2.微信支付 3.支付宝

    @FormUrlEncoded
    @POST("/pay/wxAppPay")
    x<PayBean> payWxApp(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId,
            @Field("payWay") String payWay,//支付方式
            @Field("patWayName") String patWayName,//支付方式名字
            @Field("money") String money,
            @Field("device") String device
    );//1.余额支付 2.微信支付 3.支付宝

    @GET("/service/list")//精品服务
    x<ServiceListBean> getServiceListByType(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("current") int current,
            @Query("size") int size,
            @Query("typeId") String typeId,
            @Query("sort") String sort,
            @Query("order") String order);

    @GET("/finaMaster/findMasterList")//寻缘大师
    x<ServiceListBean> getFindMasterList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("current") int current,
            @Query("size") int size,
            @Query("sort") String sort,
            @Query("order") String order);

    @FormUrlEncoded
    @POST("/fullAttention/addClickNum")//关注量+1
    x<AddConcernClickNumBean> addConcernClickNum(
            @Field("id") String id
    );

    @FormUrlEncoded
    @POST("/calculateQuickly/addClickNum")//快速测算量+1
    x<AddQuickTestClickBean> addQuickTestClickNum(
            @Field("id") String id
    );

    @FormUrlEncoded
    @POST("/actciles/addClickNum")//文章点击量+1
    x<AddArticleClickBean> addArticleClickNum(@Field("id") String id);

    /**
     * 登陆后的大师
     */
    @GET("/master/getMasterNewOrder")//大师端获取最新的一条订单数据
    x<NewOrderBean> getMasterNewOrder(
            @Header(ApiService.AUTH_TOKEN) String token
    );

    @GET("/order/getMasterOrderCounts")//大师端获取各项订单总数
    x<OrderCountBean> getMasterOrderCounts(
            @Header(ApiService.AUTH_TOKEN) String token
    );

    @GET("/order/getMasterOrderListByType")//大师各项订单列表
    x<FortunetellerOrderListBean> getMasterOrderListByType(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("type") String type,
            @Query("current") int current,
            @Query("size") int size);

    @GET("/order/getMasterOrderCountByType")//大师按照类型获取订单数量
    x<OrderCountBean> getMasterOrderCountByType(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("type") String type
    );

    @GET("/master/getBankInfo")//获取银行卡信息
    x<BankInfo> getBankInfo(
            @Header(ApiService.AUTH_TOKEN) String token
    );

    @FormUrlEncoded
    @POST("/master/addMasterCash")//提现
    x<WithdrawResultBean> addMasterCash(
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
    x<TagListBean> getTagList();

    @GET("/tagIndex/masterList")//根据标签Id获取大师列表
    x<TagMasterListBean> getTagMasterList(
            @Query("id") String id);

    @FormUrlEncoded
    @POST("/follow/follow")//关注大师
    x<FollowResultBean> followMaster(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("masterId") String masterId
    );

    @FormUrlEncoded
    @POST("/follow/cancelFollow")//取消关注大师
    x<FollowResultBean> cancelFollow(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("masterId") String masterId
    );

    @GET("/follow/isFollow")//大师是否被关注
    x<MasterIsFollowBean> isFollowMaster(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("masterId") String masterId
    );


    @GET("/follow/followList")//关注的大师列表
    x<MasterListBean> getFollowList(
            @Header(ApiService.AUTH_TOKEN) String token);


    @GET("/evaluate/masterEvaluationList")//大师评价列表
    x<MasterEvaluationListBean> getMasterEvaluationList(
            @Query("masterId") String masterId,
            @Query("current") int current,
            @Query("size") int size);

    @GET("/evaluate/evaluationListByFilter")//按条件筛选的大师评价列表
    x<MasterEvaluationListBean> getEvaluationListByFilter(
            @Query("masterId") String masterId,
            @Query("size") int size);

    @Multipart
    @POST("/qsl/uploadImg")//幻联网upload
    x<UpdateLoadImgBean> uploadRevelationImage(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Part y.b_2 file,
            @Part("id") ad body
    );

    @FormUrlEncoded
    @POST("/qsl/del")//删除幻联问题
    x<RevelationDeleteResultBean> deleteRevelation(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("id") String id
    );

    @GET("/qsl/qslList")//获取幻联列表
    x<RevelationListBean> getRevelationList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("type") String type,
            @Query("current") int current,
            @Query("size") int size);

    @GET("/qsl/getUserQslDetail")//获取幻联详情
    x<RevelationDetailBean> getUserRevelationDetail(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("id") String id);

    @FormUrlEncoded
    @POST("/qsl/evaluation/add")
    x<RevelationAddEvaluationResultBean> addRevelationEvaluation(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("id") String id,
            @Field("content") String content);

    @FormUrlEncoded
    @POST("/qsl/evaluation/del")
    x<RevelationDeleteEvaluationResultBean> deleteRevelationEvaluation(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("id") String id);

    @FormUrlEncoded
    @POST("/qsl/great")//幻联点赞
    x<RevelationFavorResultBean> favorRevelation(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("id") String id
    );

    @GET("/qsl/evaluation/list")
    x<RevelationEvaluationListBean> getRevelationEvaluationList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("id") String id,
            @Query("current") int current,
            @Query("size") int size
    );

    @GET("/master/masterDetailImageList")//获取大师详情轮播图列表
    x<MasterDetailsAllImageBean> getMasterDetailImageList(
            @Query("masterId") String masterId
    );

    @GET("/master/master")//大师全部信息
    x<MasterDetailsBean> getMasterDetails(@Query("masterId") String masterId);

    //聊天流程
    @FormUrlEncoded
    @POST("/order/createOrder")
    x<CreateOrderBean> createOrder(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("masterId") String masterId,
            @Field("masterName") String masterName,
            @Field("typeId") String typeId,
            @Field("typeName") String typeName,
            @Field("payMoney") String payMoney,
            @Field("serviceTime") String serviceTime
    );

    @GET("/order/getOrderById")
    x<ServiceOrderInfo> getOrderById(@Query("orderId") String orderId);

    @GET("/order/getOrderInfoById")
    x<OrderInfoBean> getOrderInfoById(@Query("orderId") String orderId);


    @FormUrlEncoded
    @POST("/order/userConfirmEndOrder")
    x<BaseBean> confirmUserEndOrder(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId);

    /**
     * 大师详情
     */
    @GET("/master/masterBaseInfo")
    x<MasterDetailsBean_v_1_4> getMasterBaseInfo(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("masterId") String masterId);

    @GET("/master/masterDetailImage")
    x<MasterDetailsImageBean> getMasterDetailImage(
            @Query("masterId") String masterId);

    @GET("/master/masterDetailInfo")
    x<MasterDetailInfoBean> getMasterDetailInfo(
            @Query("masterId") String masterId);

    /**
     * 评价
     */
    @FormUrlEncoded
    @POST("/evaluate/addEvaluate")
    x<CommentResultBean> addEvaluate(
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

    @FormUrlEncoded
    @POST("/evaluate/masterReply")//回复评价
    x<BaseBean> replyMasterEvaluation(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId,
            @Field("typeId") String typeId,
            @Field("content") String content
    );

    /**
     * 指缘大师
     */
    @GET("/finaMaster/indexFindMaster")
    x<FindMasterBean> getIndexFindMaster();

    @GET("/order/getOrderCountByType")
    x<OrderCountBean> getOrderCountByType(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("type") String type
    );

    @GET("/order/getOrderListByType")
    x<OrderList> getOrderListByType(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("type") String type,
            @Query("current") int current,
            @Query("size") int size
    );

    @GET("/hotArticle/list")
    x<HotArticleBean> getHotArticleList(
            @Query("current") int current,
            @Query("size") int size
    );

    @GET("/hotArticle/getHotArticle")
    x<HotArticleDetailBean> getHotArticleDetail(
            @Query("id") String id
    );

    @GET("/hotSearch/list")
    x<HotSearchBean> getHotSearchList();

    @GET("/quicklyOrder/userQuicklyQuestOrderList")
    x<QTOrderListBean> getUserQuicklyOrderList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("type") String type,
            @Query("current") int current,
            @Query("size") int size
    );

    @GET("/quicklyOrder/userQuicklyMasterOrderList")
    x<QTOrderMasterListBean> getUserQuicklyMasterOrderList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("orderId") String orderId
    );

    @GET("/quicklyOrder/userQuicklyMasterOrderInfo")
    x<QuickOrderInfo> getUserQuicklyMasterOrderInfo(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("id") String id
    );

    @FormUrlEncoded
    @POST("/quicklyOrder/createOrder")
    x<QTCreateOrderResultBean> createQuicklyOrder(
            @Header(ApiService.AUTH_TOKEN) String token,
            @FieldMap Map<String, Object> map
    );

    @FormUrlEncoded
    @POST("/quicklyOrder/completOrderInfo")
    x<CommonCommitDataResultBean> completeOrderInfo(
            @Field("orderId") String orderId,
            @Field("name") String name,
            @Field("sex") String sex,
            @Field("birthday") String birthday,
            @Field("time") String time,
            @Field("address") String address,
            @Field("luckyNum") String luckyNum
    );

    @GET("/quicklyOrder/orderInfo")
    x<QTOrderInfoBean> getQuicklyOrderInfo(
            @Query("orderId") String orderId
    );

    @GET("/quicklyOrder/getOrderCountByType")
    x<OrderCountBean> getQuicklyOrderCountByType(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("type") String type
    );

    @GET("/quicklyOrder/getMasterOrderCountByType")
    x<OrderCountBean> getQuicklyMasterOrderCountByType(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("type") String type
    );

    @GET("/quicklyOrder/masterQuicklyOrderList")//大师各项订单列表
    x<QTMasterOrderListBean> getMasterQuicklyOrderList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("type") String type,
            @Query("current") int current,
            @Query("size") int size);

    @GET("/quicklyOrder/masterOrderList")//速答订单抢单大厅
    x<MasterOrderListBean> getMasterOrderList(
            @Header(ApiService.AUTH_TOKEN) String token
    );

    @GET("/quicklyOrder/orderSquareList")//速答订单抢单广场
    x<MasterOrderListBean> getOrderSquareList(
    );

    @GET("/quicklyMaster/getMasterPrice")
    x<QTMasterPriceBean> getQuicklyMasterPrice(
            @Query("masterId") String masterId
    );

    @FormUrlEncoded
    @POST("/quicklyMaster/masterReceipt")
    x<MasterAssignedOrderBean> receiveMasterOrder(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("/quicklyMaster/reaveOrder")
    x<MasterAssignedOrderBean> abandonMasterOrder(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("/quicklyMaster/masterAnswer")
    x<MasterAnswerBean> submitMasterAnswer(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId,
            @Field("id") String id,
            @Field("content") String content);

    @GET("/quicklyMaster/quicklyCouponList")
    x<CouponListBean> getQuicklyCouponList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("price") String price
    );

    @GET("/quicklyMaster/list")//速答大师列表页
    x<QTMasterListBean> getQuicklyMasterList(
    );

    @GET("/quicklyMaster/sysList")
    x<QTMasterSystem> getQuicklyMasterSystemList(
    );

    @FormUrlEncoded
    @POST("/quicklyEvaluation/goodeValuation")//好评或差评
    x<PraiseBean> praiseQuicklyEvaluation(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("id") String id,
            @Field("status") int status//0 badeValuation 1 gooveValuation
    );

    @FormUrlEncoded
    @POST("/quicklyEvaluation/addQuicklyEvaluation")//追评
    x<MasterAnswerBean> addQuicklyEvaluation(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("questionSysId") String questionSysId,
            @Field("typeId") String typeId,
            @Field("typeName") String typeName,
            @Field("masterOrderId") String masterOrderId,
            @Field("content") String content);

    @FormUrlEncoded
    @POST("/quicklyMaster/masterExtractEarnings")//大师收益到余额
    x<PraiseBean> extractEarnings(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId);

    @GET("/quicklyEvaluation/quicklyTypeEvaluationList")//反馈列表
    x<QTGatherFeedbackListBean> getQuicklyTypeEvaluationList(
            @Query("typeId") String typeId,
            @Query("current") int current,
            @Query("size") int size
    );

    @GET("/quicklyEvaluation/quicklyEvaluationInfo")//详情列表
    x<QTFeedbackDetailBean> getQuicklyFeedbackDetail(
            @Query("masterOrderId") String masterOrderId,
            @Query("typeId") String typeId
    );

    @GET("/quicklyEvaluation/quicklyEvaluationList")//反馈列表
    x<QTQuestionFeedbackListBean> getQuicklyEvaluationList(
            @Query("questionSysId") String questionSysId,
            @Query("current") int current,
            @Query("size") int size
    );

    @GET("/quickly/hotQuestionList")
    x<QTHotQuestionListBean> getQuicklyHotQuestionList(
            @Query("size") int size
    );

    @GET("/questionAnswer/list")
    x<QuestionAnswerBean> getQuestionAnswerList(
            @Query("current") int current,
            @Query("size") int size
    );

    @GET("/quickly/sysQuicklyQuestionList")
    x<QTQuestionListBean> getQuicklyQuestionList(
            @Query("current") int current,
            @Query("size") int size
    );

    @GET("/quickly/quicklyTypeList")
    x<QTTypeListBean> getQuicklyTypeList(
    );

    @GET("/quickly/quicklyTypeInfo")
    x<QTTypeDetailBean> getQuicklyTypeDetail(
            @Query("id") String id
    );

    @GET("/quickly/sysQuicklyQuestionInfo")
    x<QTQuestionDetailBean> getQuicklyQuestionDetail(
            @Query("id") String id
    );

    @FormUrlEncoded
    @POST("/quickly/pay/wxH5pay")
    x<PayBean> payQuicklyWxH5(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId,
            @Field("money") String money,
            @Field("device") String device,
            @Field("protocol") String protocol
    );

    @FormUrlEncoded
    @POST("/quickly/pay/wxAppPay")
    x<PayBean> payQuicklyWxApp(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId,
            @Field("money") String money,
            @Field("device") String device
    );

    @GET("/service/master")//精品服务大师
    x<MasterServiceBean> getServiceMaster(
            @Query("masterId") String masterId
    );

    @GET("/service/serviceList")
    x<ServiceBean> getServiceList();

    /**
     * 幸运红包
     */
    @GET("/coupon/myCouponList")
    x<CouponListBean> getCouponList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("type") String type
    );

    /**
     * 个人中心-我的运势
     */
    @GET("/fortune/getAppFortune")//获取运势首页
    x<HomeFortuneBean> getAppFortune(
            @Header(ApiService.AUTH_TOKEN) String token
    );

    @GET("/fortune/getUserFortune")//获取运势
    x<FortuneBean> getUserFortune(
            @Header(ApiService.AUTH_TOKEN) String token
    );

    @GET("/fortune/appFortuneDetail")//获取运势详情
    x<FortuneBean_v_1_6> getFortuneDetail(
            @Header(ApiService.AUTH_TOKEN) String token
    );

    @GET("/master/getMasterIncome")
    x<MoneyBean> getMasterIncome(
            @Header(ApiService.AUTH_TOKEN) String token
    );

    @POST("/master/syncMoney")
    x<SyncIncomeBean> syncMoney(
            @Header(ApiService.AUTH_TOKEN) String token
    );

    @FormUrlEncoded
    @POST("/master/masterEarlyEndOrder")
    x<BaseBean> endOrderEarly(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("/master/masterReceiveOrder")
    x<BaseBean> receiveOrder(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("orderId") String orderId);

    @GET("/master/searchMaster")
    x<SearchResultBean> searchMaster(
            @Query("masterName") String masterName
    );

    @FormUrlEncoded
    @POST("/master/serviceConf")
    x<ChangeReceiveOrderStatusBean> setReceiveOrderStatus(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("reciveOrder") String reciveOrder
    );

    @GET("/master/checkMasterServiceStatus")
    x<CheckMasterServiceStatusBean> checkMasterServiceStatus(
            @Query("masterId") String masterId);

    @GET("/zodiac/calculate")
    x<ZodiacPairResultBean> calculateZodiacPair(@Query("boyZodiac") String boyZodiac,
                                                @Query("girlZodiac") String girlZodiac);

    @GET("/classroom/list")
    x<ClassroomBean> getClassroomList(@Query("typeId") String typeId,
                                      @Query("current") int current,
                                      @Query("size") int size);

    @GET("/classroom/typeList")
    x<ClassroomTypeBean> getClassroomTypeList(@Query("current") int current,
                                              @Query("size") int size);

    @GET("/classroom/classInfo")
    x<ClassInfoBean> getClassInfo(@Query("id") String id);

    @GET("/calculateQuickly/list")
    x<QuickCalculateBean> getQuickCalculateList();

    @GET("/fullAttention/list")
    x<AttentionBean> getFullAttentionList();

    @GET("/fullAttention/infoList")
    x<ServiceListBean> getFullAttentionInfoList(@Header(ApiService.AUTH_TOKEN) String token,
                                                @Query("masterIds") String masterIds);

    @GET("/actciles/getActciles")
    x<ArticleDetailBean> getArticleDetail(@Query("id") String id);

    @GET("/actciles/list")
    x<ArticleListBean> getArticleList(@Query("current") int current,
                                      @Query("size") int size);

    @GET("/crazyDream/list")
    x<DreamSearchBean> searchDreams(@Query("id") String id,
                                    @Query("title") String title,
                                    @Query("current") int current,
                                    @Query("size") int size);

    @GET("/crazyDream/zgjmType")
    x<DreamTypeBean> getDreamTypeList();

    @FormUrlEncoded
    @POST("/userSysnotice/updateNoticeReadStatus")
    x<UpdateNoticeReadStatusResultBean> updateNoticeReadStatus(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("id") String id);

    @GET("/userSysnotice/list")//-一次性提醒列表
    x<SystemNoticeListBean> getSystemNoticeList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("current") int current,
            @Query("size") int size
    );

    @GET("/sysmsg/list")//系统消息列表
    x<SystemMessageListBean> getSysMsgList(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Query("current") int current,
            @Query("size") int size
    );

    @FormUrlEncoded
    @POST("/sysmsg/updateSysMsgReadStatus")
    x<UpdateNoticeReadStatusResultBean> updateSysMsgReadStatus(
            @Header(ApiService.AUTH_TOKEN) String token,
            @Field("id") String id);

    @GET("/payWay/list")
    x<PayWayListBean> getPayWayList(@Query("device") String device);

    @GET("/tarotInfo/getTarotSimpleInfo")
    x<TarotSimpleInfoBean> getTarotSimpleInfo(@Header(ApiService.AUTH_TOKEN) String token,
                                              @Query("time") String time);

    @FormUrlEncoded
    @POST("/tarot/pay/wxAppPay")
    x<PayBean> payTarotWxApp(@Header(ApiService.AUTH_TOKEN) String token,
                             @Field("tarotId") String tarotId,
                             @Field("payWay") String payWay,//支付方式
                             @Field("money") String money,
                             @Field("device") String device
    );

    @FormUrlEncoded
    @POST("/lots/wxAppPay")
    x<PayBean> payLotWxApp(@Header(ApiService.AUTH_TOKEN) String token,
                           @Field("lotId") String lotId,
                           @Field("lotName") String lotName,
                           @Field("payWay") String payWay,//支付方式
                           @Field("patWayName") String patWayName,//支付方式名字
                           @Field("money") String money,
                           @Field("device") String device,
                           @Field("protocol") String protocol
    );



}
