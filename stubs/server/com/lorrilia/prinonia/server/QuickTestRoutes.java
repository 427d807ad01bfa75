/*
 * Serves the quick-test endpoints from in-memory tables, but in this stub no payment ever
 * completes. No route here moves a quick order's status off 0, unlike a backend driven by WeChat
 * Pay's payment notices. An order made by createOrder therefore stays unpaid, and completeInfo
 * only gets past its check for orders the seed already holds as paid.
 */
package com.lorrilia.prinonia.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.lorrilia.prinonia.server.HomeTabRoutes.row;

/**
 * The quick tests (快测) past the home tab: a question's detail, hot questions and feedback, a type's
 * detail, ordering (order info, coupons, create, WeChat prepay: the order stays unpaid, complete the
 * asker's info), the user's orders and their master orders, the answer thread with praise and a
 * follow-up, the master's quick tests and his answer.
 * Uses HomeTabRoutes' tables: quickQuestions, quickTypes, quickOrders{orderId, userId, status: 0 待支付,
 * 2 匹配中, 3 待回复, 4 已回复; here also orderno, typeid, questionsysid, scope, content, paymoney,
 * actualmoney, couponid, createtime, infostatus, evaluation, coverurl and the asker's name, sex, birthday,
 * birthtime, city, lucklynum} and quickMasterOrders{orderId (the master order's id), masterId (none: in
 * the square), status: 1 待接单, 2 待回复, 3 已回复, question, price, time, avatar; here also userOrderId,
 * userId, typeid, questionsysid, infostatus, content (the answer), replaytime, goodevaluation (0 none,
 * 1 good, 2 bad), userevaluation (the follow-up), masterevaluation}.
 */
final class QuickTestRoutes {

    private QuickTestRoutes() {
    }

    static void add(BackendServer server) {
        seed(server.store());
        server.route("/quickly/sysQuicklyQuestionInfo", QuickTestRoutes::question);
        server.route("/quickly/hotQuestionList", QuickTestRoutes::hotQuestions);
        server.route("/quicklyEvaluation/quicklyEvaluationList", QuickTestRoutes::questionFeedback);
        server.route("/quickly/quicklyTypeInfo", QuickTestRoutes::type);
        server.route("/quicklyEvaluation/quicklyTypeEvaluationList", QuickTestRoutes::typeFeedback);
        server.route("/quicklyEvaluation/quicklyEvaluationInfo", QuickTestRoutes::feedbackDetail);
        server.route("/master/master", QuickTestRoutes::master);
        server.route("/quicklyMaster/sysList", req -> listOf(row("id", "0", "title", "系统匹配大师", "headimage", "img/system.png",
                "price", "59", "customnum", "1000", "actualnum", "234")));
        server.route("/quicklyOrder/orderInfo", QuickTestRoutes::orderInfo);
        server.route("/quicklyMaster/quicklyCouponList", QuickTestRoutes::coupons);
        server.route("/quicklyOrder/createOrder", QuickTestRoutes::createOrder);
        server.route("/quickly/pay/wxH5pay", QuickTestRoutes::prepay);
        server.route("/quickly/pay/wxAppPay", QuickTestRoutes::prepay);
        server.route("/quicklyOrder/completOrderInfo", QuickTestRoutes::completeInfo);
        server.route("/quicklyOrder/userQuicklyQuestOrderList", QuickTestRoutes::userOrders);
        server.route("/quicklyOrder/userQuicklyMasterOrderList", QuickTestRoutes::userMasterOrders);
        server.route("/quicklyOrder/userQuicklyMasterOrderInfo", QuickTestRoutes::thread);
        server.route("/quicklyEvaluation/goodeValuation", QuickTestRoutes::praise);
        server.route("/quicklyEvaluation/addQuicklyEvaluation", QuickTestRoutes::followUp);
        server.route("/quicklyOrder/masterQuicklyOrderList", QuickTestRoutes::masterOrders);
        server.route("/quicklyMaster/masterAnswer", QuickTestRoutes::answer);
    }

    // ---------------------------------------------------------------- questions and feedback

    private static JsonObject question(Req req) {
        JsonObject question = found(req.store.find("quickQuestions", "id", req.param("id")), "问题不存在");
        return row("id", Store.str(question, "id"), "typeid", Store.str(question, "typeid"), "title", Store.str(question, "title"),
                "content", Store.str(question, "content"), "image", Store.str(question, "coverurl"));
    }

