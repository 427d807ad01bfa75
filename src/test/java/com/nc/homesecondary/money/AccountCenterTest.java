/*
 * Checks the account screens against a server from Money.startSignedIn; each test assigns it and
 * tearDown shuts it down. User 10001 charges 100 from AccountCenterActivity, which starts
 * WXPayEntryActivity and leaves an unpaid recharge row, then opens the account water list from the
 * menu. Master 10002 opens MoneyRecordActivity and sees each record with the balance after it.
 */
package com.nc.homesecondary.money;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.common.AppRouter;
import com.lorrilia.prinonia.server.BackendServer;
import com.lorrilia.prinonia.server.Store;
import com.lorrilia.prinonia.wxapi.WXPayEntryActivity;
import com.nc.homesecondary.R;
import com.nc.homesecondary.ui.user.AccountCenterActivity;
import com.nc.homesecondary.ui.user.MoneyRecordActivity;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.nc.homesecondary.money.Money.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountCenterTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void rechargeEndsUnpaidAndTheWaterIsListed() {
        server = Money.startSignedIn("10001");
        Activity host = Screens.host();
        AppRouter.openAccountCenter(host);
        AccountCenterActivity activity = Screens.open(host, AccountCenterActivity.class);
        // The balance view and a pay type row must both exist and the balance must read 50.00, so
        // the screen's data has loaded before any option is tapped.
        Screens.waitFor(() -> activity.findViewById(R.id.balance) != null && activity.findViewById(R.id.item_pay_type_name) != null
                && "50.00".equals(((TextView) activity.findViewById(R.id.balance)).getText().toString()));

        RecyclerView options = activity.findViewById(R.id.charge_option);
        // The fourth charge option is expected to fill the amount field with 100.
        options.getChildAt(3).performClick();
        Screens.idle();
        assertEquals("100", ((EditText) activity.findViewById(R.id.charge_edit)).getText().toString());
        activity.findViewById(R.id.charge).performClick();
        // Charging runs asynchronously: the test waits for the pay intent to be queued, then takes
        // it with getNextStartedActivity.
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        // The first recharges row holds the amount as 100 and paystatus 0, because no payment has
        // completed.
        assertEquals("100", Store.str(server.store().table("recharges").get(0), "money"));
        assertEquals("0", Store.str(server.store().table("recharges").get(0), "paystatus"));

        // The account water menu item opens the water list in this activity, found by
        // R.id.recycler_view.
        shadowOf(activity).clickMenuItem(R.id.action_account_water);
        Screens.idle();
        RecyclerView water = activity.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> water.getChildCount() == 2);
        // Outgoing rows fill out_money with a minus sign and incoming rows fill in_money with a
        // plus sign, both with two decimals.
        assertEquals("-50.00", rowText(water, 0, R.id.out_money));
        assertEquals("+100.00", rowText(water, 1, R.id.in_money));
    }

    @Test
    public void listsTheMastersMoneyRecordsWithTheBalanceAfterEach() {
        server = Money.startSignedIn("10002");
        Activity mine = Screens.host();
        AppRouter.openMoneyRecord(mine);
        MoneyRecordActivity activity = Screens.open(mine, MoneyRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Three rows are expected, but only the first two are checked.
        Screens.waitFor(() -> list.getChildCount() == 3);
        assertEquals("+63.20", rowText(list, 0, R.id.earnings));
        // Each row shows the balance after that record, newest first. The withdrawal of 100.00
        // leaves 20.00, and the later +63.20 makes 20.00 + 63.20 = 83.20.
        assertEquals("83.20", rowText(list, 0, R.id.balance));
        assertEquals("提现", rowText(list, 1, R.id.name));
        assertEquals("-100.00", rowText(list, 1, R.id.earnings));
        assertEquals("20.00", rowText(list, 1, R.id.balance));
    }
}
