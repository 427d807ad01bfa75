package com.lorrilia.prinonia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Articles (the list itself is HomeTabRoutes' "/actciles/list"), hot articles, click counts, revelations (求签:
 * answer, picture upload, list, favor, delete, evaluations), the tarot share card, and pay orders for a lot or a
 * tarot trait (created unpaid: paying needs WeChat). Tables: "articles" (HomeTabRoutes) with "clicknum";
 * "hotArticles"{id,title,name,author,image,createtime,content}; "revelations"{id,userid,question,answer,image,
 * likenum,evaluationnum,createtime}; "revelationLikes"{revelationId,userId}; "revelationEvaluations"{id,
 * revelationId,userid,content,createtime}; "lotOrders"{orderId,kind lot|tarot,itemId,name,money,userId,payway,paystatus}.
 */
final class ArticleRoutes {

    private static final String[] ANSWERS = {"守得云开见月明", "顺其自然", "心诚则灵，静待花开，好事多磨终有成", "宜守不宜攻"};

    private ArticleRoutes() {
    }

    static void add(BackendServer server) {
        seed(server.store());
        server.route("/hotArticle/list", req -> page(req, req.store.table("hotArticles")));
        server.route("/hotArticle/getHotArticle", req -> found(req.store.find("hotArticles", "id", req.param("id")), "文章不存在"));
        server.route("/actciles/getActciles", ArticleRoutes::article);
        server.route("/actciles/addClickNum", ArticleRoutes::addArticleClick);
        server.route("/qsl/getAppAnswer", ArticleRoutes::answer);
        server.route("/qsl/uploadImg", ArticleRoutes::uploadImage);
        server.route("/qsl/qslList", ArticleRoutes::revelations);
        server.route("/qsl/getUserQslDetail", req -> viewed(req, revelation(req)));
        server.route("/qsl/great", ArticleRoutes::favor);
        server.route("/qsl/del", ArticleRoutes::delete);
        server.route("/qsl/evaluation/list", ArticleRoutes::evaluations);
        server.route("/qsl/evaluation/del", ArticleRoutes::deleteEvaluation);
        server.route("/tarotInfo/getTarotSimpleInfo", ArticleRoutes::tarot);
        server.route("/lots/wxAppPay", req -> payOrder(req, "lot", req.param("lotId"), req.param("lotName")));
        server.route("/tarot/pay/wxAppPay", req -> payOrder(req, "tarot", req.param("tarotId"), "塔罗特质解锁"));
    }

