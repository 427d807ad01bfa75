/*
 * Signs in user 10001, opens the coupon screen through the router and checks its pager. The first
 * page shows the "满200减30" coupon with its use button and no "春节优惠券". That coupon shows up only
 * after the pager moves to page index 2. Each test uses its own server, which is shut down
 * afterward.
 */
package com.nc.homesecondary.order;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.common.AppRouter;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.homesecondary.R;
import com.nc.homesecondary.ui.pay.CouponsActivity;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CouponsTest {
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
    public void showsTheCouponsOfEachState() {
        Screens.signIn(server, "10001");
        Activity home = Screens.host();
        AppRouter.openCoupons(home);
        CouponsActivity activity = Screens.open(home, CouponsActivity.class);
        View pages = activity.findViewById(R.id.viewpager);
        Screens.waitFor(() -> Screens.findText(pages, "满200减30") != null);
        assertNotNull(Screens.findText(pages, "立即使用"));
        // The absent "春节优惠券" shows that the first page lists only the coupons of its own state.
        assertNull(Screens.findText(pages, "春节优惠券"));
        ((ViewPager) pages).setCurrentItem(2);
        // The page at index 2 loads its list asynchronously, so the test waits for the text to
        // appear instead of asserting right after the switch.
        Screens.waitFor(() -> Screens.findText(pages, "春节优惠券") != null);
    }
}
