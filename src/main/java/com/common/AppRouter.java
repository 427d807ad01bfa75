/*
 * Central screen navigation built on ARouter. Each public static method builds a route path,
 * attaches the extras the destination reads by key, and may apply intent flags. It then calls
 * navigation either with a Context or with an Activity plus a request code, so the outcome returns
 * to that Activity's onActivityResult. dispatchNotice maps a notice type string onto one of these
 * openers. Several home openers share one route and differ only in the key_home_type_freeze value
 * and a second int extra. Web pages go through private openH5 helpers that pack title visibility,
 * title text and a Bundle holding a serializable parameter map.
 */
package com.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.core.bean.AttentionBean;
import com.core.bean.ClassInfoBean;
import com.core.bean.ClassroomTypeBean;
import com.core.bean.KnowledgeBean;
import com.core.bean.PayBean;
import com.core.bean.ServiceBean;
import com.core.bean.SystemNoticeParamBean;

import java.util.LinkedHashMap;

public class AppRouter {
    /**
     * Notice type strings matched in dispatchNotice; each value equals its constant name, so the
     * type sent with a notice must match it exactly, including case.
     */
    private static final String SERVICE_COMPLETED = "SERVICE_COMPLETED";
    private static final String SERVICE_CARRY = "SERVICE_CARRY";
    private static final String SERVICE_WAIT = "SERVICE_WAIT";
    private static final String ORDER_COMPLETED = "ORDER_COMPLETED";
    private static final String ORDER_CARRY = "ORDER_CARRY";
    private static final String ORDER_WAIT = "ORDER_WAIT";
    private static final String MASTER_LIST = "MASTER_LIST";
    private static final String MASTER_DETAIL = "MASTER_DETAIL";
    private static final String QUICKLY_LIST = "QUICKLY_LIST";
    private static final String QUICKLY_DETAIL = "QUICKLY_DETAIL";
    private static final String COUPON_NOT_USE_LIST = "COUPON_NOT_USE_LIST";
    private static final String ZGJM = "ZGJM";
    private static final String ZODIAC_MATCHED = "ZODIAC_MATCHED";
    private static final String QSL = "QSL";
    private static final String QSL_LIST = "QSL_LIST";
    private static final String GOD_EVIL_SPIRIT = "GOD_EVIL_SPIRIT";
    private static final String CALCULATE_LIST = "CALCULATE_LIST";
    private static final String FORTUNE = "FORTUNE";

    /**
     * Opens the screen for a notice type, and a type not listed leaves the switch without
     * navigating. type must not be null, because switching on a null String throws
     * NullPointerException. paramDeprecated is read only for MASTER_DETAIL and QUICKLY_DETAIL;
     * when it is null those branches pass empty strings instead of ids.
     */
    public static void dispatchNotice(Context context, String type, SystemNoticeParamBean paramDeprecated) {
        switch (type) {
            // Service notices open the order list filtered by a string code: completed passes "3",
            // in progress "1", waiting "0".
            case SERVICE_COMPLETED:
                openMyOrderByType(context, "3");
                break;
            case SERVICE_CARRY:
                openMyOrderByType(context, "1");
                break;
            case SERVICE_WAIT:
                openMyOrderByType(context, "0");
                break;
            // Order notices open the quick-test list by an int type, with completed as 0 and in
            // progress as 1; ORDER_WAIT instead reopens home on its system message section with
            // jump flag 0.
            case ORDER_COMPLETED:
                openMyQuickTestByType(context, 0);
                break;
            case ORDER_CARRY:
                openMyQuickTestByType(context, 1);
                break;
            case ORDER_WAIT:
                // NEW_TASK lets this start from a non-Activity Context. CLEAR_TOP together with
                // SINGLE_TOP brings an existing home instance forward and hands it the new extras
                // instead of stacking a second copy.
                openHomeSystemMessage(context, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, 0);
                break;
            case MASTER_LIST:
                openFortuneList(context);
                break;
            case MASTER_DETAIL:
                openFortuneDetailDefault(context, paramDeprecated == null ? "" : paramDeprecated.id);
                break;
            case QUICKLY_LIST:
                // QUICKLY_LIST shares the home system-message route with ORDER_WAIT and FORTUNE;
                // only the jump flag differs (0, 1 and 2).
                openHomeSystemMessage(context, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, 1);
                break;
            case QUICKLY_DETAIL:
                // Each field is null-checked on its own, and the question title is always passed
                // as an empty string.
                openQuestionDetailType1(context, paramDeprecated == null ? "" : paramDeprecated.typeId, paramDeprecated == null ? "" : paramDeprecated.id, "");
                break;
            case COUPON_NOT_USE_LIST:
                openCoupons(context);
                break;
            case ZGJM:
                openOneiromancy(context);
                break;
            case ZODIAC_MATCHED:
                openZodiacPair(context);
                break;
            case QSL:
                openRevelation(context);
                break;
            case QSL_LIST:
                // QSL_LIST always requests revelation list type "2".
                openRevelationList(context, "2");
                break;
            case GOD_EVIL_SPIRIT:
                break;
            case CALCULATE_LIST:
                openAllTest(context);
                break;
            case FORTUNE:
                openHomeSystemMessage(context, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, 2);
                break;
        }
    }