    private static JsonArray page(Req req, List<JsonObject> rows) {
        int size = Integer.parseInt(req.param("size"));
        JsonArray page = new JsonArray();
        for (int i = (Integer.parseInt(req.param("current")) - 1) * size; i < rows.size() && page.size() < size; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    private static JsonObject found(JsonObject row, String message) {
        if (row == null) {
            throw new Failure(message);
        }
        return row;
    }

    /** An article of the home list: its summary as HTML with its picture (the app puts http://images.example before src). */
    private static Object article(Req req) {
        JsonObject row = found(req.store.find("articles", "id", req.param("id")), "文章不存在");
        JsonObject data = new JsonObject();
        data.addProperty("title", Store.str(row, "title"));
        data.addProperty("createtime", "2020-01-18");
        data.addProperty("content", "<p>" + Store.str(row, "content") + "</p><img src=\"/" + Store.str(row, "image") + "\">");
        return data;
    }

    private static Object addArticleClick(Req req) {
        JsonObject row = found(req.store.find("articles", "id", req.param("id")), "文章不存在");
        row.addProperty("clicknum", (row.has("clicknum") ? row.get("clicknum").getAsInt() : 0) + 1);
        return null;
    }

    /** The caller's question gets one of the answers; the entry shows in the list once its picture is uploaded. */
    private static Object answer(Req req) {
        JsonObject user = req.user();
        String question = req.param("question");
        JsonObject row = HomeTabRoutes.row("id", req.store.newId(), "userid", Store.str(user, "userId"), "question", question,
                "answer", ANSWERS[Math.abs(question.hashCode()) % ANSWERS.length], "likenum", "0", "evaluationnum", "0",
                "createtime", OrderRoutes.time(System.currentTimeMillis()));
        req.store.table("revelations").add(row);
        JsonObject data = new JsonObject();
        data.addProperty("id", Store.str(row, "id"));
        data.addProperty("answer", Store.str(row, "answer"));
        return data;
    }

    private static Object uploadImage(Req req) {
        JsonObject row = own(req, revelation(req));
        if (req.file("file") == null) {
            throw new Failure("请选择图片");
        }
        row.addProperty("image", "img/qsl" + Store.str(row, "id") + ".jpg");
        return Store.str(row, "image");
    }

    private static JsonObject revelation(Req req) {
        return found(req.store.find("revelations", "id", req.param("id")), "启示录不存在");
    }

    private static JsonObject own(Req req, JsonObject row) {
        if (!Store.str(row, "userid").equals(Store.str(req.user(), "userId"))) {
            throw new Failure("只能操作自己的启示录");
        }
        return row;
    }

    /** Every entry with a picture, newest first, with the caller's like and whether it is his. */
    private static Object revelations(Req req) {
        req.user();
        List<JsonObject> all = new ArrayList<>();
        List<JsonObject> rows = req.store.table("revelations");
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i).has("image")) {
                all.add(viewed(req, rows.get(i)));
            }
        }
        return page(req, all);
    }

    private static JsonObject viewed(Req req, JsonObject row) {
        String me = Store.str(req.user(), "userId");
        JsonObject copy = row.deepCopy();
        copy.addProperty("isLike", liked(req.store, Store.str(row, "id"), me) != null ? "1" : "0");
        copy.addProperty("del", me.equals(Store.str(row, "userid")) ? "1" : "0");
        JsonObject owner = req.store.find("users", "userId", Store.str(row, "userid"));
        copy.addProperty("nickName", owner == null ? null : Store.str(owner, "nickName"));
        copy.addProperty("headImage", owner == null ? null : Store.str(owner, "headImage"));
        return copy;
    }

    private static JsonObject liked(Store store, String revelationId, String userId) {
        for (JsonObject like : store.findAll("revelationLikes", "revelationId", revelationId)) {
            if (userId.equals(Store.str(like, "userId"))) {
                return like;
            }
        }
        return null;
    }

    /** Likes or takes back the like; the answer is the new count. */
    private static Object favor(Req req) {
        JsonObject row = revelation(req);
        String me = Store.str(req.user(), "userId");
        JsonObject like = liked(req.store, Store.str(row, "id"), me);
        if (like == null) {
            req.store.table("revelationLikes").add(HomeTabRoutes.row("revelationId", Store.str(row, "id"), "userId", me));
        } else {
            req.store.table("revelationLikes").remove(like);
        }
        int count = req.store.findAll("revelationLikes", "revelationId", Store.str(row, "id")).size();
        row.addProperty("likenum", String.valueOf(count));
        return count;
    }

    private static Object delete(Req req) {
        req.store.table("revelations").remove(own(req, revelation(req)));
        return null;
    }

    private static Object evaluations(Req req) {
        String me = Store.str(req.user(), "userId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject evaluation : req.store.findAll("revelationEvaluations", "revelationId", Store.str(revelation(req), "id"))) {
            JsonObject copy = evaluation.deepCopy();
            JsonObject user = req.store.find("users", "userId", Store.str(evaluation, "userid"));
            copy.addProperty("nickname", user == null ? null : Store.str(user, "nickName"));
            copy.addProperty("headimage", user == null ? null : Store.str(user, "headImage"));
            copy.addProperty("del", me.equals(Store.str(evaluation, "userid")) ? "1" : "0");
            list.add(copy);
        }
        return page(req, list);
    }

    private static Object deleteEvaluation(Req req) {
        JsonObject evaluation = found(req.store.find("revelationEvaluations", "id", req.param("id")), "评论不存在");
        if (!Store.str(evaluation, "userid").equals(Store.str(req.user(), "userId"))) {
            throw new Failure("只能删除自己的评论");
        }
        req.store.table("revelationEvaluations").remove(evaluation);
        JsonObject row = req.store.find("revelations", "id", Store.str(evaluation, "revelationId"));
        row.addProperty("evaluationnum", String.valueOf(req.store.findAll("revelationEvaluations", "revelationId", Store.str(row, "id")).size()));
        return null;
    }

    private static Object tarot(Req req) {
        req.user();
        JsonObject data = HomeTabRoutes.row("title", "我的塔罗特质", "trait", "敏锐、富有想象力", "position", "第五宫",
                "constellation", "双鱼座", "tarot", "月亮：直觉与潜意识", "url", "img/tarot_moon.png");
        data.addProperty("time", req.param("time"));
        return data;
    }

    /** An unpaid order for a lot or a tarot trait and its WeChat prepay data; only WeChat could pay it. */
    private static Object payOrder(Req req, String kind, String itemId, String name) {
        JsonObject user = req.user();
        if (itemId == null || req.param("money") == null) {
            throw new Failure("参数错误");
        }
        req.store.table("lotOrders").add(HomeTabRoutes.row("orderId", req.store.newId(), "kind", kind, "itemId", itemId, "name", name,
                "money", req.param("money"), "userId", Store.str(user, "userId"), "payway", req.param("payWay"), "paystatus", "0"));
        JsonObject pay = new JsonObject();
        // The app id, partner id and sign are fixed, and the prepay id is made up here rather than
        // obtained from WeChat, so the WeChat SDK cannot complete a payment from this data.
        pay.addProperty("appId", "wx0000000000000000");
        pay.addProperty("partnerId", "1900000000");
        pay.addProperty("prepayId", "wx" + req.store.newId());
        pay.addProperty("nonceStr", Long.toHexString(System.nanoTime()));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("sign", "unsigned");
        return pay;
    }

    private static void seed(Store store) {
        String[][] hot = {{"本周星座运势早知道", "星座", "紫微君"}, {"如何看懂自己的八字", "命理", "玄真大师"}};
        for (String[] article : hot) {
            String id = store.newId();
            store.table("hotArticles").add(HomeTabRoutes.row("id", id, "title", article[0], "name", article[1], "author", article[2],
                    "image", "img/hot" + id + ".png", "createtime", "2020-01-18 10:00:00",
                    "content", "<p>" + article[0] + "的正文</p><img src=\"/img/hot" + id + "_1.png\">", "isnew", "1"));
        }
        String[][] revelations = {{"10003", "今年能脱单吗？", "顺其自然"}, {"10001", "换工作顺利吗？", "守得云开见月明"}};
        for (String[] r : revelations) {
            String id = store.newId();
            store.table("revelations").add(HomeTabRoutes.row("id", id, "userid", r[0], "question", r[1], "answer", r[2],
                    "image", "img/qsl" + id + ".jpg", "likenum", "0", "evaluationnum", "1", "createtime", "2020-01-18 10:00:00"));
            store.table("revelationEvaluations").add(HomeTabRoutes.row("id", store.newId(), "revelationId", id,
                    "userid", "10001".equals(r[0]) ? "10003" : "10001", "content", "好签！", "createtime", "2020-01-18 11:00:00"));
        }
    }
}
