package com.nc.homesecondary.quicktest;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import com.common.AppRouter;
import com.google.gson.JsonObject;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.homesecondary.R;
import com.nc.homesecondary.ui.quicktest.QuestionDetailActivity;
import com.nc.user.Screens;

import static org.robolectric.Shadows.shadowOf;

/** What the quick-test tests share: a question's detail as the 快测 tab opens it, the next screen, results handed back. */
final class QuickTests {
    private QuickTests() {
    }

    /** The first question of the 快测 tab. */
    static JsonObject firstQuestion(BackendServer server) {
        // Row 0 is the question the 快测 tab lists first.
        return server.store().table("quickQuestions").get(0);
    }

    /** The signed-in user opens a question's detail as the 快测 tab does, and waits for its feedback. */
    static QuestionDetailActivity openQuestion(BackendServer server, String userId, JsonObject question) {
        Screens.signIn(server, userId);
        Activity home = Screens.host();
        // Passes the row's type, id and title as the tab does; the title ends up on the detail's
        // toolbar.
        AppRouter.openQuestionDetailType1(home, question.get("typeid").getAsString(), question.get("id").getAsString(),
                question.get("title").getAsString());
        QuestionDetailActivity detail = Screens.open(home, QuestionDetailActivity.class);
        // 用户反馈 appears only once the detail has loaded, even for a question id that matches
        // nothing.
        waitForText(detail, "用户反馈");
        return detail;
    }

    static void waitForText(Activity activity, String text) {
        Screens.waitFor(() -> Screens.findText(content(activity), text) != null);
    }

    static View content(Activity activity) {
        return activity.findViewById(R.id.container);
    }

    /** Waits for from to start a screen, then starts it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Screens.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Screens.open(from, type);
    }

    /** Hands the result of the finished screen back to the screen that started it for a result. */
    static void back(Activity finished, Activity to) {
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Screens.idle();
    }

    /** Picks the dialog's current choice, as its 确定 does. */
    static void pick(Fragment parent, Class<? extends DialogFragment> type) {
        // Idles first so the dialog's fragment transaction has been committed; the dialog is found
        // by its class name as tag.
        Screens.idle();
        Fragment dialog = parent.getChildFragmentManager().findFragmentByTag(type.getName());
        dialog.getView().findViewById(R.id.select).performClick();
        // Idles again so the picked value reaches the form before the next step.
        Screens.idle();
    }
}
