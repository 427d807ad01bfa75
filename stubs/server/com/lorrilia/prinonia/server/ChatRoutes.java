package com.lorrilia.prinonia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * The order chat: the chat WebSocket at /chat/socket/{userId} and the order's chat REST calls. A frame is the
 * JSON of the app's MyMessageResult; a new message is stored in "chatMessages" (as HomeTabRoutes describes it,
 * plus type, noticetype, showtype, UUID, typename, mastername, createtime; content as sent: Base64 of the
 * content JSON), echoed to its sender (the send is confirmed) and relayed to the receiver's open socket. A
 * frame with read 1 and messageType 1 is a read receipt: the message of that UUID is marked read. "HeartBeat"
 * is answered with "HeartBeat". Table "chatSockets" lists the users whose socket is open ({userId}). Also: the history of an order, the order's service info (evaluation and
 * reply), the master receiving and ending an order, the user confirming the end, the master's reply.
 */
public final class ChatRoutes {

    private static final String HEARTBEAT = "HeartBeat";
    private static final long HOUR = 3600 * 1000L;

    /** userId -> the user's open chat socket */
    private final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
    private final Store store;

    private ChatRoutes(Store store) {
        this.store = store;
    }

    static void add(BackendServer server) {
        ChatRoutes chat = new ChatRoutes(server.store());
        seed(server.store());
        server.route("/chat/socket/*", req -> new MockResponse().withWebSocketUpgrade(chat.socketOf(req.path.substring(req.path.lastIndexOf('/') + 1))));
        server.route("/chat/chatHistory", ChatRoutes::history);
        server.route("/order/getOrderById", ChatRoutes::serviceInfo);
        server.route("/master/masterReceiveOrder", ChatRoutes::receiveOrder);
        server.route("/master/masterEarlyEndOrder", req -> setState(req, "masterid", "isreceive", "1", "isureorder", "1"));
        server.route("/order/userConfirmEndOrder", req -> setState(req, "userid", "isureorder", "1", "isureorder", "2"));
        server.route("/evaluate/masterReply", ChatRoutes::reply);
    }

    private WebSocketListener socketOf(String userId) {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                sockets.put(userId, webSocket);
                synchronized (store) {
                    JsonObject open = new JsonObject();
                    open.addProperty("userId", userId);
                    store.table("chatSockets").add(open);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if (HEARTBEAT.equals(text)) {
                    webSocket.send(HEARTBEAT);
                    return;
                }
                JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
                synchronized (store) {
                    if (frame.get("read").getAsInt() == 1 && frame.get("messageType").getAsInt() == 1) {
                        JsonObject message = store.find("chatMessages", "UUID", Store.str(frame, "UUID"));
                        if (message != null) {
                            message.addProperty("read", true);
                        }
                        return;
                    }
                    JsonObject message = frame.deepCopy();
                    message.addProperty("id", store.newId());
                    message.addProperty("read", frame.get("read").getAsInt() == 1);
                    message.addProperty("createtime", OrderRoutes.time(System.currentTimeMillis()));
                    store.table("chatMessages").add(message);
                }
                webSocket.send(text);
                WebSocket other = sockets.get(Store.str(frame, "receiverid"));
                if (other != null) {
                    other.send(text);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                closed(userId, webSocket);
                webSocket.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                closed(userId, webSocket);
            }
        };
    }

    private void closed(String userId, WebSocket webSocket) {
        if (sockets.remove(userId, webSocket)) {
            synchronized (store) {
                store.table("chatSockets").remove(store.find("chatSockets", "userId", userId));
            }
        }
    }

