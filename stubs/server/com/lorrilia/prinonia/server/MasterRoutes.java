/*
 * Answers the master routes from in-memory Store tables that seed fills once when add runs. Each
 * handler reads or edits those rows directly. createOrder stores an unpaid order and builds the
 * WeChat pay data itself instead of getting it from WeChat Pay.
 */
package com.lorrilia.prinonia.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The fortune tellers ("masters"): the list (sorted, paged, by service type), hot search, search, a master's
 * details, pictures, info, services and evaluations, following, and creating a service order. Tables:
 * masters{fields of ServiceListBean.DataBean and MasterDetailsBean_v_1_4.DataBean},
 * masterImages{masterId,image,title,sort}, masterInfos{masterId,title,content,sort},
 * masterServices{masterId,ID (the service type id),NAME,PRICE,SERVICETIME},
 * evaluations{masterId,content,createTime,typeName,masterReply, and nickName,avatar or the userId of OrderRoutes' rows},
 * follows{userId,masterId}, orders (as HomeTabRoutes describes them, plus prepayId).
 */
final class MasterRoutes {

    private MasterRoutes() {
    }

    static void add(BackendServer server) {
        seed(server.store());
        server.route("/finaMaster/findMasterList", req -> sorted(req, req.store.table("masters")));
        server.route("/service/list", MasterRoutes::mastersOfType);
        server.route("/hotSearch/list", MasterRoutes::hotSearch);
        server.route("/master/searchMaster", MasterRoutes::search);
        server.route("/master/masterBaseInfo", MasterRoutes::baseInfo);
        server.route("/master/masterDetailImageList", req -> req.store.findAll("masterImages", "masterId", req.param("masterId")));
        server.route("/master/masterDetailInfo", req -> req.store.findAll("masterInfos", "masterId", req.param("masterId")));
        server.route("/service/master", req -> req.store.findAll("masterServices", "masterId", req.param("masterId")));
        server.route("/evaluate/masterEvaluationList", req -> page(req, evaluations(req)));
        server.route("/evaluate/evaluationListByFilter", req -> {
            List<JsonObject> evaluations = evaluations(req);
            return new ArrayList<>(evaluations.subList(0, Math.min(evaluations.size(), Integer.parseInt(req.param("size")))));
        });
        server.route("/follow/isFollow", req -> follow(req) != null);
        server.route("/follow/follow", MasterRoutes::followMaster);
        server.route("/follow/cancelFollow", MasterRoutes::cancelFollow);
        server.route("/master/checkMasterServiceStatus", MasterRoutes::takesOrders);
        server.route("/order/createOrder", MasterRoutes::createOrder);
    }

    /** The rows sorted by sort "focusnum" or "price" in order "asc"/"desc" ("default": as stored), then page current of size. */
    private static List<JsonObject> sorted(Req req, List<JsonObject> masters) {
        List<JsonObject> rows = new ArrayList<>(masters);
        String sort = req.param("sort");
        if ("focusnum".equals(sort) || "price".equals(sort)) {
            String field = "price".equals(sort) ? "price" : "focusNum";
            Comparator<JsonObject> comparator = Comparator.comparing(row -> new BigDecimal(Store.str(row, field)));
            rows.sort("desc".equals(req.param("order")) ? comparator.reversed() : comparator);
        }
        return page(req, rows);
    }

    private static List<JsonObject> page(Req req, List<JsonObject> rows) {
        int size = Integer.parseInt(req.param("size"));
        int from = Math.min(rows.size(), (Integer.parseInt(req.param("current")) - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** The masters offering the service type typeId, each with that service's price. */
    private static List<JsonObject> mastersOfType(Req req) {
        List<JsonObject> masters = new ArrayList<>();
        for (JsonObject service : req.store.findAll("masterServices", "ID", req.param("typeId"))) {
            JsonObject master = req.store.find("masters", "masterId", Store.str(service, "masterId")).deepCopy();
            master.addProperty("typeId", Integer.parseInt(req.param("typeId")));
            master.addProperty("price", Store.str(service, "PRICE"));
            masters.add(master);
        }
        return sorted(req, masters);
    }

    /** The six most followed masters. */
    private static List<JsonObject> hotSearch(Req req) {
        List<JsonObject> masters = new ArrayList<>(req.store.table("masters"));
        masters.sort(Comparator.comparing((JsonObject row) -> Integer.parseInt(Store.str(row, "focusNum"))).reversed());
        return new ArrayList<>(masters.subList(0, Math.min(6, masters.size())));
    }

    /** Masters whose name contains masterName, as SearchResultBean.DataBean. */
    private static List<JsonObject> search(Req req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject master : req.store.table("masters")) {
            if (Store.str(master, "masterName").contains(req.param("masterName"))) {
                JsonObject row = new JsonObject();
                row.addProperty("userId", Store.str(master, "masterId"));
                row.addProperty("nickName", Store.str(master, "masterName"));
                row.addProperty("headImage", Store.str(master, "headImage"));
                row.addProperty("intro", Store.str(master, "intro"));
                row.addProperty("tag", Store.str(master, "tag"));
                found.add(row);
            }
        }
        return found;
    }

    /** The master's row and, for a signed-in caller, follow "1" when followed ("0" otherwise). */
    private static JsonObject baseInfo(Req req) {
        JsonObject master = master(req).deepCopy();
        master.addProperty("follow", req.store.userOfToken(req.token()) != null && follow(req) != null ? "1" : "0");
        return master;
    }

    private static JsonObject master(Req req) {
        JsonObject master = req.store.find("masters", "masterId", req.param("masterId"));
        if (master == null) {
            throw new Failure("大师不存在");
        }
        return master;
    }

    /** The master's evaluations, newest first, with the evaluating user's name and picture and the master's name. */
    private static List<JsonObject> evaluations(Req req) {
        List<JsonObject> evaluations = new ArrayList<>();
        for (JsonObject row : req.store.findAll("evaluations", "masterId", req.param("masterId"))) {
            JsonObject evaluation = row.deepCopy();
            JsonObject user = req.store.find("users", "userId", Store.str(row, "userId"));
            if (user != null) {
                evaluation.addProperty("nickName", Store.str(user, "nickName"));
                evaluation.addProperty("avatar", Store.str(user, "headImage"));
            }
            evaluation.addProperty("masterName", Store.str(master(req), "masterName"));
            evaluations.add(evaluation);
        }
        evaluations.sort(Comparator.comparing((JsonObject row) -> Store.str(row, "createTime")).reversed());
        return evaluations;
    }

    /** The caller's follows row of masterId, or null. */
    private static JsonObject follow(Req req) {
        String userId = Store.str(req.user(), "userId");
        for (JsonObject row : req.store.findAll("follows", "userId", userId)) {
            if (req.param("masterId").equals(Store.str(row, "masterId"))) {
                return row;
            }
        }
        return null;
    }

    /** Following twice answers code 400. */
    private static Object followMaster(Req req) {
        JsonObject master = master(req);
        if (follow(req) != null) {
            throw new Failure(400, "已关注该大师");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", Store.str(req.user(), "userId"));
        row.addProperty("masterId", req.param("masterId"));
        req.store.table("follows").add(row);
        master.addProperty("focusNum", String.valueOf(Integer.parseInt(Store.str(master, "focusNum")) + 1));
        return null;
    }

    private static Object cancelFollow(Req req) {
        JsonObject master = master(req);
        JsonObject row = follow(req);
        if (row == null) {
            throw new Failure("未关注该大师");
        }
        req.store.table("follows").remove(row);
        master.addProperty("focusNum", String.valueOf(Integer.parseInt(Store.str(master, "focusNum")) - 1));
        return null;
    }

    /** A master takes orders unless his user row's reciveOrder is 1. */
    private static boolean takesOrders(Req req) {
        master(req);
        JsonObject user = req.store.find("users", "userId", req.param("masterId"));
        return user == null || user.get("reciveOrder").getAsInt() == 0;
    }

    /** An unpaid order of the caller; data = what WeChat pay needs (PayBean.DataBean). */
    private static JsonObject createOrder(Req req) {
        JsonObject user = req.user();
        JsonObject master = master(req);
        String orderId = req.store.newId();
        JsonObject order = new JsonObject();
        order.addProperty("orderid", orderId);
        order.addProperty("userid", Store.str(user, "userId"));
        order.addProperty("usernick", Store.str(user, "nickName"));
        order.addProperty("headimage", Store.str(user, "headImage"));
        order.addProperty("masterid", req.param("masterId"));
        order.addProperty("mastername", req.param("masterName"));
        order.addProperty("masteravatar", Store.str(master, "headImage"));
        order.addProperty("typeid", req.param("typeId"));
        order.addProperty("typename", req.param("typeName"));
        order.addProperty("paymoney", req.param("payMoney"));
        order.addProperty("actualmoney", req.param("payMoney"));
        order.addProperty("servicetime", req.param("serviceTime"));
        order.addProperty("paystatus", "0");
        order.addProperty("isreceive", "0");
        order.addProperty("isureorder", "0");
        order.addProperty("evaluation", "0");
        order.addProperty("notified", false);
        order.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        order.addProperty("prepayId", "wx" + orderId);
        req.store.table("orders").add(order);
        // Real WeChat Pay issues the prepay id from its unified order call and needs a sign
        // computed over the pay fields with the merchant key. Here appId and partnerId are fixed
        // strings, prepayId is "wx" plus the order id, and sign is "sign" plus the id. A client
        // handing these to the WeChat SDK would be refused, and no payment can ever mark the order
        // paid.
        JsonObject pay = new JsonObject();
        pay.addProperty("appId", "wx-app");
        pay.addProperty("partnerId", "wx-partner");
        pay.addProperty("prepayId", "wx" + orderId);
        pay.addProperty("nonceStr", orderId);
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("sign", "sign" + orderId);
        return pay;
    }

    // ---------------------------------------------------------------- seed

    private static void seed(Store store) {
        String[][] details = {
                {"10002", "20", "国学大师,易经协会会员,十佳命理师", "八字,六爻,起名", "德高望重,解答细致,回复及时"},
                {"10004", "8", "塔罗协会会员", "塔罗,星盘", "温柔耐心"},
                {"10005", "15", "", "风水,择日", ""}};
        for (String[] d : details) {
            JsonObject master = store.find("masters", "masterId", d[0]);
            master.addProperty("workAge", d[1] + "年");
            master.addProperty("authentications", d[2]);
            master.addProperty("goodsKills", d[3]);
            master.addProperty("detailsTag", d[4]);
        }
        String[][] more = {{"20001", "云鹤道长", "39", "320"}, {"20002", "紫微居士", "129", "150"}, {"20003", "问心先生", "69", "45"},
                {"20004", "静安师父", "299", "410"}, {"20005", "星语老师", "29", "88"}, {"20006", "观澜先生", "159", "260"},
                {"20007", "若水居士", "89", "12"}, {"20008", "青松道人", "249", "175"}, {"20009", "知命先生", "119", "66"}};
        for (String[] m : more) {
            JsonObject master = new JsonObject();
            for (String[] field : new String[][]{{"masterId", m[0]}, {"masterName", m[1]}, {"sketch", "命理咨询"},
                    {"intro", m[1] + "，专注命理咨询。"}, {"tag", "八字"}, {"answersNum", "10"}, {"focusNum", m[3]},
                    {"evaluationNum", "5"}, {"price", m[2]}, {"discountPrice", m[2]}, {"headImage", "img/master" + m[0] + ".png"},
                    {"workAge", "5年"}, {"authentications", ""}, {"goodsKills", "八字"}, {"detailsTag", ""}}) {
                master.addProperty(field[0], field[1]);
            }
            store.table("masters").add(master);
        }

        String[][] services = {{"10002", "1", "八字详批", "79", "24"}, {"10002", "2", "情感合婚", "99", "24"},
                {"10004", "4", "塔罗占卜", "49", "12"}, {"10004", "2", "情感合婚", "59", "12"}, {"10005", "3", "风水堪舆", "169", "48"},
                {"20001", "1", "八字详批", "39", "24"}, {"20002", "1", "八字详批", "129", "24"}};
        for (String[] s : services) {
            JsonObject service = new JsonObject();
            service.addProperty("masterId", s[0]);
            service.addProperty("ID", s[1]);
            service.addProperty("NAME", s[2]);
            service.addProperty("PRICE", s[3]);
            service.addProperty("SERVICETIME", s[4]);
            store.table("masterServices").add(service);
        }

        String[] sorts = {"3", "1", "2", "5", "4"};
        for (String sort : sorts) {
            JsonObject image = new JsonObject();
            image.addProperty("masterId", "10002");
            image.addProperty("image", "img/case10002_" + sort + ".png");
            image.addProperty("title", "案例" + sort);
            image.addProperty("sort", sort);
            store.table("masterImages").add(image);
        }
        String[][] infos = {{"2", "擅长领域", "事业、婚姻、起名"}, {"1", "个人简介", "研习易学二十年，擅长八字、六爻。"}};
        for (String[] i : infos) {
            JsonObject info = new JsonObject();
            info.addProperty("masterId", "10002");
            info.addProperty("title", i[1]);
            info.addProperty("content", i[2]);
            info.addProperty("sort", i[0]);
            store.table("masterInfos").add(info);
        }

        for (int i = 12; i >= 1; i--) {
            store.table("evaluations").add(evaluation("10002", "用户" + i, "第" + i + "条评价：分析很准",
                    String.format(Locale.ROOT, "2026-11-%02d 10:00:00", i), i == 12 ? "感谢支持" : null));
        }
        store.table("evaluations").add(evaluation("10004", "小红", "很温柔，很有帮助", "2026-10-02 09:00:00", null));
        store.table("evaluations").add(evaluation("10004", "小明", "说得挺准", "2026-10-01 09:00:00", null));
    }

    private static JsonObject evaluation(String masterId, String nickName, String content, String time, String reply) {
        JsonObject row = new JsonObject();
        row.addProperty("masterId", masterId);
        row.addProperty("nickName", nickName);
        row.addProperty("avatar", "img/user10001.png");
        row.addProperty("content", content);
        row.addProperty("createTime", time);
        row.addProperty("typeName", "八字详批");
        row.addProperty("masterReply", reply);
        return row;
    }
}
