package com.lorrilia.prinonia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The home tabs: the user's 专家 / 运势 / 快测 / 我的 and the master's 广场 / 咨询 / 我的. Adds its content
 * tables to the store (banners, articles, Q&A, quick tests, orders, chats, incomes ...) and answers
 * from them. Tables:
 * banners{id,position,image,title,url,target,param,flag}, articles{id,title,image,content},
 * questionAnswers{fields of QuestionAnswerBean.DataBean}, quickCalculates{fields of QuickCalculateBean.DataBean},
 * quickQuestions{fields of QTQuestionListBean.DataBean}, quickTypes{id,title,scope,type},
 * classroomTypes{id,title}, classrooms{id,typeId,title},
 * follows{userId,masterId}, notices{id,userId,content,unread},
 * orders{orderid,userid,masterid,mastername,usernick,typeid,type,paymoney,paystatus "0"/"1",isreceive,isureorder,evaluation,notified,createtime},
 * quickOrders{orderId,userId,status: 0 待支付, 2 匹配中, 3 待回复, 4 已回复},
 * quickMasterOrders{orderId,masterId (none: in the square),status: 1 待接单, 2 待回复, 3 已回复,question,price,time,avatar},
 * chatMessages{id,orderid,senderid,receiverid,content,read}, incomes{masterId,money,createtime,synced}, withdrawals{masterId,money}.
 */
final class HomeTabRoutes {

    private static final String HOURS = "子丑寅卯辰巳午未申酉戌亥";

    private HomeTabRoutes() {
    }

    static void add(BackendServer server) {
        seed(server.store());
        // user home
        server.route("/ad/adListByPostion", req -> banners(req.store, req.param("postion")));
        server.route("/ad/calculateAdList", req -> banners(req.store, "calculate"));
        server.route("/finaMaster/indexFindMaster", HomeTabRoutes::recommendedMasters);
        server.route("/questionAnswer/list", req -> page(req, req.store.table("questionAnswers")));
        server.route("/actciles/list", req -> page(req, req.store.table("articles")));
        server.route("/instationMsg/unreadMsg", HomeTabRoutes::hasUnreadNotice);
        server.route("/fortune/getAppFortune", HomeTabRoutes::appFortune);
        server.route("/fortune/appFortuneDetail", HomeTabRoutes::fortuneDetail);
        server.route("/calculateQuickly/list", req -> req.store.table("quickCalculates"));
        server.route("/calculateQuickly/addClickNum", HomeTabRoutes::addQuickCalculateClick);
        server.route("/quickly/sysQuicklyQuestionList", req -> page(req, req.store.table("quickQuestions")));
        server.route("/quickly/quicklyTypeList", req -> req.store.table("quickTypes"));
        server.route("/classroom/typeList", req -> records(page(req, req.store.table("classroomTypes"))));
        server.route("/classroom/list", req -> records(page(req, req.store.findAll("classrooms", "typeId", req.param("typeId")))));
        server.route("/follow/followCount", req -> req.store.findAll("follows", "userId", userId(req)).size());
        server.route("/quicklyOrder/getOrderCountByType", HomeTabRoutes::quickOrderCount);
        server.route("/order/getOrderCountByType", req -> orderCount(req, "userid"));
        server.route("/chat/getChatList", HomeTabRoutes::consultingOrders);
        server.route("/privateChat/PrivateChatCounts", HomeTabRoutes::unreadChatCount);
        server.route("/master/getNotReadCounts", HomeTabRoutes::unreadChatCount);
        // master home
        server.route("/order/getMasterOrderCountByType", req -> orderCount(req, "masterid"));
        server.route("/quicklyOrder/getMasterOrderCountByType", HomeTabRoutes::quickMasterOrderCount);
        server.route("/quicklyOrder/masterOrderList", HomeTabRoutes::assignedQuickOrders);
        server.route("/quicklyOrder/orderSquareList", req -> squareOrders(req.store, null));
        server.route("/quicklyMaster/masterReceipt", HomeTabRoutes::acceptQuickOrder);
        server.route("/quicklyMaster/reaveOrder", HomeTabRoutes::grabQuickOrder);
        server.route("/master/getMasterIncome", HomeTabRoutes::income);
        server.route("/master/syncMoney", HomeTabRoutes::syncIncome);
        server.route("/master/getMasterNewOrder", HomeTabRoutes::newOrder);
        server.route("/chat/getOrderChatList", HomeTabRoutes::orderChats);
        server.route("/chat/updateChatReadStatus", HomeTabRoutes::markChatRead);
    }