    /**
     * Home
     */

    public static void openHomeType1(Context context, int flags) {
        // Freeze type 1 on the shared home route; the sibling openers use 2, 3, 4 and 20, so the
        // home screen tells them apart by this int alone. flags is applied as given.
        ARouter.getInstance()
                .build("/home/aty/main")
                .withInt("key_home_type_freeze", 1)
                .withFlags(flags)
                .navigation(context);
    }

    /**
     * Same route and flags handling as openHomeType1, with freeze type 2.
     */
    public static void openHomeType2(Context context, int flags) {
        ARouter.getInstance()
                .build("/home/aty/main")
                .withInt("key_home_type_freeze", 2)
                .withFlags(flags)
                .navigation(context);
    }

    /**
     * Same route and flags handling as openHomeType1, with freeze type 3.
     */
    public static void openHomeType3(Context context, int flags) {
        ARouter.getInstance()
                .build("/home/aty/main")
                .withInt("key_home_type_freeze", 3)
                .withFlags(flags)
                .navigation(context);
    }

    /**
     * Freeze type 4 marks a quick-test jump. type goes under key_home_quick_test_push_type, and
     * MyReceiver sets it to 0, 1 or 2 from the push target.
     */
    public static void openHomeQuickTest(Context context, int flags, int type) {
        ARouter.getInstance()
                .build("/home/aty/main")
                .withInt("key_home_type_freeze", 4)
                .withInt("key_home_quick_test_push_type", type)
                .withFlags(flags)
                .navigation(context);
    }

    /**
     * Freeze type 20 selects the system message section. type is its jump flag, which
     * dispatchNotice sets to 0 for ORDER_WAIT, 1 for QUICKLY_LIST and 2 for FORTUNE.
     */
    public static void openHomeSystemMessage(Context context, int flags, int type) {
        ARouter.getInstance()
                .build("/home/aty/main")
                .withInt("key_home_type_freeze", 20)
                .withInt("key_home_system_message_jump_flag", type)
                .withFlags(flags)
                .navigation(context);
    }

    /**
     * User
     */

    public static void openLogin(Activity activity, int requestCode) {
        // Login type 1 carries no token; the login screen's result comes back to activity under
        // requestCode.
        ARouter.getInstance()
                .build("/user/aty/login")
                .withInt("extra_login_type", 1)
                .navigation(activity, requestCode);
    }

    /**
     * Login type 2 shares the route and request-code return with openLogin and adds the token
     * under extra_information_token.
     */
    public static void openLoginWithToken(Activity activity, int requestCode, String token) {
        ARouter.getInstance()
                .build("/user/aty/login")
                .withInt("extra_login_type", 2)
                .withString("extra_information_token", token)
                .navigation(activity, requestCode);
    }

    /**
     * Settings
     */

    public static void openSettings(Activity activity, int requestCode) {
        // Started for a result, so the caller receives the settings screen's outcome under
        // requestCode.
        ARouter.getInstance()
                .build("/settings/aty/setting")
                .navigation(activity, requestCode);
    }

    /**
     * Secondary
     */

    public static void openKnowledge(Context context, KnowledgeBean.DataBean data) {
        // The selected item travels whole as a Parcelable under key_knowledge_data, which
        // withParcelable only accepts because DataBean is Parcelable.
        ARouter.getInstance()
                .build("/secondary/aty/knowledge")
                .withParcelable("key_knowledge_data", data)
                .navigation(context);
    }

