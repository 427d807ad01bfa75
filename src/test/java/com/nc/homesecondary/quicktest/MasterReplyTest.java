/*
 * Master 10002 opens their quick tests and taps 回复 on a question. The question comes with the
 * asker's details. The master types an answer, previews it, confirms and hands the result back.
 * The 回复 button then disappears, and the store marks the question with status 4. The same server
 * then serves user 10001, who sees the answer with a 好评 button. The server is started per test and
 * shut down afterward.
 */
package com.nc.homesecondary.quicktest;

import android.app.Activity;
import android.widget.EditText;

import com.common.AppRouter;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.homesecondary.R;
import com.nc.homesecondary.ui.quicktest.MyQuickTestActivity;
import com.nc.homesecondary.ui.quicktest.QuickAnswerActivity;
import com.nc.homesecondary.ui.quicktest.QuickFortunetellerReplyActivity;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MasterReplyTest {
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
    public void aMastersReplyReachesTheUsersThread() {
        Screens.signIn(server, "10002");
        Activity home = Screens.host();
        AppRouter.openMyQuickTest(home);
        MyQuickTestActivity mine = Screens.open(home, MyQuickTestActivity.class);
        QuickTests.waitForText(mine, "回复");
        Screens.findText(QuickTests.content(mine), "回复").performClick();

        QuickFortunetellerReplyActivity reply = QuickTests.next(mine, QuickFortunetellerReplyActivity.class);
        QuickTests.waitForText(reply, "学业：考研能上岸吗？");
        assertNotNull(Screens.findText(QuickTests.content(reply), "王明 男 1990-05-20 子时 北京市 7"));
        ((EditText) QuickTests.content(reply).findViewById(R.id.edit_answer)).setText("专业课稳定发挥，有望上岸。");
        // Submitting doesn't send the answer at once. It first shows the typed text with a 确认提交
        // step, and only that confirmation finishes the screen.
        QuickTests.content(reply).findViewById(R.id.submit).performClick();
        Screens.idle();
        QuickTests.waitForText(reply, "专业课稳定发挥，有望上岸。");
        Screens.findText(QuickTests.content(reply), "确认提交").performClick();
        Screens.waitFor(reply::isFinishing);
        // Handing the reply screen's result back makes the list reload, and the 回复 button of the
        // answered question disappears.
        QuickTests.back(reply, mine);
        Screens.waitFor(() -> Screens.findText(QuickTests.content(mine), "回复") == null);
        assertEquals(4, server.store().find("quickOrders", "content", "学业：考研能上岸吗？").get("status").getAsInt());

        // The user signs in on the same server, so the master's reply stored above is what the
        // answer screen loads.
        QuickAnswerActivity answer = QuickAnswerTest.openAnswer(server, "10001", "学业：考研能上岸吗？");
        QuickTests.waitForText(answer, "专业课稳定发挥，有望上岸。");
        assertTrue(Screens.findText(QuickTests.content(answer), "好评") != null);
    }
}
