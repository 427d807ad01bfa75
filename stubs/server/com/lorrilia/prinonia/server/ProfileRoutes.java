package com.lorrilia.prinonia.server;

import com.google.gson.JsonObject;

import java.util.Calendar;

/** The logged-in user's own account: password change, profile and avatar, a master's receive-order switch. */
final class ProfileRoutes {

    /** The animals of the Chinese zodiac, from the year of the rat (4, 1984, 2020 ...) on. */
    private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";

    private ProfileRoutes() {
    }

    static void add(BackendServer server) {
        server.route("/user/updatePwd", ProfileRoutes::updatePassword);
        server.route("/user/updateUserInfo", ProfileRoutes::updateUserInfo);
        server.route("/user/uploadImg", ProfileRoutes::uploadImage);
        server.route("/master/serviceConf", ProfileRoutes::setReceiveOrder);
    }

    static Object updatePassword(Req req) {
        JsonObject user = req.user();
        if (!Store.str(user, "password").equals(req.param("oldPwd"))) {
            throw new Failure("旧密码错误");
        }
        if (!req.param("newPwd").equals(req.param("confirmPwd"))) {
            throw new Failure("两次新密码不一致");
        }
        user.addProperty("password", req.param("newPwd"));
        return null;
    }

    /** Multipart nickName, sex, birthday, birthPlace, address and the headImage file; the token as header or part. */
    static Object updateUserInfo(Req req) {
        JsonObject user = req.token() != null ? req.user() : req.store.userOfToken(req.param("authToken"));
        if (user == null) {
            throw new Failure(401, "请先登录");
        }
        for (String field : new String[]{"nickName", "sex", "birthday", "birthPlace", "address"}) {
            if (req.param(field) != null) {
                user.addProperty(field, req.param(field));
            }
        }
        if (req.file("headImage") != null) {
            user.addProperty("headImage", "img/head" + Store.str(user, "userId") + ".jpg");
        }
        String birthday = Store.str(user, "birthday");
        if (birthday != null && birthday.length() >= 4) {
            int year = Integer.parseInt(birthday.substring(0, 4));
            user.addProperty("age", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - year));
            user.addProperty("zodiac", String.valueOf(ANIMALS.charAt((year - 4) % 12)));
        }
        return Store.without(user, "password", "registrationId", "agentId", "referrer");
    }

    /** An uploaded picture (part headImage: the new avatar, part image: a chat picture); data = its path. */
    static Object uploadImage(Req req) {
        JsonObject user = req.user();
        String path = "img/upload" + req.store.newId() + ".jpg";
        if (req.file("headImage") != null) {
            user.addProperty("headImage", path);
        } else if (req.file("image") == null) {
            throw new Failure("请选择图片");
        }
        return path;
    }

    /** reciveOrder "0" takes orders, "1" does not. */
    static Object setReceiveOrder(Req req) {
        req.user().addProperty("reciveOrder", Integer.parseInt(req.param("reciveOrder")));
        return null;
    }
}