    // ---------------------------------------------------------------- user home

    private static List<JsonObject> banners(Store store, String position) {
        return store.findAll("banners", "position", position);
    }

    private static List<JsonObject> recommendedMasters(Req req) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject master : req.store.table("masters")) {
            result.add(row("userId", Store.str(master, "masterId"), "nickName", Store.str(master, "masterName"),
                    "headImage", Store.str(master, "headImage"), "sketch", Store.str(master, "sketch"),
                    "intro", Store.str(master, "intro")));
        }
        return result;
    }

    /** The rows of page `current` (from 1) of `size` rows. */
    private static List<JsonObject> page(Req req, List<JsonObject> rows) {
        int size = Integer.parseInt(req.param("size"));
        int from = Math.min(rows.size(), (Integer.parseInt(req.param("current")) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** A page as {records: rows}. */
    private static JsonObject records(List<JsonObject> rows) {
        JsonObject data = new JsonObject();
        data.add("records", BackendServer.GSON.toJsonTree(rows));
        return data;
    }

    /** Logged out there is nothing unread. */
    private static boolean hasUnreadNotice(Req req) {
        JsonObject user = req.store.userOfToken(req.token());
        if (user != null) {
            for (JsonObject notice : req.store.findAll("notices", "userId", Store.str(user, "userId"))) {
                if (notice.get("unread").getAsBoolean()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Today's score (60..100) of a birthday. */
    private static int score(String birthday, String salt) {
        return 60 + Math.floorMod((birthday + today("yyyyMMdd") + salt).hashCode(), 41);
    }

    private static String today(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(Calendar.getInstance().getTime());
    }

    /** birthdayInfo "0": the birthday is known and the fortune is the user's own. */
    private static JsonObject appFortune(Req req) {
        String birthday = Store.str(req.user(), "birthday");
        return row("todayFortune", birthday == null ? null : score(birthday, "") + "%",
                "yi", "求嗣 出行 纳畜 安床", "ji", "动土 破土", "nongli", "农历" + today("M月d日"),
                "gongli", today("yyyy年M月d日 EEEE"), "birthdayInfo", birthday == null ? "1" : "0");
    }

    /** The fortune of the caller's birthday; logged out or without a birthday a sample one (birthdayInfo "1"). */
    private static JsonObject fortuneDetail(Req req) {
        JsonObject user = req.store.userOfToken(req.token());
        String birthday = user == null ? null : Store.str(user, "birthday");
        String seed = birthday == null ? "sample" : birthday;
        JsonObject data = row("name", user == null ? null : Store.str(user, "nickName"), "birthday", birthday,
                "zodiac", user == null ? null : Store.str(user, "zodiac"), "headImage", user == null ? null : Store.str(user, "headImage"),
                "todayFortune", score(seed, "") + "%", "compare", score(seed, "compare") + "%", "content", "诸事顺遂，宜主动出击",
                "luckyColor", "红色", "luckyNum", String.valueOf(score(seed, "num") % 10), "good", "玉石", "position", "东南（财神位）",
                "bmys", "木", "xz", "金牛座", "mg", "甲子", "birthdayInfo", birthday == null ? "1" : "0");
        data.add("zj", row("type", "财运", "score", String.valueOf(score(seed, "zj")), "content", "偏财运佳"));
        data.add("zc", row("type", "健康", "score", String.valueOf(score(seed, "zc") - 30), "content", "注意休息"));
        JsonArray common = new JsonArray();
        for (String type : new String[]{"爱情", "事业", "学业"}) {
            common.add(row("type", type, "score", String.valueOf(score(seed, type)), "content", type + "平稳"));
        }
        data.add("common", common);
        JsonArray jrss = new JsonArray();
        jrss.add(row("id", "1", "title", "出行", "content", "宜向东南出行"));
        jrss.add(row("id", "2", "title", "会友", "content", "宜与老友相聚"));
        data.add("jrss", jrss);
        JsonArray qtsw = new JsonArray();
        for (int i = 0; i < HOURS.length(); i++) {
            JsonObject hour = row("dz", HOURS.charAt(i) + "时", "hour", ((i * 2 + 23) % 24) + "-" + ((i * 2 + 1) % 24),
                    "score", String.valueOf(score(seed, "h" + i)), "sw", "旺");
            hour.addProperty("sort", i);
            qtsw.add(hour);
        }
        data.add("qtsw", qtsw);
        data.add("huangli", row("gongli", today("yyyy年M月d日 EEEE"), "nongli", "农历" + today("M月d日"),
                "yi", "求嗣 出行", "ji", "动土", "ganzhi", "甲子日"));
        return data;
    }

    private static Object addQuickCalculateClick(Req req) {
        JsonObject test = req.store.find("quickCalculates", "id", req.param("id"));
        if (test == null) {
            throw new Failure("没有这个测算");
        }
        test.addProperty("clicknum", test.get("clicknum").getAsInt() + 1);
        return null;
    }

    private static String userId(Req req) {
        return Store.str(req.user(), "userId");
    }

    /** type "0": waiting for payment; "1": paid and not yet answered. */
    private static int quickOrderCount(Req req) {
        int count = 0;
        for (JsonObject order : req.store.findAll("quickOrders", "userId", userId(req))) {
            int status = order.get("status").getAsInt();
            if ("0".equals(req.param("type")) ? status == 0 : status == 2 || status == 3) {
                count++;
            }
        }
        return count;
    }

    /** The caller's service orders (as user or master, by `field`) of a list type of OrderRoutes. */
    private static int orderCount(Req req, String field) {
        int count = 0;
        for (JsonObject order : req.store.findAll("orders", field, userId(req))) {
            String type = "masterid".equals(field) ? OrderRoutes.masterType(order) : OrderRoutes.userType(order);
            if (req.param("type").equals(type)) {
                count++;
            }
        }
        return count;
    }

    /** The user's paid service orders still in consultation, newest first: {orderId, nickName (the master), typeName}. */
    private static List<JsonObject> consultingOrders(Req req) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject order : req.store.findAll("orders", "userid", userId(req))) {
            if ("1".equals(OrderRoutes.userType(order))) {
                result.add(0, row("orderId", Store.str(order, "orderid"), "nickName", Store.str(order, "mastername"),
                        "typeName", Store.str(order, "typename")));
            }
        }
        int size = Integer.parseInt(req.param("size"));
        return result.subList(0, Math.min(size, result.size()));
    }

    /** The chat messages sent to the caller and not read yet. */
    private static int unreadChatCount(Req req) {
        int count = 0;
        for (JsonObject message : req.store.findAll("chatMessages", "receiverid", userId(req))) {
            if (!message.get("read").getAsBoolean()) {
                count++;
            }
        }
        return count;
    }

    // ---------------------------------------------------------------- master home

    /** type "1": quick tests the master accepted and has not answered yet. */
    private static int quickMasterOrderCount(Req req) {
        int count = 0;
        for (JsonObject order : req.store.findAll("quickMasterOrders", "masterId", userId(req))) {
            if (order.get("status").getAsInt() == 2 && "1".equals(req.param("type"))) {
                count++;
            }
        }
        return count;
    }

    private static JsonObject squareRow(JsonObject order) {
        return row("orderId", Store.str(order, "orderId"), "avatar", Store.str(order, "avatar"), "price", Store.str(order, "price"),
                "question", Store.str(order, "question"), "time", Store.str(order, "time"));
    }

    /** Quick tests assigned to the master and not accepted yet. */
    private static List<JsonObject> assignedQuickOrders(Req req) {
        return squareOrders(req.store, userId(req));
    }

    /** Waiting quick tests of a master (masterId null: those in the square, assigned to nobody). */
    private static List<JsonObject> squareOrders(Store store, String masterId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject order : store.table("quickMasterOrders")) {
            boolean sameMaster = masterId == null ? !order.has("masterId") : masterId.equals(Store.str(order, "masterId"));
            if (sameMaster && order.get("status").getAsInt() == 1) {
                result.add(squareRow(order));
            }
        }
        return result;
    }

    private static JsonObject waitingQuickOrder(Req req) {
        JsonObject order = req.store.find("quickMasterOrders", "orderId", req.param("orderId"));
        if (order == null || order.get("status").getAsInt() != 1) {
            throw new Failure("订单已被处理");
        }
        return order;
    }

    /** 接单: a quick test assigned to this master is now his to answer. */
    private static Object acceptQuickOrder(Req req) {
        JsonObject order = waitingQuickOrder(req);
        if (!userId(req).equals(Store.str(order, "masterId"))) {
            throw new Failure("该订单未指派给您");
        }
        order.addProperty("status", 2);
        return null;
    }

    /** 抢单: the first master to grab a quick test of the square gets it. */
    private static Object grabQuickOrder(Req req) {
        JsonObject order = waitingQuickOrder(req);
        if (order.has("masterId")) {
            throw new Failure("手慢了，订单已被抢走");
        }
        order.addProperty("masterId", userId(req));
        order.addProperty("status", 2);
        return null;
    }

    /** monthIncom: synced income of this month; totalMoney: all synced income; cancashMoney: that less the withdrawals. */
    private static JsonObject income(Req req) {
        String masterId = userId(req);
        String month = today("yyyy-MM");
        BigDecimal monthly = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject income : req.store.findAll("incomes", "masterId", masterId)) {
            if (income.get("synced").getAsBoolean()) {
                BigDecimal money = new BigDecimal(Store.str(income, "money"));
                total = total.add(money);
                if (Store.str(income, "createtime").startsWith(month)) {
                    monthly = monthly.add(money);
                }
            }
        }
        BigDecimal cash = total;
        for (JsonObject withdrawal : req.store.findAll("withdrawals", "masterId", masterId)) {
            cash = cash.subtract(new BigDecimal(Store.str(withdrawal, "money")));
        }
        return row("monthIncom", monthly.toPlainString(), "totalMoney", total.toPlainString(), "cancashMoney", cash.toPlainString());
    }

    /** Counts the master's new earnings into his income. */
    private static Object syncIncome(Req req) {
        for (JsonObject income : req.store.findAll("incomes", "masterId", userId(req))) {
            income.addProperty("synced", true);
        }
        return null;
    }

    /** The newest paid service order the master has not been told of (once), or null. */
    private static JsonObject newOrder(Req req) {
        List<JsonObject> orders = req.store.findAll("orders", "masterid", userId(req));
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i);
            if ("1".equals(Store.str(order, "paystatus")) && !order.get("notified").getAsBoolean()) {
                order.addProperty("notified", true);
                return Store.without(order, "notified");
            }
        }
        return null;
    }

    /** The master's chats of received service orders: type "0" in service, "1" ended; with the unread count. */
    private static List<JsonObject> orderChats(Req req) {
        String masterId = userId(req);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject order : req.store.findAll("orders", "masterid", masterId)) {
            String state = OrderRoutes.masterType(order);
            boolean ended = "2".equals(state) || "3".equals(state);
            if (("1".equals(state) || ended && "1".equals(Store.str(order, "isreceive"))) && ended == "1".equals(req.param("type"))) {
                int unread = 0;
                for (JsonObject message : req.store.findAll("chatMessages", "orderid", Store.str(order, "orderid"))) {
                    if (masterId.equals(Store.str(message, "receiverid")) && !message.get("read").getAsBoolean()) {
                        unread++;
                    }
                }
                JsonObject chat = row("orderId", Store.str(order, "orderid"), "masterId", masterId, "userId", Store.str(order, "userid"));
                chat.addProperty("unreadNum", unread);
                result.add(chat);
            }
        }
        return page(req, result);
    }

    private static Object markChatRead(Req req) {
        String userId = userId(req);
        for (JsonObject message : req.store.findAll("chatMessages", "orderid", req.param("orderId"))) {
            if (userId.equals(Store.str(message, "receiverid"))) {
                message.addProperty("read", true);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- content

    /** A row of string fields from name, value pairs (null values left out). */
    static JsonObject row(String... pairs) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                row.addProperty(pairs[i], pairs[i + 1]);
            }
        }
        return row;
    }

    private static JsonObject with(JsonObject row, String field, Object value) {
        if (value instanceof Number) {
            row.addProperty(field, (Number) value);
        } else if (value instanceof Boolean) {
            row.addProperty(field, (Boolean) value);
        } else if (value instanceof JsonElement) {
            row.add(field, (JsonElement) value);
        }
        return row;
    }

    private static void seed(Store store) {
        String[][] banners = {
                {"0", "八字精批", "https://h5.example/bazi"}, {"0", "姻缘测算", "https://h5.example/yinyuan"},
                {"0", "流年运势", "https://h5.example/liunian"}, {"0", "更多", "https://h5.example/tools"},
                {"1", "大师在线解惑", "https://h5.example/banner1"}, {"1", "新人专享", "https://h5.example/banner2"},
                {"2", "周公解梦", "https://h5.example/dream"}, {"2", "星座配对", "https://h5.example/pair"}, {"2", "塔罗占卜", "https://h5.example/tarot"},
                {"3", "邀请好友得好礼", "https://h5.example/invite"},
                {"calculate", "今日开运指南", "https://h5.example/lucky"}, {"calculate", "本周星座运势", "https://h5.example/week"}};
        for (String[] banner : banners) {
            String id = store.newId();
            store.table("banners").add(row("id", id, "position", banner[0], "title", banner[1], "url", banner[2],
                    "image", "img/banner" + id + ".png", "flag", "0"));
        }
        store.table("banners").add(row("id", store.newId(), "position", "1", "title", "与玄真大师私聊", "flag", "1",
                "target", "10001", "param", "10002", "image", "img/banner_chat.png"));

        String[][] articles = {{"春节前后如何改善家居风水", "年前大扫除也有讲究"}, {"八字中的五行平衡", "五行缺什么就补什么？"},
                {"塔罗牌新手入门", "大阿卡纳的22张牌"}};
        for (String[] article : articles) {
            String id = store.newId();
            store.table("articles").add(row("id", id, "title", article[0], "content", article[1], "image", "img/article" + id + ".png"));
        }

        store.table("questionAnswers").add(row("id", store.newId(), "masterOrderId", "q-900", "typeId", "1", "questionSysId", "201",
                "typeName", "事业", "userName", "小明", "userHeadImage", "img/user10001.png", "masterName", "玄真大师",
                "masterHeaderImage", "img/master10002.png", "masterId", "10002", "userQuestion", "明年适合换工作吗？",
                "masterApply", "下半年机会更好，宜稳中求进。"));
        store.table("questionAnswers").add(row("id", store.newId(), "masterOrderId", "q-901", "typeId", "2", "questionSysId", "202",
                "typeName", "感情", "userName", "小红", "userHeadImage", "img/user10003.png", "masterName", "清风居士",
                "masterHeaderImage", "img/master10004.png", "masterId", "10004", "userQuestion", "他还会回来吗？",
                "masterApply", "缘分未尽，三月之后见分晓。"));

        String[][] calculates = {{"1", "八字精批", "1200"}, {"2", "姻缘合婚", "860"}, {"3", "紫微斗数", "450"}};
        for (String[] calc : calculates) {
            String id = store.newId();
            JsonObject test = row("id", id, "title", calc[1], "image", "img/calc" + id + ".png", "avatar", "img/calc" + id + ".png",
                    "url", "https://h5.example/calc/" + calc[0], "typeid", calc[0], "sort", calc[0]);
            store.table("quickCalculates").add(with(with(test, "clicknum", 0), "customnum", Integer.parseInt(calc[2])));
        }

        String[][] questions = {{"1", "今年能升职加薪吗？", "0.98"}, {"2", "我和他能走到最后吗？", "0.95"}, {"1", "适合自己创业吗？", "0.97"},
                {"3", "今年适合买房吗？", "0.96"}};
        for (String[] question : questions) {
            String id = store.newId();
            store.table("quickQuestions").add(row("id", id, "typeid", question[0], "title", question[1], "content", "大师一对一解答",
                    "coverurl", "img/question" + id + ".png", "customnum", "1000", "realnum", "234", "percent", question[2], "sort", id));
        }
        String[][] types = {{"1", "事业", "0"}, {"2", "感情", "0"}, {"3", "财运", "0"}, {"4", "我要提问", "1"}};
        for (String[] type : types) {
            store.table("quickTypes").add(row("id", type[0], "title", type[1], "scope", "10", "type", type[2]));
        }

        String[][] classes = {{"1", "八字入门", "天干地支", "五行生克"}, {"2", "风水基础", "入户玄关"}};
        for (String[] type : classes) {
            store.table("classroomTypes").add(row("id", type[0], "title", type[1]));
            for (int i = 2; i < type.length; i++) {
                store.table("classrooms").add(row("id", store.newId(), "typeId", type[0], "title", type[i]));
            }
        }

        store.table("follows").add(row("userId", "10001", "masterId", "10002"));
        store.table("follows").add(row("userId", "10001", "masterId", "10004"));
        store.table("notices").add(with(row("id", store.newId(), "userId", "10001", "content", "您的订单已被大师接单"), "unread", true));

        // service orders of user 10001: one unpaid, one in service with master 10002, one ended and not evaluated
        String today = today("yyyy-MM-dd HH:mm:ss");
        String[][] orders = {{"0", "0", "0", "0"}, {"1", "1", "0", "0"}, {"1", "1", "2", "0"}};
        for (String[] state : orders) {
            store.table("orders").add(with(row("orderid", store.newId(), "userid", "10001", "usernick", "小明", "masterid", "10002",
                    "mastername", "玄真大师", "masteravatar", "img/master10002.png", "typeid", "1", "typename", "八字详批",
                    "paymoney", "79", "actualmoney", "79", "paystatus", state[0],
                    "isreceive", state[1], "isureorder", state[2], "evaluation", state[3], "createtime", today,
                    "headimage", "img/user10001.png"), "notified", true));
        }
        String serving = Store.str(store.table("orders").get(store.table("orders").size() - 2), "orderid");
        store.table("chatMessages").add(with(row("id", store.newId(), "orderid", serving, "senderid", "10001", "receiverid", "10002",
                "content", "大师您好"), "read", false));
        store.table("chatMessages").add(with(row("id", store.newId(), "orderid", serving, "senderid", "10002", "receiverid", "10001",
                "content", "您好，请讲"), "read", false));

        store.table("quickOrders").add(with(row("orderId", store.newId(), "userId", "10001"), "status", 0));
        store.table("quickOrders").add(with(row("orderId", store.newId(), "userId", "10001"), "status", 2));
        String[][] quick = {{"10002", "事业：明年适合跳槽吗？", "30"}, {null, "感情：我们还能复合吗？", "25"}, {null, "财运：今年投资顺利吗？", "20"}};
        for (String[] order : quick) {
            store.table("quickMasterOrders").add(with(row("orderId", store.newId(), "masterId", order[0], "question", order[1],
                    "price", order[2], "time", today, "avatar", "img/user10003.png"), "status", 1));
        }
        store.table("quickMasterOrders").add(with(row("orderId", store.newId(), "masterId", "10002", "question", "学业：考研能上岸吗？",
                "price", "30", "time", today, "avatar", "img/user10001.png"), "status", 2));

        store.table("incomes").add(with(row("masterId", "10002", "money", "63.20", "createtime", today), "synced", true));
        store.table("incomes").add(with(row("masterId", "10002", "money", "120.00", "createtime", "2020-01-05 10:00:00"), "synced", true));
        store.table("incomes").add(with(row("masterId", "10002", "money", "24.00", "createtime", today), "synced", false));
        store.table("withdrawals").add(row("masterId", "10002", "money", "100.00"));
    }
}