    /** The most asked questions first. */
    private static List<JsonObject> hotQuestions(Req req) {
        List<JsonObject> questions = new ArrayList<>(req.store.table("quickQuestions"));
        questions.sort(Comparator.comparing((JsonObject q) -> q.get("realnum").getAsInt()).reversed());
        return questions.subList(0, Math.min(questions.size(), Integer.parseInt(req.param("size"))));
    }

    /** Answered master orders whose asker wrote a follow-up. */
    private static List<JsonObject> feedback(Req req, String field, String value) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject order : req.store.findAll("quickMasterOrders", field, value)) {
            if (order.has("userevaluation")) {
                result.add(order);
            }
        }
        return page(req, result);
    }

    private static JsonObject questionFeedback(Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : feedback(req, "questionsysid", req.param("questionSysId"))) {
            JsonObject user = asker(req.store, order);
            list.add(row("ID", Store.str(order, "questionsysid"), "TYPEID", Store.str(order, "typeid"), "MASTERORDERID", Store.str(order, "orderId"),
                    "MASTERID", Store.str(order, "masterId"), "HEADIMAGE", Store.str(user, "headImage"), "NICKNAME", nickName(user),
                    "CONTENT", Store.str(order, "userevaluation")));
        }
        JsonObject data = row("total", String.valueOf(list.size()));
        data.add("list", BackendServer.GSON.toJsonTree(list));
        return data;
    }

    private static JsonObject type(Req req) {
        JsonObject type = found(req.store.find("quickTypes", "id", req.param("id")), "类型不存在");
        return row("image", "img/type" + Store.str(type, "id") + ".png", "content", Store.str(type, "title") + "：大师一对一快速解答");
    }

    private static JsonObject typeFeedback(Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : feedback(req, "typeid", req.param("typeId"))) {
            JsonObject user = asker(req.store, order);
            list.add(row("QUESTION", Store.str(order, "question"), "HEADIMAGE", Store.str(user, "headImage"), "NICKNAME", nickName(user),
                    "CONTENT", Store.str(order, "userevaluation")));
        }
        JsonObject data = new JsonObject();
        data.add("list", BackendServer.GSON.toJsonTree(list));
        return data;
    }

    private static JsonObject feedbackDetail(Req req) {
        JsonObject order = masterOrder(req, req.param("masterOrderId"));
        JsonObject user = asker(req.store, order);
        JsonObject master = req.store.find("masters", "masterId", Store.str(order, "masterId"));
        return row("question", Store.str(order, "question"), "answer", Store.str(order, "content"),
                "userEvaluation", Store.str(order, "userevaluation"), "masterEvaluation", Store.str(order, "masterevaluation"),
                "userName", nickName(user), "userAvatar", Store.str(user, "headImage"),
                "masterName", Store.str(master, "masterName"), "masterAvatar", Store.str(master, "headImage"),
                "goodEvaluation", Store.str(order, "goodevaluation"));
    }

    private static JsonObject master(Req req) {
        return found(req.store.find("masters", "masterId", req.param("masterId")), "大师不存在");
    }

    // ---------------------------------------------------------------- ordering

    private static JsonObject userOrder(Req req, String orderId) {
        return found(req.store.find("quickOrders", "orderId", orderId), "订单不存在");
    }

    private static JsonObject orderInfo(Req req) {
        JsonObject order = userOrder(req, req.param("orderId"));
        return row("orderid", Store.str(order, "orderId"), "orderno", Store.str(order, "orderno"), "userid", Store.str(order, "userId"),
                "content", Store.str(order, "content"), "typeid", Store.str(order, "typeid"), "scope", Store.str(order, "scope"),
                "questionsysid", Store.str(order, "questionsysid"), "paymoney", Store.str(order, "paymoney"),
                "actualmoney", Store.str(order, "actualmoney"), "couponid", Store.str(order, "couponid"),
                "createtime", Store.str(order, "createtime"), "status", Store.str(order, "status"));
    }

    /** The caller's usable coupons the price reaches, the largest reduction first. */
    private static List<JsonObject> coupons(Req req) {
        BigDecimal price = new BigDecimal(req.param("price"));
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject coupon : req.store.findAll("coupons", "userid", Store.str(req.user(), "userId"))) {
            if (OrderRoutes.usable(coupon) && price.compareTo(new BigDecimal(Store.str(coupon, "limit"))) >= 0) {
                result.add(coupon);
            }
        }
        result.sort(Comparator.comparing((JsonObject c) -> new BigDecimal(Store.str(c, "iminus"))).reversed());
        return result;
    }

    /** A new unpaid order of the caller, or (orderId given) his unpaid order with the coupon chosen again. */
    private static JsonObject createOrder(Req req) {
        JsonObject user = req.user();
        String userId = Store.str(user, "userId");
        JsonObject order;
        if (req.param("orderId") != null) {
            order = userOrder(req, req.param("orderId"));
            if (!userId.equals(Store.str(order, "userId")) || order.get("status").getAsInt() != 0) {
                throw new Failure(1008, "订单已支付");
            }
        } else {
            JsonObject question = req.store.find("quickQuestions", "id", req.param("questionSysId"));
            order = row("orderId", req.store.newId(), "orderno", "QT" + System.currentTimeMillis(), "userId", userId,
                    "typeid", req.param("typeId"), "questionsysid", req.param("questionSysId"), "scope", req.param("scope"),
                    "content", req.param("content"), "paymoney", req.param("payMoney"), "createtime", OrderRoutes.time(System.currentTimeMillis()),
                    "infostatus", "0", "evaluation", "0", "coverurl", question == null ? null : Store.str(question, "coverurl"));
            order.addProperty("status", 0);
            req.store.table("quickOrders").add(order);
        }
        BigDecimal money = new BigDecimal(Store.str(order, "paymoney"));
        order.remove("couponid");
        if (req.param("couponId") != null) {
            JsonObject coupon = req.store.find("coupons", "id", req.param("couponId"));
            if (coupon == null || !userId.equals(Store.str(coupon, "userid")) || !OrderRoutes.usable(coupon)
                    || money.compareTo(new BigDecimal(Store.str(coupon, "limit"))) < 0) {
                throw new Failure("优惠券不可用");
            }
            money = money.subtract(new BigDecimal(Store.str(coupon, "iminus"))).max(new BigDecimal("0.01"));
            order.addProperty("couponid", Store.str(coupon, "id"));
        }
        order.addProperty("actualmoney", money.stripTrailingZeros().toPlainString());
        return row("orderId", Store.str(order, "orderId"), "actualMoney", Store.str(order, "actualmoney"));
    }

    /** A WeChat prepay order (with the H5 page for wxH5pay); paying needs WeChat, so the order stays unpaid. */
    private static JsonObject prepay(Req req) {
        JsonObject order = userOrder(req, req.param("orderId"));
        if (!Store.str(req.user(), "userId").equals(Store.str(order, "userId"))) {
            throw new Failure("订单不存在");
        }
        if (order.get("status").getAsInt() != 0) {
            throw new Failure(1008, "订单已支付");
        }
        String prepayId = "wx" + req.store.newId();
        // The prepay answer is built locally with no call to WeChat Pay. The prepay id is a new
        // store id with a prefix, appId and partnerId are fixed, and sign is the fixed text
        // "unsigned" rather than a signature made with the merchant key as WeChat Pay requires. A
        // WeChat client cannot complete a payment from it.
        return row("appId", "wx0000000000000000", "partnerId", "1900000000", "prepayId", prepayId,
                "nonceStr", Long.toHexString(System.nanoTime()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", "unsigned", "url", req.path.endsWith("wxH5pay") ? "https://wx.example/pay?prepay_id=" + prepayId : null);
    }

    /** The asker's data of a paid order; the order then waits in the square for a master (infostatus 1). */
    private static Object completeInfo(Req req) {
        JsonObject order = userOrder(req, req.param("orderId"));
        if (order.get("status").getAsInt() == 0) {
            throw new Failure("订单未支付");
        }
        for (String[] field : new String[][]{{"name", "name"}, {"sex", "sex"}, {"birthday", "birthday"}, {"birthtime", "time"},
                {"city", "address"}, {"lucklynum", "luckyNum"}}) {
            order.addProperty(field[0], req.param(field[1]));
        }
        if (!"1".equals(Store.str(order, "infostatus"))) {
            order.addProperty("infostatus", "1");
            JsonObject user = req.store.find("users", "userId", Store.str(order, "userId"));
            JsonObject masterOrder = row("orderId", req.store.newId(), "userOrderId", Store.str(order, "orderId"), "userId", Store.str(order, "userId"),
                    "typeid", Store.str(order, "typeid"), "questionsysid", Store.str(order, "questionsysid"), "question", Store.str(order, "content"),
                    "price", Store.str(order, "actualmoney"), "time", OrderRoutes.time(System.currentTimeMillis()),
                    "avatar", Store.str(user, "headImage"), "infostatus", "1", "evaluation", "0");
            masterOrder.addProperty("status", 1);
            masterOrder.addProperty("goodevaluation", 0);
            req.store.table("quickMasterOrders").add(masterOrder);
        }
        return row("orderId", Store.str(order, "orderId"));
    }

    // ---------------------------------------------------------------- the user's quick tests

    /** type "0": answered, "1": paid and waiting, "2": unpaid, none: all. */
    private static List<JsonObject> userOrders(Req req) {
        String type = req.param("type");
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject order : req.store.findAll("quickOrders", "userId", Store.str(req.user(), "userId"))) {
            int status = order.get("status").getAsInt();
            if (type == null || type.isEmpty() || ("0".equals(type) ? status == 4 : "1".equals(type) ? status == 2 || status == 3 : status == 0)) {
                result.add(0, row("orderid", Store.str(order, "orderId"), "orderno", Store.str(order, "orderno"), "typeid", Store.str(order, "typeid"),
                        "coverurl", Store.str(order, "coverurl"), "content", Store.str(order, "content"), "userid", Store.str(order, "userId"),
                        "actualmoney", Store.str(order, "actualmoney"), "createtime", Store.str(order, "createtime"), "status", String.valueOf(status),
                        "evaluation", Store.str(order, "evaluation"), "infostatus", Store.str(order, "infostatus")));
            }
        }
        return page(req, result);
    }

    private static List<JsonObject> userMasterOrders(Req req) {
        JsonObject order = userOrder(req, req.param("orderId"));
        if (!Store.str(req.user(), "userId").equals(Store.str(order, "userId"))) {
            throw new Failure("订单不存在");
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject masterOrder : req.store.findAll("quickMasterOrders", "userOrderId", Store.str(order, "orderId"))) {
            JsonObject master = req.store.find("masters", "masterId", Store.str(masterOrder, "masterId"));
            JsonObject item = masterOrderRow(masterOrder);
            item.addProperty("headimage", master == null ? "img/system.png" : Store.str(master, "headImage"));
            item.addProperty("nickname", master == null ? "系统匹配中" : Store.str(master, "masterName"));
            result.add(item);
        }
        return result;
    }

    private static JsonObject masterOrderRow(JsonObject order) {
        return row("id", Store.str(order, "orderId"), "masterid", Store.str(order, "masterId"), "userid", Store.str(order, "userId"),
                "orderid", Store.str(order, "userOrderId"), "orderno", "QM" + Store.str(order, "orderId"), "question", Store.str(order, "question"),
                "createtime", Store.str(order, "time"), "acutalmoney", Store.str(order, "price"), "status", Store.str(order, "status"),
                "evaluation", Store.str(order, "evaluation"), "infostatus", Store.str(order, "infostatus"),
                "questionsysid", Store.str(order, "questionsysid"), "headimage", Store.str(order, "avatar"));
    }

    /** The answer thread of a master order, for its asker or its master. */
    private static JsonObject thread(Req req) {
        JsonObject order = ownMasterOrder(req, req.param("id"));
        JsonObject userOrder = req.store.find("quickOrders", "orderId", Store.str(order, "userOrderId"));
        JsonObject user = asker(req.store, order);
        JsonObject master = req.store.find("masters", "masterId", Store.str(order, "masterId"));
        JsonObject data = row("typeid", Store.str(order, "typeid"), "orderid", Store.str(order, "userOrderId"), "masterid", Store.str(order, "masterId"),
                "mastername", Store.str(master, "masterName"), "masteravatar", Store.str(master, "headImage"),
                "useravatar", Store.str(user, "headImage"), "username", nickName(user), "createtime", Store.str(order, "time"),
                "question", Store.str(order, "question"), "questionsysid", Store.str(order, "questionsysid"),
                "replaytime", Store.str(order, "replaytime"), "content", Store.str(order, "content"), "evaluation", Store.str(order, "evaluation"),
                "userevaluation", Store.str(order, "userevaluation"), "userevaluationtime", Store.str(order, "userevaluationtime"),
                "masterevaluation", Store.str(order, "masterevaluation"), "masterevaluationtime", Store.str(order, "masterevaluationtime"));
        if (userOrder != null) {
            for (String[] field : new String[][]{{"name", "name"}, {"sex", "sex"}, {"birthday", "birthday"}, {"time", "birthtime"},
                    {"city", "city"}, {"lucklynum", "lucklynum"}}) {
                String value = Store.str(userOrder, field[1]);
                if (value != null) {
                    data.addProperty(field[0], value);
                }
            }
        }
        data.addProperty("goodevaluation", order.get("goodevaluation").getAsInt());
        return data;
    }

    /** The asker's praise (1) or not (2) of the answer, once. */
    private static Object praise(Req req) {
        JsonObject order = ownMasterOrder(req, req.param("id"));
        if (!Store.str(req.user(), "userId").equals(Store.str(order, "userId")) || order.get("status").getAsInt() != 3) {
            throw new Failure("该订单不能评价");
        }
        if (order.get("goodevaluation").getAsInt() != 0) {
            throw new Failure("已评价");
        }
        order.addProperty("goodevaluation", Integer.parseInt(req.param("status")));
        order.addProperty("evaluation", "1");
        return null;
    }

    /** The asker's follow-up question on the answer, once. */
    private static Object followUp(Req req) {
        JsonObject order = ownMasterOrder(req, req.param("masterOrderId"));
        if (!Store.str(req.user(), "userId").equals(Store.str(order, "userId")) || order.get("status").getAsInt() != 3) {
            throw new Failure("该订单不能追问");
        }
        if (order.has("userevaluation")) {
            throw new Failure("已追问");
        }
        order.addProperty("userevaluation", req.param("content"));
        order.addProperty("userevaluationtime", OrderRoutes.time(System.currentTimeMillis()));
        return null;
    }

    // ---------------------------------------------------------------- the master's quick tests

    /** The master's orders; type: a status, none: all. */
    private static List<JsonObject> masterOrders(Req req) {
        String type = req.param("type");
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject order : req.store.findAll("quickMasterOrders", "masterId", Store.str(req.user(), "userId"))) {
            if (type == null || type.isEmpty() || type.equals(Store.str(order, "status"))) {
                JsonObject item = masterOrderRow(order);
                item.addProperty("type", "0");
                result.add(0, item);
            }
        }
        return page(req, result);
    }

    /** The master answers a quick test he accepted: the asker's order is then answered. */
    private static Object answer(Req req) {
        JsonObject order = masterOrder(req, req.param("id"));
        if (!Store.str(req.user(), "userId").equals(Store.str(order, "masterId")) || order.get("status").getAsInt() != 2) {
            throw new Failure("该订单不能回复");
        }
        order.addProperty("content", req.param("content"));
        order.addProperty("replaytime", OrderRoutes.time(System.currentTimeMillis()));
        order.addProperty("status", 3);
        JsonObject userOrder = req.store.find("quickOrders", "orderId", Store.str(order, "userOrderId"));
        if (userOrder != null) {
            userOrder.addProperty("status", 4);
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers and seed

    private static JsonObject masterOrder(Req req, String id) {
        return found(req.store.find("quickMasterOrders", "orderId", id), "订单不存在");
    }

    /** A master order of the caller, as its asker or its master. */
    private static JsonObject ownMasterOrder(Req req, String id) {
        JsonObject order = masterOrder(req, id);
        String userId = Store.str(req.user(), "userId");
        if (!userId.equals(Store.str(order, "userId")) && !userId.equals(Store.str(order, "masterId"))) {
            throw new Failure("订单不存在");
        }
        return order;
    }

    private static JsonObject asker(Store store, JsonObject masterOrder) {
        JsonObject user = store.find("users", "userId", Store.str(masterOrder, "userId"));
        return user == null ? new JsonObject() : user;
    }

    private static String nickName(JsonObject user) {
        String name = Store.str(user, "nickName");
        return name == null ? "匿名用户" : name;
    }

    private static JsonObject found(JsonObject row, String message) {
        if (row == null) {
            throw new Failure(message);
        }
        return row;
    }

    private static List<JsonObject> listOf(JsonObject... rows) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows) {
            list.add(row);
        }
        return list;
    }

    /** The rows of page `current` (from 1) of `size` rows. */
    private static List<JsonObject> page(Req req, List<JsonObject> rows) {
        int size = Integer.parseInt(req.param("size"));
        int from = Math.min(rows.size(), (Integer.parseInt(req.param("current")) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static JsonObject newUserOrder(Store store, String userId, int status, JsonObject question, String content) {
        JsonObject order = row("orderId", store.newId(), "userId", userId);
        order.addProperty("status", status);
        store.table("quickOrders").add(order);
        return fillUserOrder(order, question, content);
    }

    /** The fields HomeTabRoutes' rows leave out. */
    private static JsonObject fillUserOrder(JsonObject order, JsonObject question, String content) {
        String[] fields = {"orderno", "QT" + Store.str(order, "orderId"), "typeid", Store.str(question, "typeid"),
                "questionsysid", Store.str(question, "id"), "content", content, "paymoney", "59", "actualmoney", "59",
                "createtime", OrderRoutes.time(System.currentTimeMillis()), "coverurl", Store.str(question, "coverurl"),
                "infostatus", order.get("status").getAsInt() == 0 ? "0" : "1", "evaluation", "0",
                "name", "王明", "sex", "男", "birthday", "1990-05-20", "birthtime", "子时", "city", "北京市", "lucklynum", "7"};
        for (int i = 0; i < fields.length; i += 2) {
            if (!order.has(fields[i])) {
                order.addProperty(fields[i], fields[i + 1]);
            }
        }
        return order;
    }

    private static JsonObject newMasterOrder(Store store, JsonObject userOrder, String masterId, int status) {
        JsonObject order = row("orderId", store.newId(), "masterId", masterId, "time", Store.str(userOrder, "createtime"),
                "price", "30", "avatar", Store.str(store.find("users", "userId", Store.str(userOrder, "userId")), "headImage"));
        order.addProperty("status", status);
        store.table("quickMasterOrders").add(order);
        return linkMasterOrder(order, userOrder);
    }

    private static JsonObject linkMasterOrder(JsonObject order, JsonObject userOrder) {
        String[] fields = {"userOrderId", Store.str(userOrder, "orderId"), "userId", Store.str(userOrder, "userId"),
                "typeid", Store.str(userOrder, "typeid"), "questionsysid", Store.str(userOrder, "questionsysid"),
                "question", Store.str(userOrder, "content"), "infostatus", "1", "evaluation", "0"};
        for (int i = 0; i < fields.length; i += 2) {
            order.addProperty(fields[i], fields[i + 1]);
        }
        order.addProperty("goodevaluation", 0);
        return order;
    }

    /**
     * Fills HomeTabRoutes' quick orders of user 10001 and links its paid one to the master order waiting
     * for 10002's answer; adds an answered quick test of 10001 (no praise, no follow-up yet) and one
     * of 10003 with praise and a follow-up (the feedback of the first question); the master orders of the
     * home tab's answered questions.
     */
    private static void seed(Store store) {
        JsonObject first = store.table("quickQuestions").get(0);
        JsonObject waiting = null;
        for (JsonObject order : store.table("quickMasterOrders")) {
            if ("10002".equals(Store.str(order, "masterId")) && order.get("status").getAsInt() == 2) {
                waiting = order;
            }
        }
        for (JsonObject order : store.table("quickOrders")) {
            boolean paid = order.get("status").getAsInt() != 0;
            fillUserOrder(order, first, paid ? Store.str(waiting, "question") : "事业：明年适合跳槽吗？");
            if (paid) {
                linkMasterOrder(waiting, order);
            }
        }
        for (JsonObject order : store.table("quickMasterOrders")) {
            if (!order.has("goodevaluation")) {
                order.addProperty("goodevaluation", 0);
                order.addProperty("infostatus", "1");
                order.addProperty("evaluation", "0");
            }
        }
        for (JsonObject shown : store.table("questionAnswers")) {
            JsonObject user = store.find("users", "nickName", Store.str(shown, "userName"));
            JsonObject order = row("orderId", Store.str(shown, "masterOrderId"), "masterId", Store.str(shown, "masterId"),
                    "userId", user == null ? null : Store.str(user, "userId"), "typeid", Store.str(shown, "typeId"),
                    "questionsysid", Store.str(shown, "questionSysId"), "question", Store.str(shown, "userQuestion"),
                    "content", Store.str(shown, "masterApply"), "infostatus", "1", "evaluation", "0");
            order.addProperty("status", 3);
            order.addProperty("goodevaluation", 0);
            store.table("quickMasterOrders").add(order);
        }
        JsonObject answered = newMasterOrder(store, newUserOrder(store, "10001", 4, first, Store.str(first, "title")), "10002", 3);
        answered.addProperty("content", "今年下半年有升职的机会，宜主动争取。");
        answered.addProperty("replaytime", OrderRoutes.time(System.currentTimeMillis()));
        JsonObject praised = newMasterOrder(store, newUserOrder(store, "10003", 4, first, Store.str(first, "title")), "10004", 3);
        praised.addProperty("content", "贵人运旺，九月前后有好消息。");
        praised.addProperty("goodevaluation", 1);
        praised.addProperty("evaluation", "1");
        praised.addProperty("userevaluation", "说得很准，谢谢大师");
    }
}