    /**
     * Same pattern as openKnowledge, with the classroom item under key_classroom_data.
     */
    public static void openClassroom(Context context, ClassInfoBean.DataBean data) {
        ARouter.getInstance()
                .build("/secondary/aty/classroom")
                .withParcelable("key_classroom_data", data)
                .navigation(context);
    }

    /**
     * taskId is stored under extra_order_id, and the order screen's result returns to activity
     * under requestCode.
     */
    public static void openOrder(Activity activity, String taskId, int requestCode) {
        ARouter.getInstance()
                .build("/secondary/aty/order")
                .withString("extra_order_id", taskId)
                .navigation(activity, requestCode);
    }

    /**
     * The order info key carries a doubled prefix, key_key_pay_order_info, and the receiving
     * screen must read that exact key.
     */
    public static void openWxPay(Activity activity, PayBean.DataBean payOrderInfo, int requestCode) {
        ARouter.getInstance()
                .build("/secondary/aty/WXPayEntryActivity")
                .withParcelable("key_key_pay_order_info", payOrderInfo)
                .navigation(activity, requestCode);
    }

    /**
     * Passes the condition amount and the currently selected coupon id as strings, and opens the
     * coupon list for a result under requestCode.
     */
    public static void openUsableCoupons(Activity activity, int requestCode, String conditionMoney, String couponsId) {
        ARouter.getInstance()
                .build("/secondary/aty/UsableCouponsActivity")
                .withString("key_coupons_condition_money", conditionMoney)
                .withString("key_coupons_selected_id", couponsId)
                .navigation(activity, requestCode);
    }

    /**
     * Same order info as openWxPay but on a different route and under key_pay_h5_order_info.
     */
    @Deprecated
    public static void openWxPayH5(Activity activity, PayBean.DataBean payOrderInfo, int requestCode) {
        ARouter.getInstance()
                .build("/secondary/aty/WXPayH5Activity")
                .withParcelable("key_pay_h5_order_info", payOrderInfo)
                .navigation(activity, requestCode);
    }

    /**
     * Unlike openChat, this sends no order id and needs only a Context, with no result returned.
     */
    public static void openPrivateChat(Context context, String userId, String receiverId) {
        ARouter.getInstance()
                .build("/chat/aty/PrivateChatActivity")
                .withString("key_private_chat_user_id", userId)
                .withString("key_private_chat_receiver_id", receiverId)
                .navigation(context);
    }

    public static void openConcerned(Context context) {
        ARouter.getInstance()
                .build("/secondary/aty/ConcernedActivity")
                .navigation(context);

    }

    public static void openRecentBrowse(Context context) {
        ARouter.getInstance()
                .build("/secondary/aty/RecentBrowseActivity")
                .navigation(context);
    }

    /**
     * Opens the order list without extra_order_type; openMyOrderByType uses the same route and
     * adds that filter.
     */
    public static void openMyOrder(Context context) {
        ARouter.getInstance()
                .build("/secondary/aty/myOrder")
                .navigation(context);
    }

    public static void openMyAllOrder(Context context) {
        ARouter.getInstance()
                .build("/secondary/aty/MyAllOrder")
                .navigation(context);
    }

    /**
     * type is a string code; dispatchNotice passes "0" for waiting, "1" for in-progress and "3"
     * for completed services.
     */
    public static void openMyOrderByType(Context context, String type) {
        ARouter.getInstance()
                .build("/secondary/aty/myOrder")
                .withString("extra_order_type", type)
                .navigation(context);
    }

    /**
     * Takes an Activity but navigates without a request code, so nothing is returned to the
     * caller.
     */
    public static void openChat(Activity context, String userId, String receiverId, String orderId) {
        ARouter.getInstance()
                .build("/chat/aty/ChatActivity")
                .withString("key_chat_user_id", userId)
                .withString("key_chat_receiver_id", receiverId)
                .withString("key_chat_order_id", orderId)
                .navigation(context);
    }

    public static void openCoupons(Context context) {
        ARouter.getInstance()
                .build("/secondary/aty/CouponsActivity")
                .navigation(context);
    }

    /**
     * FortuneTeller
     */

