package com.nc.user;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.app.UserInfoRegister;
import com.common.utils.ToastUtils;
import com.core.bean.CheckUserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.core.api.HttpManager;
import com.chat.sdk.impl.api.ChatClient;
import com.lorrilia.prinonia.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the account tests share: the backend, opening a screen from the intent AppRouter builds, waiting for answers. */
public final class Screens {
    private Screens() {
    }

    /** Starts the backend and points the app at it; starting a screen the manifest doesn't declare fails, as on a device. */
    public static BackendServer startServer() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ToastUtils.init(RuntimeEnvironment.getApplication());
        BackendServer server = BackendServer.start();
        // The HTTP client and the chat socket both take the backend's URL, so both are set before
        // any screen starts.
        HttpManager.setBaseUrl(server.url());
        ChatClient.init(RuntimeEnvironment.getApplication(), server.url() + "chat/socket");
        return server;
    }

    /** Signs the user in as the home screen does after a login: the saved account and user info. */
    public static void signIn(BackendServer server, String userId) {
        JsonObject user = server.store().find("users", "userId", userId);
        UserInfoRegister register = new UserInfoRegister(RuntimeEnvironment.getApplication());
        // The saved password is the store's own, and the token is a fresh one the store issues for
        // userId.
        register.saveAccount(user.get("mobileNo").getAsString(), user.get("password").getAsString(),
                server.store().newToken(userId));
        register.saveUserInfo(new Gson().fromJson(user, CheckUserInfo.Data.UserInfo.class));
    }

    /** Another app of the device that answers intent (the launcher, the camera). */
    public static void installApp(Intent intent) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.device";
        app.activityInfo.name = "com.example.device.App";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    /** A plain activity to start screens from (the home screen's part). */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the activity of the intent that host started last, as Android would. */
    public static <T extends Activity> T open(Activity host, Class<T> type) {
        // Takes the intent out of host's started list, so each call consumes one start. The screen
        // gets the intent exactly as AppRouter built it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        T activity = controller.setup().get();
        // Runs the work the screen posted while starting.
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds (the backend answers on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // The condition is checked before the first sleep, so one already true costs no wait. At
        // most 1000 rounds of 20 ms give about 20 seconds plus idling time.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle();
        }
        // Checked once more so that running out of rounds fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The index-th view of the type in the tree under root, depth first. */
    public static <T extends View> T find(View root, Class<T> type, int index) {
        // One counter shared by the whole recursion drops by one at each view of type, and the
        // view that finds it at zero wins. A negative index never matches and gives null.
        int[] left = {index};
        return type.cast(find(root, type, left));
    }

    /** The TextView (or button) under root showing text, as a user finds it on the screen. */
    public static TextView findText(View root, String text) {
        // Tries the i-th TextView in turn, walking the tree from root each time. find gives null
        // past the last one, so no view showing text ends the loop with null.
        for (int i = 0; ; i++) {
            TextView view = find(root, TextView.class, i);
            if (view == null || text.equals(view.getText().toString())) {
                return view;
            }
        }
    }

    private static View find(View view, Class<?> type, int[] left) {
        // Only views of type use up the counter, since && stops at a non-match.
        if (type.isInstance(view) && left[0]-- == 0) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, left);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
