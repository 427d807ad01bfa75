package com.lorrilia.prinonia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Service orders of a user and of a master by status, an order by id, pay ways, confirming an order with a
 * coupon, creating a WeChat payment (the order stays unpaid), the user's coupons, evaluating an order.
 * Table "orders" holds rows with the fields of OrderList.DataBean; "coupons" those of CouponListBean.DataBean
 * (use "1" unused, "2" used); "payWays" those of PayWayListBean.DataBean; "evaluations" the evaluations.
 */
public final class OrderRoutes {

    private OrderRoutes() {
    }

    static void add(BackendServer server) {
        seed(server.store());
        server.route("/order/getOrderListByType", req -> page(req, ordersOf(req, "userid", false)));
        server.route("/order/getMasterOrderListByType", req -> page(req, ordersOf(req, "masterid", true)));
        server.route("/order/getOrderInfoById", req -> orderOrFail(req));
        server.route("/payWay/list", req -> req.store.table("payWays"));
        server.route("/order/confirmPay", OrderRoutes::confirmPay);
        server.route("/pay/wxpay", OrderRoutes::createPayment);
        server.route("/pay/wxAppPay", OrderRoutes::createPayment);
        server.route("/coupon/myCouponList", OrderRoutes::coupons);
        server.route("/evaluate/addEvaluate", OrderRoutes::evaluate);
    }

    /** What a payment completed through WeChat does; only a test calls it: the order is paid, not yet received. */
    public static void markPaid(Store store, String orderId) {
        synchronized (store) {
            JsonObject order = store.find("orders", "orderid", orderId);
            long now = System.currentTimeMillis();
            order.addProperty("paystatus", "1");
            order.addProperty("paytime", time(now));
            order.addProperty("isreceive", "0");
            order.addProperty("overtime", time(now + 24 * 3600 * 1000L));
        }
    }

    /**
     * The caller's orders (as user or as master) of the list type: user 0 to pay, 1 paid and going on (or waiting
     * to be received), 2 ended and to evaluate, 3 done; a master's 0 is "to receive" and he never sees unpaid ones.
     */
    static JsonArray ordersOf(Req req, String owner, boolean master) {
        JsonArray list = new JsonArray();
        for (JsonObject order : req.store.findAll("orders", owner, Store.str(req.user(), "userId"))) {
            String type = master ? masterType(order) : userType(order);
            if (type != null && type.equals(req.param("type"))) {
                JsonObject row = order.deepCopy();
                row.addProperty("type", type);
                JsonObject user = req.store.find("users", "userId", Store.str(order, "userid"));
                row.addProperty("headimage", user == null ? null : Store.str(user, "headImage"));
                list.add(row);
            }
        }
        return list;
    }

    static String userType(JsonObject order) {
        if (!"1".equals(Store.str(order, "paystatus"))) {
            return "0";
        }
        String type = masterType(order);
        return "0".equals(type) ? "1" : type;
    }

    static String masterType(JsonObject order) {
        if (!"1".equals(Store.str(order, "paystatus"))) {
            return null;
        }
        String receive = Store.str(order, "isreceive");
        if ("0".equals(receive)) {
            return "0";
        }
        if (!"1".equals(receive)) {
            return "3";
        }
        if (!"2".equals(Store.str(order, "isureorder"))) {
            return "1";
        }
        return "0".equals(Store.str(order, "evaluation")) ? "2" : "3";
    }

