// Stand-in for arouter-api's ARouter (launcher): the real one finds the generated route classes by scanning
// the APK's dex files; this one loads the classes that arouter-compiler generates into
// com.alibaba.android.arouter.routes (ARouter$$Root$$app, then each group class it names) and starts the
// activity routed at a path with the postcard's extras and flags.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter::";
    private static final String ROUTE_ROOT = "com.alibaba.android.arouter.routes.ARouter$$Root$$app";
    private static ARouter instance;

    private final Map<String, RouteMeta> routes = new HashMap<>();

    private ARouter() {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        try {
            ((IRouteRoot) Class.forName(ROUTE_ROOT).getConstructor().newInstance()).loadInto(groups);
            for (Class<? extends IRouteGroup> group : groups.values()) {
                group.getConstructor().newInstance().loadInto(routes);
            }
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "No routes: " + ROUTE_ROOT + " was not generated");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Fatal exception when loading route meta.", e);
        }
    }

    public static synchronized ARouter getInstance() {
        if (instance == null) {
            instance = new ARouter();
        }
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path, path.substring(1, path.indexOf('/', 1)));
    }

    /** Starts the activity routed at the postcard's path; for a path with no route nothing starts and it is logged. */
    public void navigation(Context context, Postcard postcard, int requestCode) {
        RouteMeta meta = routes.get(postcard.getPath());
        if (meta == null) {
            Log.w(TAG, "There is no route match the path [" + postcard.getPath() + "], in group [" + postcard.getGroup() + "]");
            return;
        }
        Intent intent = new Intent(context, meta.getDestination());
        intent.putExtras(postcard.getExtras());
        intent.setFlags(postcard.getFlags());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
