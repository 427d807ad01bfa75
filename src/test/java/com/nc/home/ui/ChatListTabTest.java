package com.nc.home.ui;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.home.R;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatListTabTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void theBadgeCountsUnreadChatsAndATapReadsOne() {
        Screens.signIn(server, "10002");
        HomeActivity activity = Home.launch();
        View chats = Home.tab(activity, "咨询", ChatListFragment.class).getView();
        JsonObject message = server.store().find("chatMessages", "receiverid", "10002");
        String chat = "订单 " + message.get("orderid").getAsString();
        Home.waitForText(chats, chat);
        TextView badge = (TextView) Home.home(activity).getView().findViewById(R.id.num);
        assertEquals("1", badge.getText().toString());

        Home.click(Screens.findText(chats, chat));
        Screens.waitFor(() -> message.get("read").getAsBoolean());
        assertTrue(badge.getVisibility() != View.VISIBLE || "0".equals(badge.getText().toString()));
    }
}