    /** The page "current" (from 1) of "size" rows, newest first. */
    static JsonArray page(Req req, JsonArray all) {
        int size = Integer.parseInt(req.param("size"));
        int from = (Integer.parseInt(req.param("current")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = all.size() - 1 - from; i >= 0 && page.size() < size; i--) {
            page.add(all.get(i));
        }
        return page;
    }

    /** The service's name. */
    static String typeName(JsonObject order) {
        return Store.str(order, "typename");
    }

    static JsonObject orderOrFail(Req req) {
        JsonObject order = req.store.find("orders", "orderid", req.param("orderId"));
        if (order == null) {
            throw new Failure("订单不存在");
        }
        return order;
    }

    /** Applies the chosen coupon (if any) to the caller's unpaid order: actual money = pay money - coupon. */
    static Object confirmPay(Req req) {
        JsonObject user = req.user();
        JsonObject order = orderOrFail(req);
        if ("1".equals(Store.str(order, "paystatus"))) {
            throw new Failure(1008, "订单已支付");
        }
        BigDecimal money = new BigDecimal(Store.str(order, "paymoney"));
        order.remove("couponid");
        if (req.param("couponId") != null) {
            JsonObject coupon = req.store.find("coupons", "id", req.param("couponId"));
            if (coupon == null || !Store.str(coupon, "userid").equals(Store.str(user, "userId"))
                    || !usable(coupon) || money.compareTo(new BigDecimal(Store.str(coupon, "limit"))) < 0) {
                throw new Failure("优惠券不可用");
            }
            money = money.subtract(new BigDecimal(Store.str(coupon, "iminus"))).max(BigDecimal.ZERO);
            order.addProperty("couponid", Store.str(coupon, "id"));
        }
        order.addProperty("actualmoney", money.stripTrailingZeros().toPlainString());
        JsonObject data = new JsonObject();
        data.addProperty("orderId", Store.str(order, "orderid"));
        data.addProperty("orderName", typeName(order));
        data.addProperty("actualMoney", Store.str(order, "actualmoney"));
        return data;
    }

    /** A WeChat prepay order for the caller's unpaid order; paying it needs WeChat, so the order stays unpaid. */
    static Object createPayment(Req req) {
        req.user();
        JsonObject order = orderOrFail(req);
        if ("1".equals(Store.str(order, "paystatus"))) {
            throw new Failure(1008, "订单已支付");
        }
        order.addProperty("payway", req.param("payWay"));
        order.addProperty("paywayname", req.param("patWayName"));
        JsonObject pay = new JsonObject();
        pay.addProperty("appId", "wx0000000000000000");
        pay.addProperty("partnerId", "1900000000");
        pay.addProperty("prepayId", "wx" + req.store.newId());
        pay.addProperty("nonceStr", Long.toHexString(System.nanoTime()));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("sign", "unsigned");
        return pay;
    }

    /** The caller's coupons of a type: 0 usable, 1 used, 2 expired. */
    static Object coupons(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject coupon : req.store.findAll("coupons", "userid", Store.str(req.user(), "userId"))) {
            String type = "2".equals(Store.str(coupon, "use")) ? "1" : usable(coupon) ? "0" : "2";
            if (type.equals(req.param("type"))) {
                list.add(coupon);
            }
        }
        return list;
    }

    static boolean usable(JsonObject coupon) {
        return "1".equals(Store.str(coupon, "use")) && Store.str(coupon, "endtime").compareTo(time(System.currentTimeMillis())) > 0;
    }

    /** The user's evaluation of his ended order: stored, the order marked evaluated, the master's count raised. */
    static Object evaluate(Req req) {
        JsonObject user = req.user();
        JsonObject order = orderOrFail(req);
        if (!Store.str(order, "userid").equals(Store.str(user, "userId")) || !"2".equals(userType(order))) {
            throw new Failure("该订单不能评价");
        }
        JsonObject evaluation = new JsonObject();
        for (String field : new String[]{"orderId", "masterId", "typeId", "typeName", "content", "profession", "friendly", "dealSpeed"}) {
            evaluation.addProperty(field, req.param(field));
        }
        evaluation.addProperty("userId", Store.str(user, "userId"));
        evaluation.addProperty("createTime", time(System.currentTimeMillis()));
        req.store.table("evaluations").add(evaluation);
        order.addProperty("evaluation", "1");
        JsonObject master = req.store.find("masters", "masterId", Store.str(order, "masterid"));
        if (master != null) {
            master.addProperty("evaluationNum", String.valueOf(Integer.parseInt(Store.str(master, "evaluationNum")) + 1));
        }
        return new JsonObject();
    }

    /** The pay ways (WeChat through its SDK) and the coupons of user 10001: two usable, one used, one expired. */
    private static void seed(Store store) {
        JsonObject wechat = new JsonObject();
        String[] way = {"id", "2", "payway", "wxpay", "channel", "微信支付", "sort", "1", "wap", "1", "checkshow", "0",
                "version", "0", "device", "android", "status", "0", "image", "img/pay_wxpay.png"};
        for (int i = 0; i < way.length; i += 2) {
            wechat.addProperty(way[i], way[i + 1]);
        }
        store.table("payWays").add(wechat);
        String[][] coupons = {{"新人专享优惠券", "50", "10", "1", "2099-12-31 23:59:59"}, {"满200减30", "200", "30", "1", "2099-12-31 23:59:59"},
                {"咨询优惠券", "50", "5", "2", "2099-12-31 23:59:59"}, {"春节优惠券", "50", "20", "1", "2020-02-28 23:59:59"}};
        for (String[] c : coupons) {
            JsonObject coupon = new JsonObject();
            String id = store.newId();
            coupon.addProperty("id", id);
            coupon.addProperty("couponid", id);
            coupon.addProperty("userid", "10001");
            coupon.addProperty("name", c[0]);
            coupon.addProperty("limit", c[1]);
            coupon.addProperty("iminus", c[2]);
            coupon.addProperty("use", c[3]);
            coupon.addProperty("createtime", "2020-01-01 00:00:00");
            coupon.addProperty("endtime", c[4]);
            store.table("coupons").add(coupon);
        }
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
