package com.lorrilia.prinonia.server;

import com.google.gson.JsonObject;

/**
 * The start: the app's newest version (table versions{versionCode, versionName, channel}, empty until a
 * release is added), which the loading screen checks.
 */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void add(BackendServer server) {
        server.route("/version/check", HomeRoutes::checkAppVersion);
    }

    /** The newest version of the channel; null when there is none. */
    static Object checkAppVersion(Req req) {
        JsonObject newest = null;
        for (JsonObject version : req.store.table("versions")) {
            String channel = Store.str(version, "channel");
            if ((channel == null || channel.equals(req.param("channel")))
                    && (newest == null || version.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt())) {
                newest = version;
            }
        }
        return newest;
    }
}
