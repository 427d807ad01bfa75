/*
 * Answers the money, follow, notice, message and dream routes from in-memory Store tables that
 * seed fills once when add runs. It reads rows that other routes keep, such as users, incomes,
 * withdrawals, follows and notices. recharge only stores an unpaid row and builds the WeChat pay
 * data itself instead of getting it from WeChat Pay.
 */
package com.lorrilia.prinonia.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Money and personal pages: a user's balance, recharge (an unpaid payment) and account water; a master's bank
 * card, cash-out and money records; the followed masters; system notices and messages with read status; dream
 * types and dream search. Tables: the users' field balance; accountWaters{userId,orderno,money,remark,createtime,
 * type "1" in/"0" out}; recharges{orderId,userId,payWay,money,paystatus}; banks{masterId,bankCard,bankName,bankCode,
 * bankCity,bankPro}; HomeTabRoutes' incomes and withdrawals (plus createtime); HomeTabRoutes' follows and notices
 * (plus title,image,jumpcopywriter,target,param,createtime); sysMsgs{id,userId,msg,jumpCopyWrite,target,createtime,
 * unread}; dreams{type,title}.
 */
final class MoneyRoutes {

    private MoneyRoutes() {
    }

    static void add(BackendServer server) {
        seed(server.store());
        server.route("/user/balance", req -> balance(req.user()).toPlainString());
        server.route("/user/chargeList", req -> newestFirst(req.store.findAll("accountWaters", "userId", userId(req))));
        server.route("/recharge/pay", MoneyRoutes::recharge);
        server.route("/master/getBankInfo", req -> req.store.find("banks", "masterId", userId(req)));
        server.route("/master/addMasterCash", MoneyRoutes::cashOut);
        server.route("/capitalRecord/list", MoneyRoutes::records);
        server.route("/follow/followList", MoneyRoutes::followList);
        server.route("/userSysnotice/list", MoneyRoutes::notices);
        server.route("/userSysnotice/updateNoticeReadStatus", req -> markRead(req, "notices"));
        server.route("/sysmsg/list", MoneyRoutes::messages);
        server.route("/sysmsg/updateSysMsgReadStatus", req -> markRead(req, "sysMsgs"));
        server.route("/crazyDream/zgjmType", MoneyRoutes::dreamTypes);
        server.route("/crazyDream/list", MoneyRoutes::dreams);
    }

    private static String userId(Req req) {
        return Store.str(req.user(), "userId");
    }

