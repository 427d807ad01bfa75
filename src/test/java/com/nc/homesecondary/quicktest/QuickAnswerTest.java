/*
 * Tests of a user's view of a master's answer to a quick test. openAnswer, which MasterReplyTest
 * also uses, goes from Mine's finished quick tests to the answer screen. The test praises the
 * answer once, has a too-short follow-up refused, and sends a valid follow-up. It then checks the
 * store and the screen. Each test uses its own server, which is shut down afterward.
 */
package com.nc.homesecondary.quicktest;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.common.AppRouter;
import com.google.gson.JsonObject;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.homesecondary.R;
import com.nc.homesecondary.ui.quicktest.MyQuickTestActivity;
import com.nc.homesecondary.ui.quicktest.QuickAnswerActivity;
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

@RunWith(RobolectricTestRunner.class)
public class QuickAnswerTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** The user's answered quick tests (Mine -> 已完成), the order asking question, then its answer from a master. */
    static QuickAnswerActivity openAnswer(BackendServer server, String userId, String question) {
        Screens.signIn(server, userId);
        Activity home = Screens.host();
        // Type 0 opens the list on 已完成, where answered quick tests appear.
        AppRouter.openMyQuickTestByType(home, 0);
        MyQuickTestActivity mine = Screens.open(home, MyQuickTestActivity.class);
        QuickTests.waitForText(mine, question);
        ((View) Screens.findText(QuickTests.content(mine), question).getParent()).findViewById(R.id.check_detail).performClick();
        QuickTests.waitForText(mine, "查看订单");
        Screens.findText(QuickTests.content(mine), "查看订单").performClick();
        return QuickTests.next(mine, QuickAnswerActivity.class);
    }

    @Test
    public void theUserPraisesTheAnswerOnceAndAsksAFollowUp() {
        QuickAnswerActivity answer = openAnswer(server, "10001", "今年能升职加薪吗？");
        QuickTests.waitForText(answer, "今年下半年有升职的机会，宜主动争取。");
        // The order is fetched once and read again after each tap without another find. The checks
        // below rely on the store handing out its live row.
        JsonObject order = server.store().find("quickMasterOrders", "content", "今年下半年有升职的机会，宜主动争取。");

        Screens.findText(QuickTests.content(answer), "好评").performClick();
        // After one praise, the 好评 button is gone, so the answer can be praised only once.
        Screens.waitFor(() -> Screens.findText(QuickTests.content(answer), "好评") == null);
        assertEquals(1, order.get("goodevaluation").getAsInt());

        TextView message = (TextView) QuickTests.content(answer).findViewById(R.id.message_group).findViewById(R.id.message);
        message.setText("明年");
        QuickTests.content(answer).findViewById(R.id.reply).performClick();
        // "明年" is two characters, under the 3 to 200 allowed, so only a toast is shown.
        assertEquals("评论内容限制为3~200个字符！", ShadowToast.getTextOfLatestToast());
        message.setText("那明年适合跳槽吗？");
        QuickTests.content(answer).findViewById(R.id.reply).performClick();
        // A sent follow-up hides the input group and clears the field. The text then appears in
        // the message list and in the order's userevaluation field.
        Screens.waitFor(() -> QuickTests.content(answer).findViewById(R.id.message_group).getVisibility() == View.GONE);
        assertEquals("那明年适合跳槽吗？", order.get("userevaluation").getAsString());
        assertEquals("", message.getText().toString());
        assertNotNull(Screens.findText(QuickTests.content(answer).findViewById(R.id.recycler_view), "那明年适合跳槽吗？"));
        // 差评 is gone too, so a single rating removes both choices.
        assertNull(Screens.findText(QuickTests.content(answer), "差评"));
    }
}