    public static void openFortuneDetailDefault(Context context, String id) {
        // Passes null as the selected service id; withString stores the null, so the details
        // screen reads null for key_fortuneteller_details_selected_service_id.
        openFortuneDetail(context, id, null);
    }

    /**
     * Both ids go in as String extras; dispatchNotice reaches this with an empty id when its
     * notice parameter is null.
     */
    public static void openFortuneDetail(Context context, String id, String serviceId) {
        ARouter.getInstance()
                .build("/fortuneteller/aty/details")
                .withString("fortuneteller_details_id", id)
                .withString("key_fortuneteller_details_selected_service_id", serviceId)
                .navigation(context);
    }

    /**
     * Uses the same fortuneteller_details_id key as openFortuneDetail, so one id value serves both
     * screens.
     */
    public static void openFortuneEvaluation(Context context, String id) {
        ARouter.getInstance()
                .build("/fortuneteller/aty/evaluation")
                .withString("fortuneteller_details_id", id)
                .navigation(context);
    }

    public static void openFortuneList(Context context) {
        ARouter.getInstance()
                .build("/fortuneteller/aty/list")
                .navigation(context);
    }

    public static void openFortuneSearch(Context context) {
        ARouter.getInstance()
                .build("/fortuneteller/aty/search")
                .navigation(context);
    }

    public static void openFortuneServiceDetail(Context context, ServiceBean.DataBean data) {
        ARouter.getInstance()
                .build("/fortuneteller/aty/list")
                .withParcelable("extra_login_type", data)
                .navigation(context);
    }

    public static void openAboutUs(Context context) {
        ARouter.getInstance()
                .build("/secondary/aty/AboutUsActivity")
                .navigation(context);
    }

    public static void openClassItem(Context context, ClassroomTypeBean.DataBean.RecordBean record) {
        ARouter.getInstance()
                .build("/home/aty/ClassItemActivity")
                .withParcelable("key_class_id", record)
                .navigation(context);
    }

    /**
     * Every web page shares one route. The int type is read from key_h5_type, and the public
     * openers pass 1, 2, 4, 5, 6 or 7. The title flag and text are separate extras, and bundle
     * travels under key_h5_extra_data.
     */
    private static void openH5(Context context, int type, String url, boolean hasTitle, String title, Bundle bundle) {
        ARouter.getInstance()
                .build("/secondary/aty/H5Activity")
                .withInt("key_h5_type", type)
                .withString("key_h5_url", url)
                .withBoolean("key_h5_title_visible", hasTitle)
                .withString("key_h5_title_text", title)
                .withBundle("key_h5_extra_data", bundle)
                .navigation(context);
    }

    /**
     * Same extras as openH5, but started from an Activity for a result under requestCode; the two
     * must be kept in step when a key changes.
     */
    private static void openH5ForResult(Activity activity, int type, String url, boolean hasTitle, String title, Bundle bundle, int requestCode) {
        ARouter.getInstance()
                .build("/secondary/aty/H5Activity")
                .withInt("key_h5_type", type)
                .withString("key_h5_url", url)
                .withBoolean("key_h5_title_visible", hasTitle)
                .withString("key_h5_title_text", title)
                .withBundle("key_h5_extra_data", bundle)
                .navigation(activity, requestCode);
    }

    /**
     * The title bar flag is true only for a non-empty title, so both null and "" send false.
     */
    private static void openH5WithTitle(Context context, int type, String url, String title, Bundle bundle) {
        openH5(context, type, url, !TextUtils.isEmpty(title), title, bundle);
    }

    /**
     * Same title rule as openH5WithTitle, for the result-returning variant.
     */
    private static void openH5WithTitleForResult(Activity activity, int type, String url, String title, Bundle bundle, int requestCode) {
        openH5ForResult(activity, type, url, !TextUtils.isEmpty(title), title, bundle, requestCode);
    }

