/*
 * Tests of the my-orders screen, whose four tabs are indexes 0 to 3, all run through the Orders
 * helper. The helper signs a user in, opens the screen as Mine does, selects a tab and waits for
 * its list to load. Each tab is checked for seeded user 10001 and for master 10002. Sending a
 * comment moves an order from tab 2 to tab 3, and marking an order paid in the store moves it from
 * tab 1 to tab 0. Every test runs against its own server, which is shut down afterward.
 */
package com.nc.homesecondary.order;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.lorrilia.prinonia.server.BackendServer;
import com.lorrilia.prinonia.server.OrderRoutes;
import com.nc.homesecondary.R;
import com.nc.homesecondary.ui.user.CommentActivity;
import com.nc.homesecondary.ui.user.MyOrderActivity;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tzy.base.BaseDelayViewFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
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
    public void showsTheOrdersOfEachTab() {
        MyOrderActivity activity = Orders.open(server, "10001");
        View going = Orders.tab(activity, 0).getView();
        assertNotNull(Screens.findText(going, "进行中"));
        assertNotNull(Screens.findText(going, "在线咨询"));
        View toPay = Orders.tab(activity, 1).getView();
        assertNotNull(Screens.findText(toPay, "待付款"));
        assertNotNull(Screens.findText(toPay, "支付"));
        View toComment = Orders.tab(activity, 2).getView();
        assertNotNull(Screens.findText(toComment, "评价"));
        assertNotNull(Screens.findText(toComment, "查看咨询"));
        // With the seeded data, the done tab is empty until a comment is sent.
        assertEquals(0, Orders.tab(activity, 3).getPageAdapter().getItemCount());
    }

    @Test
    public void aCommentSentMovesTheOrderToDone() {
        MyOrderActivity activity = Orders.open(server, "10001");
        Screens.findText(Orders.tab(activity, 2).getView(), "评价").performClick();
        CommentActivity comment = Screens.open(activity, CommentActivity.class);
        View form = comment.findViewById(R.id.container);
        // All three rating bars in the form are set to 5 before the text is checked.
        for (int i = 0; i < 3; i++) {
            Screens.find(form, RatingBar.class, i).setRating(5);
        }
        EditText text = Screens.find(form, EditText.class, 0);
        text.setText("很准");
        Screens.find(form, android.widget.Button.class, 0).performClick();
        // "很准" is two characters, under the minimum of 3. The screen only shows a toast, and the
        // same form is sent again below.
        assertEquals("评价内容过短，至少输入3个字", ShadowToast.getTextOfLatestToast());
        text.setText("大师说得很准");
        Screens.find(form, android.widget.Button.class, 0).performClick();
        Screens.waitFor(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The stored evaluation is found by its content. Its "profession" field holds the rating
        // of 5.
        assertEquals("5", server.store().find("evaluations", "content", "大师说得很准").get("profession").getAsString());

        // The comment screen's result has to be handed back to the orders screen, or that screen
        // would not learn that the order changed.
        Orders.back(comment, activity);
        BaseDelayViewFragment<?> done = Orders.tab(activity, 3);
        Screens.waitFor(() -> Screens.findText(done.getView(), "已完成") != null);
        BaseDelayViewFragment<?> toComment = Orders.tab(activity, 2);
        Screens.waitFor(() -> toComment.getPageAdapter().getItemCount() == 0);
    }

    @Test
    public void aMasterSeesThePaidOrderToReceive() {
        // The order is marked paid in the store before master 10002 opens the screen, so the first
        // load already lists it as 待接单.
        OrderRoutes.markPaid(server.store(), Orders.unpaidOrder(server).get("orderid").getAsString());
        MyOrderActivity activity = Orders.open(server, "10002");
        View toReceive = Orders.tab(activity, 1).getView();
        assertNotNull(Screens.findText(toReceive, "待接单"));
        assertNotNull(Screens.findText(toReceive, "小明"));
    }

    @Test
    public void aPaidOrderMovesToGoingOn() {
        String orderId = Orders.unpaidOrder(server).get("orderid").getAsString();
        MyOrderActivity activity = Orders.open(server, "10001");
        BaseDelayViewFragment<?> going = Orders.tab(activity, 0);
        // Before payment, the going-on tab holds one order.
        assertEquals(1, going.getPageAdapter().getItemCount());

        OrderRoutes.markPaid(server.store(), orderId);
        // markPaid changes the store directly, so the tab only sees the change after a refresh. It
        // then lists 2 orders, and the to-pay tab drops to 0.
        going.refresh();
        Screens.waitFor(() -> going.getPageAdapter().getItemCount() == 2);
        assertNotNull(Screens.findText(going.getView(), "待接单"));
        BaseDelayViewFragment<?> toPay = Orders.tab(activity, 1);
        toPay.refresh();
        Screens.waitFor(() -> toPay.getPageAdapter().getItemCount() == 0);
    }
}
