package com.lorrilia.prinonia.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The backend's data: tables of JSON rows by name ("users", "masters", "captchas", "sms" ...), seeded
 * from seed.json beside this class, and the login tokens. Rows use the field names of the app's beans.
 * Handlers run one at a time holding this object's lock.
 */
public final class Store {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** token -> userId */
    private final Map<String, String> tokens = new HashMap<>();
    private int lastId = 90000;

    static Store seeded() {
        Store store = new Store();
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> table : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    store.table(table.getKey()).add(row.getAsJsonObject());
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return store;
    }

    /** The rows of a table (created empty on first use); add/remove rows directly. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row of the table whose field equals value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        List<JsonObject> rows = findAll(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The rows of the table whose field equals value (as a string). */
    public synchronized List<JsonObject> findAll(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(str(row, field))) {
                found.add(row);
            }
        }
        return found;
    }

    /** A new id, unique in the store. */
    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    /** A new login token for the user; it is what the authToken header carries afterwards. */
    public synchronized String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** The user row a token names, or null. */
    public synchronized JsonObject userOfToken(String token) {
        return find("users", "userId", token == null ? null : tokens.get(token));
    }

    /** A row's field as a string, or null. */
    public static String str(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? null
                : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A copy of the row without the named fields (e.g. "password" before a user row is answered). */
    public static JsonObject without(JsonObject row, String... fields) {
        JsonObject copy = row.deepCopy();
        for (String field : fields) {
            copy.remove(field);
        }
        return copy;
    }
}