    private static BigDecimal balance(JsonObject user) {
        String balance = Store.str(user, "balance");
        return new BigDecimal(balance == null ? "0.00" : balance);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((JsonObject row) -> Store.str(row, "createtime")).reversed());
        return sorted;
    }

    private static List<JsonObject> page(Req req, List<JsonObject> rows) {
        int size = Integer.parseInt(req.param("size"));
        int from = Math.min(rows.size(), (Integer.parseInt(req.param("current")) - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** An unpaid recharge; data = what WeChat pay needs. Nothing here marks it paid. */
    private static JsonObject recharge(Req req) {
        String orderId = req.store.newId();
        JsonObject recharge = new JsonObject();
        recharge.addProperty("orderId", orderId);
        recharge.addProperty("userId", userId(req));
        recharge.addProperty("payWay", req.param("payWay"));
        recharge.addProperty("money", req.param("money"));
        recharge.addProperty("paystatus", "0");
        req.store.table("recharges").add(recharge);
        // Unlike WeChat Pay, where the prepay id comes from the unified order call and sign is
        // computed over the pay fields with the merchant key, these are fixed strings and values
        // built from the order id. The WeChat SDK would reject them, so the recharge never becomes
        // paid and the balance never grows.
        JsonObject pay = new JsonObject();
        pay.addProperty("appId", "wx-app");
        pay.addProperty("partnerId", "wx-partner");
        pay.addProperty("prepayId", "wx" + orderId);
        pay.addProperty("nonceStr", orderId);
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("sign", "sign" + orderId);
        return pay;
    }

    /** What the master may still cash out: synced income less the withdrawals (as getMasterIncome counts it). */
    private static BigDecimal canCash(Store store, String masterId) {
        BigDecimal cash = BigDecimal.ZERO;
        for (JsonObject income : store.findAll("incomes", "masterId", masterId)) {
            if (income.get("synced").getAsBoolean()) {
                cash = cash.add(new BigDecimal(Store.str(income, "money")));
            }
        }
        for (JsonObject withdrawal : store.findAll("withdrawals", "masterId", masterId)) {
            cash = cash.subtract(new BigDecimal(Store.str(withdrawal, "money")));
        }
        return cash;
    }

    /** A withdrawal to the given card; refused above what may be cashed out. */
    private static JsonObject cashOut(Req req) {
        String masterId = userId(req);
        BigDecimal money = new BigDecimal(req.param("money"));
        if (money.signum() <= 0 || money.compareTo(canCash(req.store, masterId)) > 0) {
            throw new Failure("提现金额不能超过可提现金额");
        }
        JsonObject withdrawal = new JsonObject();
        withdrawal.addProperty("masterId", masterId);
        withdrawal.addProperty("money", money.toPlainString());
        withdrawal.addProperty("createtime", now());
        for (String field : new String[]{"bankCard", "bankName", "bankCode", "bankCity", "bankPro"}) {
            withdrawal.addProperty(field, req.param(field));
        }
        req.store.table("withdrawals").add(withdrawal);
        return new JsonObject();
    }

    /** The master's synced incomes and withdrawals with the balance after each, newest first, paged. */
    private static JsonObject records(Req req) {
        String masterId = userId(req);
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject income : req.store.findAll("incomes", "masterId", masterId)) {
            if (income.get("synced").getAsBoolean()) {
                records.add(record("订单收入", income, "1"));
            }
        }
        for (JsonObject withdrawal : req.store.findAll("withdrawals", "masterId", masterId)) {
            records.add(record("提现", withdrawal, "0"));
        }
        records.sort(Comparator.comparing((JsonObject row) -> Store.str(row, "createtime")));
        BigDecimal balance = BigDecimal.ZERO;
        for (JsonObject record : records) {
            BigDecimal money = new BigDecimal(Store.str(record, "money"));
            balance = "1".equals(Store.str(record, "type")) ? balance.add(money) : balance.subtract(money);
            record.addProperty("balance", balance.toPlainString());
        }
        JsonObject data = new JsonObject();
        data.add("records", BackendServer.GSON.toJsonTree(page(req, newestFirst(records))));
        return data;
    }

    private static JsonObject record(String remark, JsonObject row, String type) {
        JsonObject record = new JsonObject();
        record.addProperty("remark", remark);
        record.addProperty("money", Store.str(row, "money"));
        record.addProperty("createtime", Store.str(row, "createtime"));
        record.addProperty("type", type);
        return record;
    }

    /** The masters the caller follows (MasterListBean.DataBean). */
    private static List<JsonObject> followList(Req req) {
        List<JsonObject> masters = new ArrayList<>();
        for (JsonObject follow : req.store.findAll("follows", "userId", userId(req))) {
            masters.add(req.store.find("masters", "masterId", Store.str(follow, "masterId")));
        }
        return masters;
    }

    /** data{unread, userSysNoticeList}: the caller's notices newest first, read "0" while unread. */
    private static JsonObject notices(Req req) {
        List<JsonObject> notices = new ArrayList<>();
        boolean unread = false;
        for (JsonObject row : req.store.findAll("notices", "userId", userId(req))) {
            JsonObject notice = Store.without(row, "unread", "userId");
            notice.addProperty("read", row.get("unread").getAsBoolean() ? "0" : "1");
            unread |= row.get("unread").getAsBoolean();
            notices.add(notice);
        }
        JsonObject data = new JsonObject();
        data.addProperty("unread", unread);
        data.add("userSysNoticeList", BackendServer.GSON.toJsonTree(page(req, newestFirst(notices))));
        return data;
    }

    /** data{sysMsgList}: the caller's messages newest first, content Base64 of {msg,jumpCopyWrite,target} (those it has). */
    private static JsonObject messages(Req req) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject row : req.store.findAll("sysMsgs", "userId", userId(req))) {
            JsonObject content = new JsonObject();
            for (String field : new String[]{"msg", "jumpCopyWrite", "target"}) {
                if (Store.str(row, field) != null) {
                    content.addProperty(field, Store.str(row, field));
                }
            }
            JsonObject message = new JsonObject();
            message.addProperty("id", Store.str(row, "id"));
            message.addProperty("createtime", Store.str(row, "createtime"));
            message.addProperty("read", row.get("unread").getAsBoolean() ? "0" : "1");
            message.addProperty("content", Base64.getEncoder().encodeToString(content.toString().getBytes(StandardCharsets.UTF_8)));
            messages.add(message);
        }
        JsonObject data = new JsonObject();
        data.add("sysMsgList", BackendServer.GSON.toJsonTree(page(req, newestFirst(messages))));
        return data;
    }

    private static Object markRead(Req req, String table) {
        JsonObject row = req.store.find(table, "id", req.param("id"));
        if (row == null || !userId(req).equals(Store.str(row, "userId"))) {
            throw new Failure("消息不存在");
        }
        row.addProperty("unread", false);
        return null;
    }

    /** The types of the dreams, in order of first appearance. */
    private static List<JsonObject> dreamTypes(Req req) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject dream : req.store.table("dreams")) {
            names.add(Store.str(dream, "type"));
        }
        List<JsonObject> types = new ArrayList<>();
        for (String name : names) {
            JsonObject type = new JsonObject();
            type.addProperty("type", name);
            types.add(type);
        }
        return types;
    }

    /** The dreams of type id (the type's name) whose title contains title, either left out for all; paged. */
    private static List<JsonObject> dreams(Req req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject dream : req.store.table("dreams")) {
            if ((req.param("id") == null || req.param("id").equals(Store.str(dream, "type")))
                    && (req.param("title") == null || Store.str(dream, "title").contains(req.param("title")))) {
                JsonObject row = new JsonObject();
                row.addProperty("title", Store.str(dream, "title"));
                found.add(row);
            }
        }
        return page(req, found);
    }

    // ---------------------------------------------------------------- seed

    private static void seed(Store store) {
        store.find("users", "userId", "10001").addProperty("balance", "50.00");
        String[][] waters = {{"1", "100.00", "充值", "2026-11-01 09:00:00"}, {"0", "50.00", "余额支付：八字详批", "2026-11-02 10:00:00"}};
        for (String[] w : waters) {
            JsonObject water = new JsonObject();
            water.addProperty("userId", "10001");
            water.addProperty("orderno", store.newId());
            water.addProperty("money", w[1]);
            water.addProperty("remark", w[2]);
            water.addProperty("createtime", w[3]);
            water.addProperty("type", w[0]);
            store.table("accountWaters").add(water);
        }

        JsonObject bank = new JsonObject();
        bank.addProperty("masterId", "10002");
        bank.addProperty("bankCard", "6222 **** **** 1234");
        bank.addProperty("bankName", "中国工商银行");
        bank.addProperty("bankCode", "ICBC");
        bank.addProperty("bankCity", "杭州市");
        bank.addProperty("bankPro", "浙江省");
        store.table("banks").add(bank);
        for (JsonObject withdrawal : store.table("withdrawals")) {
            if (!withdrawal.has("createtime")) {
                withdrawal.addProperty("createtime", "2020-02-01 10:00:00");
            }
        }

        for (JsonObject notice : store.table("notices")) {
            notice.addProperty("title", "订单提醒");
            notice.addProperty("createtime", "2026-11-03 09:00:00");
        }
        String[][] notices = {{"新晋大师入驻", "多位大师新入驻，快来看看", "看看大师", "MASTER_LIST", "2026-11-05 09:00:00"},
                {"周公解梦上线", "梦见了什么？来解一解", "去解梦", "ZGJM", "2026-11-04 09:00:00"}};
        for (String[] n : notices) {
            JsonObject notice = new JsonObject();
            notice.addProperty("id", store.newId());
            notice.addProperty("userId", "10001");
            notice.addProperty("title", n[0]);
            notice.addProperty("content", n[1]);
            notice.addProperty("jumpcopywriter", n[2]);
            notice.addProperty("target", n[3]);
            notice.addProperty("createtime", n[4]);
            notice.addProperty("unread", true);
            store.table("notices").add(notice);
        }
        String[][] messages = {{"您有优惠券即将过期", "去使用", "COUPON_NOT_USE_LIST", "2026-11-06 09:00:00"},
                {"欢迎来到命理咨询平台", null, null, "2026-11-01 08:00:00"}};
        for (String[] m : messages) {
            JsonObject message = new JsonObject();
            message.addProperty("id", store.newId());
            message.addProperty("userId", "10001");
            message.addProperty("msg", m[0]);
            message.addProperty("jumpCopyWrite", m[1]);
            message.addProperty("target", m[2]);
            message.addProperty("createtime", m[3]);
            message.addProperty("unread", true);
            store.table("sysMsgs").add(message);
        }

        String[][] dreams = {{"人物", "梦见老师"}, {"人物", "梦见朋友"}, {"动物", "梦见蛇"}, {"动物", "梦见大蛇缠身"},
                {"动物", "梦见鱼"}, {"自然", "梦见下雨"}, {"自然", "梦见大海"}, {"物品", "梦见钱"}};
        for (String[] d : dreams) {
            JsonObject dream = new JsonObject();
            dream.addProperty("type", d[0]);
            dream.addProperty("title", d[1]);
            store.table("dreams").add(dream);
        }
    }
}
