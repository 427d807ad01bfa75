package com.lorrilia.prinonia.server;

import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

/** Login, register, captchas, password reset, the user's own info. */
final class AccountRoutes {

    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    static void add(BackendServer server) {
        server.route("/app/login", AccountRoutes::login);
        server.route("/app/getCaptcha", AccountRoutes::getCaptcha);
        server.route("/app/sendCaptcha", req -> sendSms(req).get("sessionUUID"));
        server.route("/app/testSendCaptcha", AccountRoutes::sendSms);
        server.route("/app/register", AccountRoutes::register);
        server.route("/user/phoneExist", req -> registeredOrFail(req) != null);
        server.route("/user/forgetPwdSendSms", AccountRoutes::sendForgetPasswordSms);
        server.route("/user/resetPwd", AccountRoutes::resetPassword);
        server.route("/user/checkUserInfo", AccountRoutes::checkUserInfo);
    }

    static Object login(Req req) {
        JsonObject user = registeredOrFail(req);
        if (!Store.str(user, "password").equals(req.param("password"))) {
            throw new Failure("密码错误");
        }
        user.addProperty("registrationId", req.param("registrationId"));
        return loginData(req.store, user);
    }

    /** The image captcha of a phone: a new code of 4 digits, answered as a PNG. */
    static Object getCaptcha(Req req) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        req.store.table("captchas").removeAll(req.store.findAll("captchas", "phone", req.param("phone")));
        JsonObject captcha = new JsonObject();
        captcha.addProperty("phone", req.param("phone"));
        captcha.addProperty("code", code);
        req.store.table("captchas").add(captcha);
        return Png.response(Png.digits(code));
    }

    /** Checks the image captcha, "sends" an SMS code: the store keeps {phone, sessionUUID, captcha}. */
    static JsonObject sendSms(Req req) {
        String phone = req.param("phone");
        JsonObject captcha = req.store.find("captchas", "phone", phone);
        if (captcha == null || !Store.str(captcha, "code").equals(req.param("imgCaptcha"))) {
            throw new Failure("图形验证码错误");
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("sessionUUID", UUID.randomUUID().toString());
        sms.addProperty("captcha", String.format("%06d", RANDOM.nextInt(1000000)));
        req.store.table("sms").add(sms);
        return sms;
    }

    static Object sendForgetPasswordSms(Req req) {
        registeredOrFail(req);
        return sendSms(req).get("sessionUUID");
    }

    static Object register(Req req) {
        String phone = req.param("phone");
        checkSms(req);
        if (registered(req.store, phone) != null) {
            throw new Failure("该手机号已注册");
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", req.store.newId());
        user.addProperty("mobileNo", phone);
        user.addProperty("password", req.param("password"));
        user.addProperty("agentId", req.param("agentId"));
        user.addProperty("referrer", req.param("referrer"));
        user.addProperty("flag", 0);
        user.addProperty("reciveOrder", 0);
        req.store.table("users").add(user);
        return loginData(req.store, user);
    }

    static Object resetPassword(Req req) {
        checkSms(req);
        JsonObject user = registeredOrFail(req);
        user.addProperty("password", req.param("password"));
        return null;
    }

    /** data{checkResult: the profile is filled in (nick name, sex, birthday), userInfo}. */
    static Object checkUserInfo(Req req) {
        JsonObject user = req.user();
        JsonObject data = new JsonObject();
        data.addProperty("checkResult", filled(user, "nickName") && filled(user, "sex") && filled(user, "birthday"));
        data.add("userInfo", Store.without(user, "password", "registrationId", "agentId", "referrer"));
        return data;
    }

    private static boolean filled(JsonObject row, String field) {
        String value = Store.str(row, field);
        return value != null && !value.isEmpty();
    }

    /** The SMS code sent to the phone in the session sessionUUID must be the captcha given. */
    private static void checkSms(Req req) {
        JsonObject sent = req.store.find("sms", "sessionUUID", req.param("sessionUUID"));
        if (sent == null || !Store.str(sent, "phone").equals(req.param("phone"))
                || !Store.str(sent, "captcha").equals(req.param("captcha"))) {
            throw new Failure("短信验证码错误");
        }
    }

    private static JsonObject registered(Store store, String phone) {
        return store.find("users", "mobileNo", phone);
    }

    private static JsonObject registeredOrFail(Req req) {
        JsonObject user = registered(req.store, req.param("phone"));
        if (user == null) {
            throw new Failure("该手机号未注册");
        }
        return user;
    }

    /** data{auth_token, flag} of login and register. */
    private static JsonObject loginData(Store store, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("auth_token", store.newToken(Store.str(user, "userId")));
        data.addProperty("flag", user.get("flag").getAsInt());
        return data;
    }
}
