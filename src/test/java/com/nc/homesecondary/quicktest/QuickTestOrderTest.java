/*
 * Two quick-test order flows for user 10001. In the first, asking from a question's detail opens
 * an order priced ¥59 that drops to ¥49 with the best coupon. Tapping next creates the quickOrders
 * row, and paying fails because WeChat is missing, so the order keeps status 0. In the second, a
 * seeded order with missing info is set to paid in the store. The user then completes its details
 * through the birth-time and lucky-number dialogs, and the store row records them. Each test uses
 * its own server, which is shut down afterward.
 */
package com.nc.homesecondary.quicktest;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.common.AppRouter;
import com.google.gson.JsonObject;
import com.lorrilia.prinonia.server.BackendServer;
import com.lorrilia.prinonia.wxapi.WXPayEntryActivity;
import com.nc.homesecondary.R;
import com.nc.homesecondary.ui.quicktest.MyQuickTestActivity;
import com.nc.homesecondary.ui.quicktest.QuestionDetailActivity;
import com.nc.homesecondary.ui.quicktest.QuickTestOrderActivity;
import com.nc.user.Screens;
import com.zennovio.InformationNumberDialog;
import com.zennovio.QuickTestBirthTimeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QuickTestOrderTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Reads a TextView inside the activity's container, where these screens put their fragment
     * content.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) QuickTests.content(activity).findViewById(id)).getText().toString();
    }

    @Test
    public void askingOrdersWithTheBestCouponAndThePaymentEndsUnpaid() {
        QuestionDetailActivity detail = QuickTests.openQuestion(server, "10001", QuickTests.firstQuestion(server));
        QuickTests.content(detail).findViewById(R.id.commit_question).performClick();
        QuickTestOrderActivity order = QuickTests.next(detail, QuickTestOrderActivity.class);
        // The actual price shows up only once the coupon is applied: ¥59 minus the 10 off gives
        // ¥49, so the test waits for that value.
        Screens.waitFor(() -> "¥49".equals(text(order, R.id.actual_money)));
        assertEquals("¥59", text(order, R.id.order_money));
        assertEquals("今年能升职加薪吗？", text(order, R.id.question_content));

        QuickTests.content(order).findViewById(R.id.next).performClick();
        // The pay views exist only after next, and the pay button is enabled later still, so both
        // are waited for.
        Screens.waitFor(() -> QuickTests.content(order).findViewById(R.id.payMoney) != null
                && QuickTests.content(order).findViewById(R.id.pay).isEnabled());
        assertEquals("¥49", text(order, R.id.payMoney));
        // The last row of quickOrders is the order that next has just created.
        JsonObject created = server.store().table("quickOrders").get(server.store().table("quickOrders").size() - 1);
        assertEquals("49", created.get("actualmoney").getAsString());

        QuickTests.content(order).findViewById(R.id.pay).performClick();
        WXPayEntryActivity weChat = QuickTests.next(order, WXPayEntryActivity.class);
        assertTrue(weChat.isFinishing());
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        QuickTests.back(weChat, order);
        assertTrue(order.isFinishing());
        // Payment never ran, so the created order keeps status 0.
        assertEquals(0, created.get("status").getAsInt());
    }

    @Test
    public void aPaidOrderTakesTheAskersInfoAndWaitsForTheReply() {
        JsonObject unpaid = server.store().find("quickOrders", "infostatus", "0");
        // Status 2 is set directly on the stored row before the list loads, so the order is
        // offered with 完善信息.
        unpaid.addProperty("status", 2);
        Screens.signIn(server, "10001");
        Activity home = Screens.host();
        AppRouter.openMyQuickTestByType(home, 1);
        MyQuickTestActivity mine = Screens.open(home, MyQuickTestActivity.class);
        QuickTests.waitForText(mine, "完善信息");
        Screens.findText(QuickTests.content(mine), "完善信息").performClick();

        QuickTestOrderActivity order = QuickTests.next(mine, QuickTestOrderActivity.class);
        QuickTests.waitForText(order, "小明");
        // The info fragment in the container hosts the two dialogs as child fragments, and pick
        // looks them up there.
        Fragment info = order.getSupportFragmentManager().findFragmentById(R.id.container);
        QuickTests.content(order).findViewById(R.id.edit_birth_time).performClick();
        // Each pick accepts the dialog's current choice, so the form gets a birth time and a lucky
        // number without any scrolling.
        QuickTests.pick(info, QuickTestBirthTimeDialog.class);
        QuickTests.content(order).findViewById(R.id.edit_lucky_num).performClick();
        QuickTests.pick(info, InformationNumberDialog.class);
        QuickTests.content(order).findViewById(R.id.ask).performClick();

        QuickTests.waitForText(order, "支付成功，请等待大师回复");
        // The stored row now has infostatus "1" and the asker's name 小明, which shows the info was
        // saved to this same order.
        assertEquals("1", unpaid.get("infostatus").getAsString());
        assertEquals("小明", unpaid.get("name").getAsString());
    }
}
