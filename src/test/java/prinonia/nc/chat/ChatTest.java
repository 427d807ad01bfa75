package prinonia.nc.chat;

import com.chat.sdk.impl.custom.MyMessageResult;
import com.core.bean.ChatContentBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorrilia.prinonia.server.BackendServer;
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

import android.widget.EditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private BackendServer server;
    private WebSocket masterDevice;

    @Before
    public void setUp() {
        server = Chats.startServer();
    }

    @After
    public void tearDown() {
        if (masterDevice != null) {
            masterDevice.close(1000, null);
        }
        server.shutdown();
    }

    @Test
    public void theHistoryIsShown() {
        ChattingFragment chat = Chats.open(server, "10001", Chats.servingOrder(server));
        Chats.waitForText(chat, "大师您好");
        Chats.waitForText(chat, "您好，请讲");
    }

    @Test
    public void aTextReachesTheMasterAndTheAnswerComesBackLive() {
        String orderId = Chats.servingOrder(server);
        List<String> received = new CopyOnWriteArrayList<>();
        masterDevice = new OkHttpClient().newWebSocket(new Request.Builder().url(server.url() + "chat/socket/10002").build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        received.add(text);
                    }
                });
        ChattingFragment chat = Chats.open(server, "10001", orderId);
        Screens.waitFor(() -> server.store().find("chatSockets", "userId", "10002") != null);

        ((EditText) chat.getView().findViewById(R.id.message)).setText("大师，我的事业如何？");
        chat.getView().findViewById(R.id.send_message).performClick();
        Screens.waitFor(() -> received.size() == 1);
        MyMessageResult sent = new Gson().fromJson(received.get(0), MyMessageResult.class);
        assertEquals("大师，我的事业如何？", sent.content.message);
        assertEquals("10002", sent.receiverid);

        MyMessageResult answer = MyMessageResult.newTextMessage(orderId, "10002", "10001", sent.typename, sent.mastername,
                ChatContentBean.newTextChatContent("/img/master10002.png", "玄真大师", "事业平稳，明年有升迁"));
        masterDevice.send(new Gson().toJson(answer));
        Chats.waitForText(chat, "事业平稳，明年有升迁");
        Screens.waitFor(() -> server.store().find("chatMessages", "UUID", answer.UUID).get("read").getAsBoolean());
    }
}
