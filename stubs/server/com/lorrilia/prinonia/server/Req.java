package com.lorrilia.prinonia.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/** One request as a handler sees it: query, form and multipart parameters, uploaded files, the authToken header. */
public final class Req {

    public final Store store;
    public final String path;
    private final String token;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    Req(RecordedRequest request, Store store) {
        this.store = store;
        HttpUrl url = request.getRequestUrl();
        path = url.encodedPath();
        token = request.getHeader("authToken");
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        String type = request.getHeader("Content-Type");
        byte[] body = request.getBody().readByteArray();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            HttpUrl form = HttpUrl.get("http://form/?" + new String(body, StandardCharsets.UTF_8));
            for (String name : form.queryParameterNames()) {
                params.put(name, form.queryParameter(name));
            }
        } else if (type != null && type.startsWith("multipart/")) {
            readParts(body, type.substring(type.indexOf("boundary=") + 9));
        }
    }

    /** Multipart parts: a part with a filename goes to {@link #file}, the others are parameters. */
    private void readParts(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String name = headerValue(headers, "name=\"");
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (headerValue(headers, "filename=\"") != null) {
                files.put(name, content);
            } else {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String headers, String key) {
        int i = headers.indexOf(key);
        return i < 0 ? null : headers.substring(i + key.length(), headers.indexOf('"', i + key.length()));
    }

    /** A query, form or multipart text parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    /** The bytes of an uploaded multipart file part, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    /** The authToken header (or null). */
    public String token() {
        return token;
    }

    /** The user the authToken header names; a failure 401 when there is none. */
    public JsonObject user() {
        JsonObject user = store.userOfToken(token);
        if (user == null) {
            throw new Failure(401, "请先登录");
        }
        return user;
    }
}
