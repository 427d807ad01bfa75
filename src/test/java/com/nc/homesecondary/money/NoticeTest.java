/*
 * Checks NoticeActivity for user 10001. Its SystemNoticeFragment and SystemMessageFragment tabs
 * list rows from the server's notices and sysMsgs tables. Tapping a row, or a row's check button,
 * must mark that row read both on the server and in the list; a check button also opens its linked
 * screen. The row ids are taken from the store before the screen opens, so the later waits can
 * poll unread for those rows. tabList polls for each tab's list, because the fragments and their
 * rows appear asynchronously.
 */
package com.nc.homesecondary.money;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.AppRouter;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.fortuneteller.ui.FortunetellerListActivity;
import com.nc.homesecondary.R;
import com.nc.homesecondary.ui.pay.CouponsActivity;
import com.nc.homesecondary.ui.user.NoticeActivity;
import com.nc.homesecondary.ui.user.SystemMessageFragment;
import com.nc.homesecondary.ui.user.SystemNoticeFragment;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.nc.homesecondary.money.Money.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Reads the row from the store again on every call, so polling it sees updates made after the
     * click.
     */
    private boolean unread(String table, String id) {
        return server.store().find(table, "id", id).get("unread").getAsBoolean();
    }

    /** The list of the tab's fragment once it has rows. */
    private static RecyclerView tabList(NoticeActivity activity, Class<? extends Fragment> tab, int rows) {
        // A one-element array lets the lambda record the list, since a captured local must be
        // effectively final.
        RecyclerView[] list = new RecyclerView[1];
        Screens.waitFor(() -> {
            // If several fragments of this type have views, the last one in the manager's list is
            // used.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(fragment) && fragment.getView() != null) {
                    list[0] = fragment.getView().findViewById(R.id.recycler_view);
                }
            }
            // The wait ends only at exactly rows children, so any other count keeps it polling.
            return list[0] != null && list[0].getChildCount() == rows;
        });
        return list[0];
    }

    @Test
    public void noticesAndMessagesAreMarkedReadAndOpenTheirTargets() {
        server = Money.startSignedIn("10001");
        String masterListNotice = server.store().find("notices", "target", "MASTER_LIST").get("id").getAsString();
        String orderNotice = server.store().find("notices", "title", "订单提醒").get("id").getAsString();
        Activity mine = Screens.host();
        AppRouter.openNotice(mine, 4);
        NoticeActivity activity = Screens.open(mine, NoticeActivity.class);

        RecyclerView notices = tabList(activity, SystemNoticeFragment.class, 3);
        assertEquals("新晋大师入驻", rowText(notices, 0, R.id.title));
        assertEquals("订单提醒", rowText(notices, 2, R.id.title));
        // Tapping the third row, 订单提醒, must clear both its unread field on the server and its
        // unread_flag view.
        notices.getChildAt(2).performClick();
        Screens.waitFor(() -> !unread("notices", orderNotice)
                && notices.getChildAt(2).findViewById(R.id.unread_flag).getVisibility() == View.GONE);

        // The first notice's check button opens FortunetellerListActivity, matching its
        // MASTER_LIST target, and must also mark that notice read.
        notices.getChildAt(0).findViewById(R.id.check).performClick();
        Intent target = shadowOf(activity).getNextStartedActivity();
        assertEquals(FortunetellerListActivity.class.getName(), target.getComponent().getClassName());
        Screens.waitFor(() -> !unread("notices", masterListNotice));

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView messages = tabList(activity, SystemMessageFragment.class, 2);
        assertEquals("您有优惠券即将过期", rowText(messages, 0, R.id.message));
        // The second message shows no check button at all.
        assertEquals(View.GONE, messages.getChildAt(1).findViewById(R.id.check).getVisibility());
        String couponMessage = server.store().find("sysMsgs", "target", "COUPON_NOT_USE_LIST").get("id").getAsString();
        // The coupon message's check button opens CouponsActivity and must clear that message's
        // unread field and flag.
        messages.getChildAt(0).findViewById(R.id.check).performClick();
        target = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponsActivity.class.getName(), target.getComponent().getClassName());
        Screens.waitFor(() -> !unread("sysMsgs", couponMessage)
                && messages.getChildAt(0).findViewById(R.id.unread_flag).getVisibility() == View.GONE);
    }
}
