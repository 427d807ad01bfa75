/*
 * Tests of the quick-question detail screen, opened through QuickTests for user 10001. The first
 * question's screen shows its title in the toolbar, a master section and seeded feedback. Tapping
 * item2 switches the same screen to another question, which has no feedback. A question id the
 * server doesn't know still gives a screen with only its feedback part.
 */
package com.nc.homesecondary.quicktest;

import com.google.gson.JsonObject;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.homesecondary.R;
import com.nc.homesecondary.ui.quicktest.QuestionDetailActivity;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class QuestionDetailTest {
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
    public void showsTheQuestionItsFeedbackAndSwitchesToAHotQuestion() {
        QuestionDetailActivity detail = QuickTests.openQuestion(server, "10001", QuickTests.firstQuestion(server));
        assertEquals("今年能升职加薪吗？", ((android.widget.Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
        assertNotNull(Screens.findText(QuickTests.content(detail), "大师一对一解答"));
        assertNotNull(Screens.findText(QuickTests.content(detail), "说得很准，谢谢大师"));

        // item2 reloads the current screen, so the title and feedback change in place instead of
        // opening a new activity.
        QuickTests.content(detail).findViewById(R.id.item2).performClick();
        QuickTests.waitForText(detail, "暂无反馈");
        assertEquals("我和他能走到最后吗？", ((android.widget.Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void aQuestionThatIsGoneShowsItsFeedbackPartOnly() {
        // The deep copy keeps the stored question unchanged when its id is changed to one that the
        // server has no question for.
        JsonObject gone = QuickTests.firstQuestion(server).deepCopy();
        gone.addProperty("id", "gone");
        QuestionDetailActivity detail = QuickTests.openQuestion(server, "10001", gone);
        QuickTests.waitForText(detail, "暂无反馈");
    }
}
