package com.lorrilia.prinonia.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app's backend: a MockWebServer on 127.0.0.1 answering the paths of
 * com.core.api.ApiService from one in-memory {@link Store}. Each area registers its paths in its
 * own *Routes class, listed in the constructor. A handler returns the data of the answer (wrapped
 * in the envelope here), a ready MockResponse (pictures, raw bodies), or throws a {@link Failure}.
 */
public final class BackendServer {

    /** One request's handler: reads {@link Req}, returns the data object. */
    public interface Handler {
        Object handle(Req req);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final MockWebServer web = new MockWebServer();
    private final Store store = Store.seeded();
    private final Map<String, Handler> routes = new HashMap<>();

    private BackendServer() {
        route("/img/*", req -> Png.response(Png.placeholder(req.path)));
        AccountRoutes.add(this);
        HomeRoutes.add(this);
        ProfileRoutes.add(this);
        OrderRoutes.add(this);
        HomeTabRoutes.add(this);
        MasterRoutes.add(this);
        ChatRoutes.add(this);
        ArticleRoutes.add(this);
        MoneyRoutes.add(this);
        QuickTestRoutes.add(this);
    }

    public static BackendServer start() {
        BackendServer server = new BackendServer();
        server.web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return server.answer(request);
            }
        });
        try {
            server.web.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Registers a path ("/app/login"); a path ending in "/*" takes every path under it. Returns the handler it replaces. */
    public Handler route(String path, Handler handler) {
        return routes.put(path, handler);
    }

    public String url() {
        return "http://127.0.0.1:" + web.getPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void shutdown() {
        try {
            web.shutdown();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private MockResponse answer(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        Handler handler = routes.get(path);
        for (int i = path.lastIndexOf('/'); handler == null && i > 0; i = path.lastIndexOf('/', i - 1)) {
            handler = routes.get(path.substring(0, i) + "/*");
        }
        if (handler == null) {
            return envelope(404, "No such path: " + path, null).setResponseCode(404);
        }
        Object result;
        try {
            synchronized (store) {
                result = handler.handle(new Req(request, store));
            }
        } catch (Failure f) {
            return envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope(500, e.toString(), null).setResponseCode(500);
        }
        return result instanceof MockResponse ? (MockResponse) result : envelope(200, "OK", result);
    }

    /** The envelope of every JSON answer: {"code","success","message","data"}; HTTP status 200. */
    private static MockResponse envelope(int code, String message, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("success", code == 200);
        body.addProperty("message", message);
        body.add("data", data == null ? JsonNull.INSTANCE
                : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return new MockResponse()
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }
}
