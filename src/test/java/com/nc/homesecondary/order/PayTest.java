/*
 * Tests of paying an order of user 10001 from the to-pay tab. setUp taps 支付 and waits for the pay
 * screen, then waits again for the usable-coupons screen, which the pay screen starts without any
 * tap. So every test begins with the coupon screen on top. One test backs out without a coupon and
 * pays the full ¥79: WeChat is not installed, so the order stays unpaid. The other test picks a
 * coupon and checks the reduced amount stored on the order. Each test uses its own server, which
 * is shut down afterward.
 */
package com.nc.homesecondary.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.lorrilia.prinonia.server.BackendServer;
import com.lorrilia.prinonia.wxapi.WXPayEntryActivity;
import com.nc.homesecondary.R;
import com.nc.homesecondary.ui.pay.OrderPayActivity;
import com.nc.homesecondary.ui.pay.UsableCouponsActivity;
import com.nc.homesecondary.ui.user.MyOrderActivity;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private BackendServer server;
    private OrderPayActivity pay;
    private UsableCouponsActivity coupons;

    @Before
    public void setUp() {
        server = Screens.startServer();
        MyOrderActivity orders = Orders.open(server, "10001");
        Screens.findText(Orders.tab(orders, 1).getView(), "支付").performClick();
        pay = Orders.next(orders, OrderPayActivity.class);
        // No tap comes between these two waits, so the coupon screen is started by the pay screen
        // itself once it opens.
        coupons = Orders.next(pay, UsableCouponsActivity.class);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void payingEndsUnpaidWithoutWeChat() {
        coupons.onBackPressed();
        // Backing out of the coupon list and handing its result to the pay screen leaves the order
        // without a coupon.
        Orders.back(coupons, pay);
        View screen = pay.findViewById(R.id.container);
        // With no coupon, the pay screen shows the full price of ¥79.
        Screens.waitFor(() -> Screens.findText(screen, "¥79") != null);
        assertNotNull(Screens.findText(screen, "八字详批"));
        // The pay button only becomes enabled after the screen has loaded, so a click before that
        // point could be ignored.
        Screens.waitFor(() -> screen.findViewById(R.id.pay).isEnabled());
        screen.findViewById(R.id.pay).performClick();

        WXPayEntryActivity wx = Orders.next(pay, WXPayEntryActivity.class);
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        // The WeChat entry screen finishes on its own after its toast says WeChat is missing.
        assertTrue(wx.isFinishing());
        Orders.back(wx, pay);
        // Once it gets the WeChat screen's result, the pay screen closes as well, and the stored
        // order keeps paystatus "0".
        assertTrue(pay.isFinishing());
        assertEquals("0", Orders.unpaidOrder(server).get("paystatus").getAsString());
    }

    @Test
    public void aChosenCouponIsTakenOffTheAmount() {
        View list = coupons.findViewById(R.id.container);
        Screens.waitFor(() -> Screens.findText(list, "新人专享优惠券") != null);
        assertNull(Screens.findText(list, "满200减30"));
        // Coupons that can't be used for this order, such as 满200减30 and 咨询优惠券, are left out of
        // the list.
        assertNull(Screens.findText(list, "咨询优惠券"));
        Screens.find(list, RecyclerView.class, 0).getChildAt(0).performClick();
        Screens.idle();
        assertEquals("已选择", Screens.findText(list, "已选择").getText().toString());
        coupons.onBackPressed();
        Orders.back(coupons, pay);

        Screens.waitFor(() -> Screens.findText(pay.findViewById(R.id.container), "¥69") != null);
        JsonObject order = Orders.unpaidOrder(server);
        // The chosen coupon takes 10 off the ¥79 price, so both the screen and the stored order
        // show 69.
        assertEquals("69", order.get("actualmoney").getAsString());
        // The order records the chosen coupon by the same id that the coupons table stores for it.
        assertEquals(server.store().find("coupons", "name", "新人专享优惠券").get("id"), order.get("couponid"));
    }
}
