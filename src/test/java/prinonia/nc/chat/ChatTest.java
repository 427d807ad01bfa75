/*
 * Tests the user's chat against a local backend. The cases are: history reached from the order
 * list; a text delivered to the master and the answer pushed back live; arriving messages marked
 * read; a failed text resent; a text sent right after logging in again; and a Gson round trip of a
 * message with no nickname. The master's device is an OkHttp WebSocket opened by
 * connectMasterDevice and kept in a field so that tearDown closes it before the server stops. The
 * tests learn that a socket is registered or gone by polling the store's "chatSockets" records.
 */
package prinonia.nc.chat;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.chat.sdk.impl.api.ChatClient;
import com.chat.sdk.impl.custom.MyMessageResult;
import com.common.AppRouter;
import com.core.bean.ChatContentBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.homesecondary.ui.user.MyOrderActivity;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import prinonia.nc.chat.ui.ChattingFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private BackendServer server;
    /**
     * This stays null in tests that never call connectMasterDevice, which is why tearDown checks
     * it.
     */
    private WebSocket masterDevice;

    @Before
    public void setUp() {
        server = Chats.startServer();
    }

    @After
    public void tearDown() {
        if (masterDevice != null) {
            // 1000 is the WebSocket normal-closure code.
            masterDevice.close(1000, null);
        }
        Chats.stop(server);
    }

    @Test
    public void theHistoryIsShownWhenTheUserConsultsFromHisOrders() {
        Screens.signIn(server, "10001");
        Activity host = Screens.host();
        AppRouter.openMyOrder(host);
        MyOrderActivity orders = Screens.open(host, MyOrderActivity.class);
        View list = orders.getWindow().getDecorView();
        // The order list fills asynchronously, so the consult entry is awaited before it is
        // tapped.
        Screens.waitFor(() -> Screens.findText(list, "在线咨询") != null);
        Screens.findText(list, "在线咨询").performClick();
        // Builds the chat activity that the order list started, and returns once the order has
        // loaded and 10001's socket is registered.
        ChattingFragment chat = Chats.opened(server, orders, "10001");
        Chats.waitForText(chat, "大师您好");
        Chats.waitForText(chat, "您好，请讲");
    }

    @Test
    public void aTextReachesTheMasterAndTheAnswerComesBackLive() {
        String orderId = Chats.servingOrder(server);
        // The listener adds on OkHttp's thread while the test thread reads, hence a copy-on-write
        // list.
        List<String> received = new CopyOnWriteArrayList<>();
        connectMasterDevice(received);
        ChattingFragment chat = Chats.open(server, "10001", orderId);
        // Waits until the server has registered the master's socket, so the user's text has
        // somewhere to go.
        Screens.waitFor(() -> server.store().find("chatSockets", "userId", "10002") != null);

        ((EditText) chat.getView().findViewById(R.id.message)).setText("大师，我的事业如何？");
        chat.getView().findViewById(R.id.send_message).performClick();
        // Exactly one frame reaches the master: the text the user sent.
        Screens.waitFor(() -> received.size() == 1);
        MyMessageResult sent = new Gson().fromJson(received.get(0), MyMessageResult.class);
        assertEquals("大师，我的事业如何？", sent.content.message);
        assertEquals("10002", sent.receiverid);

        // The answer reuses the typename and mastername the app sent, with the master's ids and
        // avatar.
        MyMessageResult answer = MyMessageResult.newTextMessage(orderId, "10002", "10001", sent.typename, sent.mastername,
                ChatContentBean.newTextChatContent("img/master10002.png", "玄真大师", "事业平稳，明年有升迁"));
        masterDevice.send(new Gson().toJson(answer));
        // The answer appears in the user's open chat, pushed over the user's socket.
        Chats.waitForText(chat, "事业平稳，明年有升迁");
    }

    @Test
    public void aMessageArrivingInTheOpenChatIsMarkedRead() {
        String orderId = Chats.servingOrder(server);
        connectMasterDevice(new CopyOnWriteArrayList<>());
        ChattingFragment chat = Chats.open(server, "10001", orderId);
        Screens.waitFor(() -> server.store().find("chatSockets", "userId", "10002") != null);

        MyMessageResult message = MyMessageResult.newTextMessage(orderId, "10002", "10001", "八字详批", "玄真大师",
                ChatContentBean.newTextChatContent("img/master10002.png", "玄真大师", "请把生辰发给我"));
        masterDevice.send(new Gson().toJson(message));
        Chats.waitForText(chat, "请把生辰发给我");
        // The stored message, found by its UUID, turns read because the chat was open when it
        // arrived.
        Screens.waitFor(() -> server.store().find("chatMessages", "UUID", message.UUID).get("read").getAsBoolean());
    }

    @Test
    public void aTextThatFailedIsResentByTappingItsErrorMark() {
        ChattingFragment chat = Chats.open(server, "10001", Chats.servingOrder(server));
        ChatClient.getInstance().logout();
        // After logout, the user's socket record disappears, so the next send has no connection.
        Screens.waitFor(() -> server.store().find("chatSockets", "userId", "10001") == null);
        ((EditText) chat.getView().findViewById(R.id.message)).setText("在吗？");
        chat.getView().findViewById(R.id.send_message).performClick();
        View item = Chats.waitForText(chat, "在吗？");
        // Walks up from the text view to the message item, identified by the direction id, to
        // reach that item's error mark.
        while (item.getId() != R.id.direction) {
            item = (View) item.getParent();
        }
        View error = item.findViewById(R.id.status_error);
        // The error mark shows once the send fails.
        Screens.waitFor(error::isShown);

        ChatClient.getInstance().login("10001");
        Screens.waitFor(() -> server.store().find("chatSockets", "userId", "10001") != null);
        // Sleeps briefly and then idles, so the new socket's open reaches the main thread before
        // the tap.
        Chats.settled();
        error.performClick();
        // A count of 3 means the resent text was stored beside the order's earlier messages.
        Screens.waitFor(() -> server.store().findAll("chatMessages", "orderid", Chats.servingOrder(server)).size() == 3);
    }

    @Test
    public void aTextSentRightAfterLoggingInAgainIsDelivered() {
        ChattingFragment chat = Chats.open(server, "10001", Chats.servingOrder(server));
        // Keeps the record from before logout so a new registration can be told apart from it.
        JsonObject socket = server.store().find("chatSockets", "userId", "10001");
        ChatClient.getInstance().logout();
        ChatClient.getInstance().login("10001");
        // The != compares references, so this waits for a record object other than the one read
        // before logout.
        Screens.waitFor(() -> server.store().find("chatSockets", "userId", "10001") != socket
                && server.store().find("chatSockets", "userId", "10001") != null);
        Chats.settled();
        ((EditText) chat.getView().findViewById(R.id.message)).setText("在吗？");
        chat.getView().findViewById(R.id.send_message).performClick();
        // A text sent right after the new socket opens is stored, making three messages for the
        // order.
        Screens.waitFor(() -> server.store().findAll("chatMessages", "orderid", Chats.servingOrder(server)).size() == 3);
    }

    @Test
    public void aMessageWithoutANicknameReadsBack() {
        // Sends a content with a null nickname, which Gson leaves out by default and reads back as
        // null.
        MyMessageResult sent = MyMessageResult.newTextMessage("1", "10003", "10002", "八字详批", "玄真大师",
                ChatContentBean.newTextChatContent("img/user10003.png", null, "在吗？"));
        MyMessageResult read = new Gson().fromJson(new Gson().toJson(sent), MyMessageResult.class);
        assertEquals("在吗？", read.content.message);
        assertNull(read.content.nickName);
    }

    /** The master's device: a chat socket of its own to the server, collecting what arrives. */
    private void connectMasterDevice(List<String> received) {
        // Connects to the same socket base that ChatClient.init was given, with the master's id
        // appended; only text frames are collected.
        masterDevice = new OkHttpClient().newWebSocket(new Request.Builder().url(server.url() + "chat/socket/10002").build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        received.add(text);
                    }
                });
    }
}
