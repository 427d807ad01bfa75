/*
 * Tests the chat list tab of the master home for user "10002", reading its data straight from the
 * backend store. One test finds the unread chat row by its order id and checks that the home badge
 * shows one. It then taps the row and waits until the store marks the message read. The other test
 * flags a paid order as not yet notified before launch and waits for the reminder dialog. It then
 * checks that the dialog's button starts ChatActivity for that order.
 */
package com.nc.home.ui;

import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;

import prinonia.nc.chat.ui.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        // The row title is built as "订单 " plus the order id of the stored message addressed to
        // this user.
        JsonObject message = server.store().find("chatMessages", "receiverid", "10002");
        String chat = "订单 " + message.get("orderid").getAsString();
        Home.waitForText(chats, chat);
        // The badge belongs to the home fragment's view, not to the chat tab, so it is looked up
        // through Home.home.
        TextView badge = (TextView) Home.home(activity).getView().findViewById(R.id.num);
        assertEquals("1", badge.getText().toString());

        Home.click(Screens.findText(chats, chat));
        // message is the store's own row object, so the wait sees the server updating "read" in
        // place.
        Screens.waitFor(() -> message.get("read").getAsBoolean());
        // After the chat is read, the badge passes if it is either hidden or showing "0".
        assertTrue(badge.getVisibility() != View.VISIBLE || "0".equals(badge.getText().toString()));
    }

    @Test
    public void aNewPaidOrderShowsTheConsultReminderWhichOpensTheChat() {
        JsonObject order = null;
        // Of this master's orders, the last one with paystatus "1" is taken.
        for (JsonObject row : server.store().findAll("orders", "masterid", "10002")) {
            if ("1".equals(row.get("paystatus").getAsString())) {
                order = row;
            }
        }
        // Setting notified to false on the stored row before launch is what makes the app raise
        // the reminder for this order.
        order.addProperty("notified", false);
        Screens.signIn(server, "10002");
        HomeActivity activity = Home.launch();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog reminder = ShadowDialog.getLatestDialog();
        TextView content = reminder.findViewById(R.id.dlg_content);
        assertTrue(content.getText().toString().endsWith("请尽快完成咨询"));

        // The dialog's button starts the chat and passes the order id under key_chat_order_id.
        reminder.findViewById(R.id.dlg_button).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(order.get("orderid").getAsString(), chat.getStringExtra("key_chat_order_id"));
    }
}
