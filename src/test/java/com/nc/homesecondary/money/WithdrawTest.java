/*
 * Robolectric tests of the withdraw screen for signed-in user 10002, each run against its own
 * BackendServer that tearDown shuts down. setUp opens the screen through the router from a host
 * activity and waits for the loaded balance and bank before any test types an amount. Each test
 * then fills the money field, taps commit and checks the server's "withdrawals" table. The table
 * already holds one row before any withdraw, since the refused withdraw leaves its size at 1.
 */
package com.nc.homesecondary.money;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.common.AppRouter;
import com.lorrilia.prinonia.server.BackendServer;
import com.lorrilia.prinonia.server.Store;
import com.nc.homesecondary.R;
import com.nc.homesecondary.ui.user.WithdrawActivity;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    private BackendServer server;
    private WithdrawActivity activity;

    @Before
    public void setUp() {
        server = Money.startSignedIn("10002");
        Activity mine = Screens.host();
        AppRouter.openWithdraw(mine, 36);
        activity = Screens.open(mine, WithdrawActivity.class);
        // Both the withdrawable amount and the bank name must be on screen before a test taps
        // commit; without this wait, a tap could run before the balance check has anything to
        // compare against.
        Screens.waitFor(() -> "可提现金额：83.20元".equals(text(R.id.cash_money)) && "中国工商银行".equals(text(R.id.bank_name)));
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void withdrawsToTheBankCardAndShowsTheResult() {
        ((EditText) activity.findViewById(R.id.edit_money)).setText("50.5");
        activity.findViewById(R.id.commit).performClick();
        Screens.waitFor(() -> activity.findViewById(R.id.finish) != null);
        // Index 1 is the row this withdraw adds after the one already in the table. The amount is
        // stored exactly as typed, "50.5", not as "50.50".
        assertEquals("50.5", Store.str(server.store().table("withdrawals").get(1), "money"));
        // The bank shown as 中国工商银行 is sent to the server by its code, "ICBC".
        assertEquals("ICBC", Store.str(server.store().table("withdrawals").get(1), "bankCode"));

        activity.findViewById(R.id.finish).performClick();
        // The finish button closes the screen with RESULT_OK, so the screen that opened it can
        // tell that a withdraw happened.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aSecondTapWhileTheFirstIsSentWithdrawsOnce() throws InterruptedException {
        ((EditText) activity.findViewById(R.id.edit_money)).setText("10");
        activity.findViewById(R.id.commit).performClick();
        activity.findViewById(R.id.commit).performClick();
        Screens.waitFor(() -> activity.findViewById(R.id.finish) != null);
        // The 100 ms pause gives a second request time to reach the server, if the second tap had
        // sent one. A size of 2 (the earlier row plus one new row) then shows that only one
        // withdraw was made.
        Thread.sleep(100);
        assertEquals(2, server.store().table("withdrawals").size());
    }

    @Test
    public void takesTwoDecimalsAndRefusesMoreThanTheWithdrawableSum() {
        EditText money = activity.findViewById(R.id.edit_money);
        money.setText("83.2");
        money.append("1");
        money.append("9");
        // After "83.2", the appended "1" is kept and the "9" is dropped, because the field allows
        // at most two decimals.
        assertEquals("83.21", money.getText().toString());
        money.getText().insert(0, "1");
        // The digit limit applies only after the point: a "1" inserted at the front is kept, which
        // gives 183.21.
        assertEquals("183.21", money.getText().toString());
        activity.findViewById(R.id.commit).performClick();
        Screens.idle();
        // 183.21 is more than the 83.20 that can be withdrawn, so the screen refuses with a toast
        // instead of sending a request.
        assertEquals("提现金额不能超过可提现金额", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().table("withdrawals").size());
    }
}
