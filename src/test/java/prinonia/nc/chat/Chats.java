package prinonia.nc.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chat.sdk.impl.api.ChatClient;
import com.common.AppRouter;
import com.google.gson.JsonObject;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.home.ui.HomeActivity;
import com.nc.home.utils.GuideUtils;
import com.nc.user.Screens;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import prinonia.nc.chat.ui.ChatActivity;
import prinonia.nc.chat.ui.ChatPresenter;
import prinonia.nc.chat.ui.ChattingFragment;

import static org.robolectric.Shadows.shadowOf;

/** What the chat tests share: the backend with its chat socket, a chat opened as the order lists open it. */
final class Chats {
    /**
     * Keeps each chat's controller so close can drive its lifecycle. It is static, so an entry
     * stays until close removes it.
     */
    private static final Map<Activity, ActivityController<ChatActivity>> OPEN = new HashMap<>();

    private Chats() {
    }

    /** Starts the backend and points the app's API and chat settings at it (as the Application does). */
    static BackendServer startServer() {
        BackendServer server = Screens.startServer();
        // Base URL of the chat sockets. A user's socket is this plus "/" and the user id.
        ChatClient.init(RuntimeEnvironment.getApplication(), server.url() + "chat/socket");
        return server;
    }

    /** Logs the chat out (its socket closed) and stops the backend. */
    static void stop(BackendServer server) {
        // Logs out before shutting down, so the socket closes while the server still answers.
        ChatClient.getInstance().logout();
        server.shutdown();
    }

    /** The seeded order of user 10001 with master 10002 that is in service. */
    static String servingOrder(BackendServer server) {
        // Needs a stored message sent by 10001. If there is none, find gives null and get throws a
        // NullPointerException.
        return server.store().find("chatMessages", "senderid", "10001").get("orderid").getAsString();
    }

    /** Signs userId in and opens the chat of the order as the master's chat list (and the user's orders) open it. */
    static ChattingFragment open(BackendServer server, String userId, String orderId) {
        Screens.signIn(server, userId);
        JsonObject order = server.store().find("orders", "orderid", orderId);
        // The chat partner is whichever side of the order userId is not. For example, userId 10001
        // on an order with userid 10001 opens the chat with the masterid, 10002.
        String other = userId.equals(order.get("userid").getAsString()) ? "masterid" : "userid";
        Activity host = Screens.host();
        AppRouter.openChat(host, userId, order.get(other).getAsString(), orderId);
        return opened(server, host, userId);
    }

    /** Signs the master in, launches the app and opens the order's chat from the master's chat list (the 咨询 tab). */
    static ChattingFragment openFromMasterChats(BackendServer server, String orderId) {
        Screens.signIn(server, "10002");
        GuideUtils.setGuideShown(RuntimeEnvironment.getApplication());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        View screen = home.getWindow().getDecorView();
        Screens.waitFor(() -> Screens.findText(screen, "咨询") != null);
        tap(Screens.findText(screen, "咨询"));
        Screens.waitFor(() -> Screens.findText(screen, "订单 " + orderId) != null);
        tap(Screens.findText(screen, "订单 " + orderId));
        return opened(server, home, "10002");
    }

    /** Taps the view as a user does: the clickable view around it. */
    private static void tap(View view) {
        // A text view inside a list item is not clickable itself, so the tap goes to its nearest
        // clickable ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Screens.idle();
    }

    /** The chat screen that from started, once its order is loaded and userId's chat socket is open. */
    static ChattingFragment opened(BackendServer server, Activity from, String userId) {
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        ChatActivity activity = controller.get();
        OPEN.put(activity, controller);
        // The presenter must be sendable before the socket check, since the fragment and the order
        // load first.
        Screens.waitFor(() -> fragment(activity) != null && ((ChatPresenter) fragment(activity).getPresenter()).isSendable());
        Screens.waitFor(() -> server.store().find("chatSockets", "userId", userId) != null);
        settled();
        return fragment(activity);
    }

    /** Leaves the chat as the back key does. */
    static void close(ChattingFragment chat) {
        // A chat not opened through opened, or already closed, gives null here and throws.
        OPEN.remove(chat.getActivity()).pause().stop().destroy();
        Screens.idle();
    }

    /** Lets the socket's open reach the app's main thread. */
    static void settled() {
        try {
            // The socket opens on OkHttp's thread. The real 100 ms sleep lets it post to the main
            // looper, and idle then runs what it posted.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        Screens.idle();
    }

    static ChattingFragment fragment(Activity activity) {
        // The tag must match the one ChatActivity adds the fragment under. The result is null
        // until the fragment is added.
        return (ChattingFragment) ((ChatActivity) activity).getSupportFragmentManager().findFragmentByTag("flag:chattingFragment");
    }

    /** Waits for the text to show in the chat. */
    static View waitForText(ChattingFragment chat, String text) {
        Screens.waitFor(() -> Screens.findText(chat.getView(), text) != null);
        // waitFor only takes a condition, so the view is looked up again to return it.
        return Screens.findText(chat.getView(), text);
    }
}
