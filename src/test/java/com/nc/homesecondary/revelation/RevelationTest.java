/*
 * Robolectric tests for the revelation flows, run against a local BackendServer after signing in
 * as user 10001. They cover drawing a revelation, the revelation list with favoring, deleting and
 * pull-to-refresh, and the detail screen with its evaluations. The static helpers open each screen
 * through its AppRouter route and wait for content before returning. Assertions compare what is
 * shown with the records in server.store().
 */
package com.nc.homesecondary.revelation;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.AppRouter;
import com.core.bean.revelation.RevelationListBean;
import com.google.gson.JsonObject;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.homesecondary.R;
import com.nc.homesecondary.adapter.RevelationListAdapter;
import com.nc.homesecondary.article.Pages;
import com.nc.homesecondary.ui.revelation.RevelationActivity;
import com.nc.homesecondary.ui.revelation.RevelationDetailActivity;
import com.nc.homesecondary.ui.revelation.RevelationListActivity;
import com.nc.user.Screens;

import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RevelationTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
        Screens.signIn(server, "10001");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Opens the revelation screen as its route does, asks the question and waits for the answer page. */
    static RevelationActivity draw(String question) {
        Activity home = Screens.host();
        AppRouter.openRevelation(home);
        RevelationActivity activity = Screens.open(home, RevelationActivity.class);
        ((EditText) activity.findViewById(R.id.revelation_question)).setText(question);
        Pages.click(activity.findViewById(R.id.revelation_ask));
        Screens.waitFor(() -> activity.findViewById(R.id.ask_again) != null);
        return activity;
    }

    @Test
    public void drawsARevelationAndShowsItsAnswer() {
        RevelationActivity activity = draw("下个月适合出远门吗？");

        JsonObject drawn = server.store().find("revelations", "question", "下个月适合出远门吗？");
        String answer = drawn.get("answer").getAsString();
        TextView first = activity.findViewById(R.id.revelation1);
        // Only the first six characters of the answer are shown in revelation1. A 10-character
        // answer shows characters 0 to 5, and a shorter one shows in full.
        assertEquals(answer.substring(0, Math.min(6, answer.length())), first.getText().toString());
        // The expected text wraps the question in curly quotes and has a space before the closing
        // one.
        assertEquals("“下个月适合出远门吗？ ”", ((TextView) activity.findViewById(R.id.question)).getText().toString());
        // The image path is built from the record's id; an id of "5" gives "img/qsl5.jpg".
        assertEquals("img/qsl" + drawn.get("id").getAsString() + ".jpg", drawn.get("image").getAsString());

        // Asking again must bring the input back and clear the previous question.
        Pages.click(activity.findViewById(R.id.ask_again));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.revelation_input).getVisibility());
        assertEquals("", ((EditText) activity.findViewById(R.id.revelation_question)).getText().toString());
    }

    @Test
    public void listsRevelationsFavorsOneAndDeletesOneOfMineAfterConfirming() {
        RevelationActivity drawn = draw("今年能买房吗？");
        Pages.click(drawn.findViewById(R.id.see_others));
        RevelationListActivity list = Pages.next(drawn, RevelationListActivity.class);
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // Waits for three rows before reading the adapter, since the rows arrive asynchronously.
        Screens.waitFor(() -> recycler.getAdapter().getItemCount() == 3);
        RevelationListAdapter adapter = (RevelationListAdapter) recycler.getAdapter();

        // Picks the first row that is not deletable, assuming deletable rows come first. With rows
        // 0 and 1 deletable it gives 2; with only row 0 deletable it gives 1; otherwise it gives
        // 0.
        int others = adapter.getItem(0).deletable() ? (adapter.getItem(1).deletable() ? 2 : 1) : 0;
        Pages.click(recycler.findViewHolderForAdapterPosition(others).itemView.findViewById(R.id.favor_area));
        Screens.waitFor(() -> "1".equals(adapter.getItem(others).likenum));
        assertEquals("1", adapter.getItem(others).isLike);

        // Row 0 is taken to be the user's own revelation, which the next step deletes.
        RevelationListBean.DataBean mine = adapter.getItem(0);
        Pages.click(recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The record still exists while the dialog is open, so deletion waits for confirmation.
        assertNotNull(server.store().find("revelations", "id", mine.id));
        Pages.click(confirm.findViewById(R.id.dlg_button_confirm));
        // A row count of two shows that the adapter removed the row before the store is checked.
        Screens.waitFor(() -> adapter.getItemCount() == 2);
        assertNull(server.store().find("revelations", "id", mine.id));
    }

    /** Opens the list of revelations as its route does and waits for its two rows. */
    static RevelationListActivity openList() {
        Activity home = Screens.host();
        AppRouter.openRevelationList(home, "2");
        RevelationListActivity list = Screens.open(home, RevelationListActivity.class);
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> recycler.getAdapter().getItemCount() == 2);
        return list;
    }

    /** Taps the second revelation of the list and waits for its header on the details. */
    static RecyclerView openDetail() {
        RevelationListActivity list = openList();
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // Tapping the image of row 1 opens the detail activity, which Pages.next then picks up.
        Pages.click(recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.revelation_image));
        RevelationDetailActivity detail = Pages.next(list, RevelationDetailActivity.class);
        RecyclerView evaluations = detail.findViewById(R.id.recycler_view);
        // Text from the detail header marks that the header request has completed.
        Screens.waitFor(() -> Screens.findText(evaluations, "神秘人") != null);
        return evaluations;
    }

    @Test
    public void pullsTheListAgainAndTakesBackAFavor() {
        RevelationListActivity list = openList();
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        RevelationListAdapter adapter = (RevelationListAdapter) recycler.getAdapter();
        // Tapping twice toggles the favor: likenum goes to "1" on the first tap and back to "0" on
        // the second.
        Pages.click(recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.favor_area));
        Screens.waitFor(() -> "1".equals(adapter.getItem(1).likenum));
        Pages.click(recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.favor_area));
        Screens.waitFor(() -> "0".equals(adapter.getItem(1).likenum));

        // Removes row 0's record straight from the store, so only a refresh can make the list drop
        // it.
        server.store().table("revelations").remove(server.store().find("revelations", "id", adapter.getItem(0).id));
        View refresh = list.findViewById(R.id.refresh_layout);
        // Fakes a pull-down gesture with shared downTime: down at y 10, move to y 1000, then up.
        // The list must shrink from two rows to one.
        long now = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 1000, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 1000, 0));
        Screens.waitFor(() -> adapter.getItemCount() == 1);
    }

    @Test
    public void showsARevelationWhoseEvaluationsFailToLoad() {
        // Only the evaluation list fails. openDetail still returns because the header loads after
        // the list request finishes.
        server.route("/qsl/evaluation/list", req -> new MockResponse().setResponseCode(500));
        RecyclerView evaluations = openDetail();
        assertNull(Screens.findText(evaluations, "好签！"));
    }

    @Test
    public void showsARevelationWithItsEvaluationsFavorsItAndDeletesMyEvaluation() {
        RecyclerView evaluations = openDetail();
        assertNotNull(Screens.findText(evaluations, "好签！"));

        // Position 0 is the revelation header; favoring it must change its shown count to "1".
        Pages.click(evaluations.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favor_area));
        Screens.waitFor(() -> "1".equals(((TextView) evaluations.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favor_count)).getText().toString()));

        // Position 1 is the first evaluation, which belongs to user 10001; deleting it must also
        // remove that user's evaluation from the store.
        Pages.click(evaluations.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete));
        Screens.waitFor(() -> Screens.findText(evaluations, "好签！") == null);
        assertNull(server.store().find("revelationEvaluations", "userid", "10001"));
    }
}