    /**
     * Builds the type-5 parameter map. authToken is added only when token is non-empty, and typeId
     * is always added. LinkedHashMap keeps insertion order and is Serializable, which
     * putSerializable needs.
     */
    public static void openH5Type5(Context context, String url, String title, String token, String typeId) {
        Bundle bundle = new Bundle();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(token)) {
            params.put("authToken", token);
        }
        // Put unconditionally, so a null typeId still creates the key, with a null value.
        params.put("typeId", typeId);
        bundle.putSerializable("key_h5_extra_data_params", params);
        openH5WithTitle(context, 5, url, title, bundle);
    }

    /**
     * Type 1 carries bannerId after the optional token, so with a token the map order is
     * authToken, then bannerId.
     */
    public static void openH5Type1(Context context, String url, String title, String token, String bannerId) {
        Bundle bundle = new Bundle();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(token)) {
            params.put("authToken", token);
        }
        params.put("bannerId", bannerId);
        bundle.putSerializable("key_h5_extra_data_params", params);
        openH5WithTitle(context, 1, url, title, bundle);
    }

    /**
     * Type 1 without bannerId, started for a result under requestCode; the map holds authToken or
     * nothing.
     */
    public static void openH5ForResultType1(Activity activity, String url, String title, String token, int requestCode) {
        Bundle bundle = new Bundle();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(token)) {
            params.put("authToken", token);
        }
        bundle.putSerializable("key_h5_extra_data_params", params);
        openH5WithTitleForResult(activity, 1, url, title, bundle, requestCode);
    }

    /**
     * Type 7 with only the optional token in the map.
     */
    public static void openH5Type7(Context context, String url, String title, String token) {
        Bundle bundle = new Bundle();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(token)) {
            params.put("authToken", token);
        }
        bundle.putSerializable("key_h5_extra_data_params", params);
        openH5WithTitle(context, 7, url, title, bundle);
    }

    /**
     * Type 2 with only the optional token in the map.
     */
    public static void openH5Type2(Context context, String url, String title, String token) {
        Bundle bundle = new Bundle();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(token)) {
            params.put("authToken", token);
        }
        bundle.putSerializable("key_h5_extra_data_params", params);
        openH5WithTitle(context, 2, url, title, bundle);
    }

    /**
     * Type 4 adds the followed item as a Parcelable under concern_data, in the same bundle beside
     * the parameter map.
     */
    public static void openH5Concern(Context context, String url, String title, String token, AttentionBean.DataBean item) {
        Bundle bundle = new Bundle();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(token)) {
            params.put("authToken", token);
        }
        bundle.putSerializable("key_h5_extra_data_params", params);
        bundle.putParcelable("concern_data", item);
        openH5WithTitle(context, 4, url, title, bundle);
    }

    /**
     * No token is added here, yet an empty map is still put, so key_h5_extra_data_params is
     * present for type 6.
     */
    public static void openH5Type6(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        bundle.putSerializable("key_h5_extra_data_params", params);
        openH5WithTitle(context, 6, url, title, bundle);
    }

    /**
     * code is sent under key_pay_order_id, and the result returns under requestCode.
     */
    public static void openPayResult(Activity activity, String code, int requestCode) {
        ARouter.getInstance()
                .build("/secondary/aty/PayResultActivity")
                .withString("key_pay_order_id", code)
                .navigation(activity, requestCode);
    }

    /**
     * The amount travels as a string under key_pay_lots_order_money.
     */
    public static void openLotsPayResult(Activity activity, String amount, int requestCode) {
        ARouter.getInstance()
                .build("/secondary/aty/LotsPayResultActivity")
                .withString("key_pay_lots_order_money", amount)
                .navigation(activity, requestCode);
    }

    public static void openWithdraw(Activity activity, int requestCode) {
        ARouter.getInstance()
                .build("/secondary/aty/WithdrawActivity")
                .navigation(activity, requestCode);
    }

    public static void openMoneyRecord(Context context) {
        ARouter.getInstance()
                .build("/secondary/aty/MoneyRecordActivity")
                .navigation(context);
    }

    /**
     * All four QuestionDetail openers share one route and are told apart by
     * extra_question_detail_type 1 to 4. Type 1 sends typeId and id, plus orderNum under
     * extra_question_title; dispatchNotice passes an empty orderNum.
     */
    public static void openQuestionDetailType1(Context context, String typeId, String id, String orderNum) {
        ARouter.getInstance()
                .build("/secondary/aty/QuestionDetailActivity")
                .withInt("extra_question_detail_type", 1)
                .withString("extra_question_type_id", typeId)
                .withString("extra_question_id", id)
                .withString("extra_question_title", orderNum)
                .navigation(context);
    }

    /**
     * Type 2 omits the question id and sends orderNum as the title.
     */
    public static void openQuestionDetailType2(Context context, String typeId, String orderNum) {
        ARouter.getInstance()
                .build("/secondary/aty/QuestionDetailActivity")
                .withInt("extra_question_detail_type", 2)
                .withString("extra_question_type_id", typeId)
                .withString("extra_question_title", orderNum)
                .navigation(context);
    }

    /**
     * Type 3 sends answer under extra_question_scope and has no title.
     */
    public static void openQuestionDetailType3(Context context, String typeId, String answer) {
        ARouter.getInstance()
                .build("/secondary/aty/QuestionDetailActivity")
                .withInt("extra_question_detail_type", 3)
                .withString("extra_question_type_id", typeId)
                .withString("extra_question_scope", answer)
                .navigation(context);
    }

    /**
     * Values are stored as follows: quickTestId under extra_question_id, orderId under
     * extra_question_master_order_id, orderNum under extra_question_master_id, and id under
     * extra_question_title.
     */
    public static void openQuestionDetailType4(Context context, String typeId, String quickTestId, String orderId, String orderNum, String id) {
        ARouter.getInstance()
                .build("/secondary/aty/QuestionDetailActivity")
                .withInt("extra_question_detail_type", 4)
                .withString("extra_question_type_id", typeId)
                .withString("extra_question_id", quickTestId)
                .withString("extra_question_master_order_id", orderId)
                .withString("extra_question_master_id", orderNum)
                .withString("extra_question_title", id)
                .navigation(context);
    }

    public static void openMyQuickTest(Context context) {
        ARouter.getInstance()
                .build("/secondary/aty/MyQuickTestActivity")
                .navigation(context);
    }

    /**
     * orderTestType goes under key_quick_test_order_type; dispatchNotice passes 0 for completed
     * orders and 1 for orders in progress.
     */
    public static void openMyQuickTestByType(Context context, int orderTestType) {
        ARouter.getInstance()
                .build("/secondary/aty/MyQuickTestActivity")
                .withInt("key_quick_test_order_type", orderTestType)
                .navigation(context);
    }

    /**
     * Opened for a result so the caller learns under requestCode when the notice screen closes.
     */
    public static void openNotice(Activity activity, int requestCode) {
        ARouter.getInstance()
                .build("/secondary/aty/NoticeActivity")
                .navigation(activity, requestCode);
    }

    public static void openAllTest(Context context) {
        ARouter.getInstance()
                .build("/secondary/aty/AllTestActivity")
                .navigation(context);
    }

    public static void openHotArticles(Context context) {
        ARouter.getInstance()
                .build("/secondary/aty/HotArticleActivity")
                .navigation(context);
    }

    /**
     * The id goes under key_hot_article_data, a different key from the extra_article_id used by
     * openArticleDetail.
     */
    public static void openHotArticleDetail(Context context, String id) {
        ARouter.getInstance()
                .build("/secondary/aty/HotArticleDetail")
                .withString("key_hot_article_data", id)
                .navigation(context);
    }

    public static void openArticleList(Context context) {
        ARouter.getInstance()
                .build("/secondary/aty/ArticleList")
                .navigation(context);
    }

    public static void openArticleDetail(Context context, String id) {
        ARouter.getInstance()
                .build("/secondary/aty/ArticleDetail")
                .withString("extra_article_id", id)
                .navigation(context);
    }

    public static void openOneiromancy(Context context) {
        ARouter.getInstance()
                .build("/secondary/aty/Oneiromancy")
                .navigation(context);
    }

    public static void openAccountCenter(Context context) {
        ARouter.getInstance()
                .build("/secondary/aty/AccountCenter")
                .navigation(context);
    }

    public static void openZodiacPair(Context context) {
        ARouter.getInstance()
                .build("/secondary/aty/ZodiacPair")
                .navigation(context);
    }

    public static void openRevelation(Context context) {
        ARouter.getInstance()
                .build("/secondary/aty/Revelation")
                .navigation(context);
    }

    /**
     * type is a string code; dispatchNotice always passes "2".
     */
    public static void openRevelationList(Context context, String type) {
        ARouter.getInstance()
                .build("/secondary/aty/RevelationList")
                .withString("extra_revelation_type", type)
                .navigation(context);
    }
}