    /** The order's messages, newest first, a page of them ("current" from 1, "size"). */
    private static Object history(Req req) {
        req.user();
        List<JsonObject> messages = req.store.findAll("chatMessages", "orderid", req.param("orderId"));
        int size = Integer.parseInt(req.param("size"));
        int current = Integer.parseInt(req.param("current"));
        JsonArray records = new JsonArray();
        for (int i = messages.size() - 1 - (current - 1) * size; i >= 0 && records.size() < size; i--) {
            records.add(record(req.store, messages.get(i)));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", messages.size());
        page.addProperty("size", size);
        page.addProperty("pages", (messages.size() + size - 1) / size);
        page.addProperty("current", current);
        page.add("records", records);
        return page;
    }

    /** A stored message as a history record: read as 0/1, a plain text content as the content object. */
    private static JsonObject record(Store store, JsonObject message) {
        JsonObject record = message.deepCopy();
        record.addProperty("read", message.get("read").getAsBoolean() ? 1 : 0);
        for (String field : new String[]{"type", "noticetype", "showtype"}) {
            if (!record.has(field)) {
                record.addProperty(field, 0);
            }
        }
        String content = Store.str(message, "content");
        if (!isEncodedContent(content)) {
            JsonObject sender = store.find("users", "userId", Store.str(message, "senderid"));
            JsonObject object = new JsonObject();
            object.addProperty("nickName", Store.str(sender, "nickName"));
            object.addProperty("headImage", Store.str(sender, "headImage"));
            object.addProperty("message", content);
            object.addProperty("time", 0);
            record.add("content", object);
        }
        return record;
    }

    private static boolean isEncodedContent(String content) {
        try {
            return new String(Base64.getMimeDecoder().decode(content), StandardCharsets.UTF_8).trim().startsWith("{");
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** The service info of an order (ServiceOrderInfo.DataBean): its state, the user's evaluation and the master's reply. */
    private static Object serviceInfo(Req req) {
        JsonObject order = OrderRoutes.orderOrFail(req);
        JsonObject evaluation = req.store.find("evaluations", "orderId", Store.str(order, "orderid"));
        JsonObject info = new JsonObject();
        info.addProperty("orderId", Store.str(order, "orderid"));
        info.addProperty("userNick", Store.str(order, "usernick"));
        info.addProperty("typeName", OrderRoutes.typeName(order));
        info.addProperty("content", evaluation == null ? null : Store.str(evaluation, "content"));
        info.addProperty("masterReply", evaluation == null ? null : Store.str(evaluation, "masterReply"));
        info.addProperty("effectTime", Store.str(order, "effecttime"));
        info.addProperty("expireTime", Store.str(order, "expiretime"));
        info.addProperty("isSureOrder", Store.str(order, "isureorder"));
        info.addProperty("evaluation", Store.str(order, "evaluation"));
        info.addProperty("isReceive", Store.str(order, "isreceive"));
        info.addProperty("payTime", Store.str(order, "paytime"));
        info.addProperty("overTime", Store.str(order, "overtime"));
        return info;
    }

    /** The master receives his paid order: the consultation runs from now for the service time (hours, 24 if none). */
    private static Object receiveOrder(Req req) {
        JsonObject order = ownOrder(req, "masterid");
        if (!"1".equals(Store.str(order, "paystatus")) || !"0".equals(Store.str(order, "isreceive"))) {
            throw new Failure("该订单不能接单");
        }
        received(order, System.currentTimeMillis());
        return null;
    }

    /** The caller's (owner field) order whose field is from is set to to: the master ends it, the user confirms the end. */
    private static Object setState(Req req, String owner, String field, String from, String changed, String to) {
        JsonObject order = ownOrder(req, owner);
        if (!from.equals(Store.str(order, field))) {
            throw new Failure("订单状态已改变");
        }
        order.addProperty(changed, to);
        return null;
    }

    /** The master's reply to the user's evaluation of his order. */
    private static Object reply(Req req) {
        JsonObject order = ownOrder(req, "masterid");
        JsonObject evaluation = req.store.find("evaluations", "orderId", Store.str(order, "orderid"));
        if (evaluation == null || !"1".equals(Store.str(order, "evaluation"))) {
            throw new Failure("该订单不能回复");
        }
        evaluation.addProperty("masterReply", req.param("content"));
        order.addProperty("evaluation", "2");
        return null;
    }

    private static JsonObject ownOrder(Req req, String owner) {
        JsonObject order = OrderRoutes.orderOrFail(req);
        if (!Store.str(req.user(), "userId").equals(Store.str(order, owner))) {
            throw new Failure("订单不存在");
        }
        return order;
    }

    private static void received(JsonObject order, long now) {
        String hours = Store.str(order, "servicetime");
        order.addProperty("isreceive", "1");
        order.addProperty("receivetime", OrderRoutes.time(now));
        order.addProperty("effecttime", OrderRoutes.time(now));
        order.addProperty("expiretime", OrderRoutes.time(now + (hours == null ? 24 : Long.parseLong(hours)) * HOUR));
    }

    /** The seeded orders get what the chat reads: the service's name as typename, paid at creation, received an hour ago. */
    private static void seed(Store store) {
        for (JsonObject order : store.table("orders")) {
            if (!order.has("typename")) {
                order.addProperty("typename", OrderRoutes.typeName(order));
            }
            if ("1".equals(Store.str(order, "paystatus")) && !order.has("paytime")) {
                order.addProperty("paytime", Store.str(order, "createtime"));
            }
            if ("1".equals(Store.str(order, "isreceive")) && !order.has("effecttime")) {
                received(order, System.currentTimeMillis() - HOUR);
            }
        }
    }
}
