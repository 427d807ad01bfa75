/*
 * Drives the master details screen and the screens it opens against the backend started by
 * Masters.startServer. Each test opens screens from a host activity through AppRouter and
 * Screens.open. It then waits with Screens.waitFor until server data shows, clicks views, and
 * checks both the UI and the server's store. This covers follow and unfollow, recent browses saved
 * from the list, photos and paged evaluations, creating an order for a chosen service, a master
 * not taking orders, and following while logged out. Tests that need a user call Screens.signIn
 * before opening the screen.
 */
package com.nc.fortuneteller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.common.AppRouter;
import com.common.db.AppDatabase;
import com.common.db.entity.RecentBrowse;
import com.common.widget.picturedialog.PictureDialog;
import com.core.bean.PayBean;
import com.google.gson.JsonObject;
import com.lorrilia.prinonia.wxapi.WXPayEntryActivity;
import com.lorrilia.prinonia.server.BackendServer;
import com.lorrilia.prinonia.server.Store;
import com.nc.fortuneteller.ui.FortunetellerDetailsActivity;
import com.nc.fortuneteller.ui.FortunetellerDetailsPhotoActivity;
import com.nc.fortuneteller.ui.FortunetellerEvaluationActivity;
import com.nc.fortuneteller.ui.FortunetellerListActivity;
import com.nc.user.Screens;
import com.nc.user.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.nc.fortuneteller.Masters.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FortunetellerDetailsTest {
    private BackendServer server;
    private Activity host;

    @Before
    public void setUp() {
        server = Masters.startServer();
        // Screens are started from this activity through AppRouter.
        host = Screens.host();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * The router starts the activity, and Screens.open builds it; the wait ends only once the
     * master's name from the server is shown, so callers see loaded data.
     */
    private FortunetellerDetailsActivity openDetails(String masterId, String name) {
        AppRouter.openFortuneDetailDefault(host, masterId);
        FortunetellerDetailsActivity activity = Screens.open(host, FortunetellerDetailsActivity.class);
        Screens.waitFor(() -> name.equals(text(activity, R.id.tvName)));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * This scans the user's follows rows for the master and returns null when there is none; the
     * tests use that null to mean "not followed".
     */
    private JsonObject follow(String userId, String masterId) {
        for (JsonObject row : server.store().findAll("follows", "userId", userId)) {
            if (masterId.equals(Store.str(row, "masterId"))) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void followsAndUnfollowsTheMasterOnTheServer() {
        Screens.signIn(server, "10001");
        FortunetellerDetailsActivity activity = openDetails("10005", "明月先生");
        // The follower count and its label share one view, split by a newline.
        assertEquals("98\n关注", text(activity, R.id.tvFocusNum));
        View concern = activity.findViewById(R.id.tvConcern);
        assertEquals("关注", text(activity, R.id.tvConcern));

        concern.performClick();
        Screens.waitFor(() -> "已关注".equals(text(activity, R.id.tvConcern)));
        assertEquals("99\n关注", text(activity, R.id.tvFocusNum));
        assertNotNull(follow("10001", "10005"));
        // The server's focusNum must move with the UI, from 98 to 99.
        assertEquals("99", Store.str(server.store().find("masters", "masterId", "10005"), "focusNum"));

        concern.performClick();
        Screens.waitFor(() -> "关注".equals(text(activity, R.id.tvConcern)));
        assertEquals("98\n关注", text(activity, R.id.tvFocusNum));
        assertNull(follow("10001", "10005"));
        // A second click unfollows: the row is deleted and the count returns to 98.
        assertEquals("98", Store.str(server.store().find("masters", "masterId", "10005"), "focusNum"));
    }

    @Test
    public void aRowOfTheListOpensTheDetailsAndSavesARecentBrowse() {
        AppRouter.openFortuneList(host);
        FortunetellerListActivity list = Screens.open(host, FortunetellerListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> rows.getChildCount() > 0);
        // Only a browse saved at or after this time counts, so a row left by earlier work cannot
        // pass the check.
        long opened = System.currentTimeMillis();
        // The first row of the list is master 10002, 玄真大师.
        rows.getChildAt(0).performClick();
        FortunetellerDetailsActivity activity = Screens.open(list, FortunetellerDetailsActivity.class);
        Screens.waitFor(() -> "玄真大师".equals(text(activity, R.id.tvName)));
        assertEquals("20年", text(activity, R.id.working_time));
        assertEquals("八字、六爻、起名", text(activity, R.id.skill));

        AppDatabase database = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        Screens.waitFor(() -> latestBrowse(database) != null && latestBrowse(database).browseTime.getTime() >= opened);
        assertEquals("10002", latestBrowse(database).masterId);
        assertEquals("玄真大师", latestBrowse(database).masterName);
    }

    private static RecentBrowse latestBrowse(AppDatabase database) {
        // This takes the first row of the DAO's list, or null when the table is empty.
        List<RecentBrowse> browses = database.recentBrowseDao().getRecentBrowses().blockingFirst();
        return browses.isEmpty() ? null : browses.get(0);
    }

    @Test
    public void showsThePhotosAndAllEvaluations() {
        FortunetellerDetailsActivity activity = openDetails("10002", "玄真大师");
        assertEquals("5张", text(activity, R.id.photo_more));
        RecyclerView evaluations = activity.findViewById(R.id.evaluation_recyclerview);
        // The details page shows three evaluations, starting with the twelfth, which is the
        // newest.
        assertEquals(3, evaluations.getChildCount());
        assertEquals("第12条评价：分析很准", rowText(evaluations, 0, R.id.evaluation));
        assertEquals("玄真大师回复：感谢支持", rowText(evaluations, 0, R.id.master_reply));

        activity.findViewById(R.id.photo0).performClick();
        FortunetellerDetailsPhotoActivity photos = Screens.open(activity, FortunetellerDetailsPhotoActivity.class);
        assertEquals("案例相册(5)", photos.getActionBar().getTitle().toString());
        RecyclerView grid = photos.findViewById(R.id.recycler_view);
        assertEquals(5, grid.getChildCount());
        assertEquals("案例1", rowText(grid, 0, R.id.text));
        assertEquals("案例5", rowText(grid, 4, R.id.text));
        grid.getChildAt(1).performClick();
        Screens.idle();
        // The picture dialog sits in the child fragment manager of the photo screen's first
        // fragment, under the dialog's class name as tag.
        assertNotNull(photos.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag(PictureDialog.class.getName()));

        activity.findViewById(R.id.evaluation_more).performClick();
        FortunetellerEvaluationActivity all = Screens.open(activity, FortunetellerEvaluationActivity.class);
        RecyclerView list = all.findViewById(R.id.recycler_view);
        // The full list loads ten evaluations first; the swipe up loads the remaining two, so
        // index 11 is the first one.
        Screens.waitFor(() -> list.getChildCount() == 10);
        Masters.swipeUp(list, all.findViewById(R.id.refresh_layout));
        Screens.waitFor(() -> list.getChildCount() == 12);
        assertEquals("第1条评价：分析很准", rowText(list, 11, R.id.evaluation));
    }

    @Test
    public void choosingAServiceCreatesAnUnpaidOrderAndOpensPay() {
        Screens.signIn(server, "10001");
        FortunetellerDetailsActivity activity = openDetails("10002", "玄真大师");
        activity.findViewById(R.id.chat).performClick();
        Dialog services = ShadowDialog.getLatestDialog();
        RecyclerView rows = services.findViewById(R.id.lvService);
        // Idling lays out the dialog's rows before their texts are read.
        Screens.idle();
        assertEquals("八字详批", rowText(rows, 0, R.id.name));
        assertEquals("\u00a579", rowText(rows, 0, R.id.detail));

        services.findViewById(R.id.pay).performClick();
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        // The order details travel as a parcelable extra, and its prepayId finds the order the
        // server created.
        PayBean.DataBean payInfo = pay.getParcelableExtra("key_key_pay_order_info");
        JsonObject order = server.store().find("orders", "prepayId", payInfo.prepayId);
        assertEquals("10001", Store.str(order, "userid"));
        assertEquals("八字详批", Store.str(order, "typename"));
        assertEquals("79", Store.str(order, "paymoney"));
        // A paystatus of "0" means the order exists but has not been paid.
        assertEquals("0", Store.str(order, "paystatus"));
    }

    @Test
    public void aMasterNotTakingOrdersTakesNone() {
        Screens.signIn(server, "10001");
        FortunetellerDetailsActivity activity = openDetails("10005", "明月先生");
        activity.findViewById(R.id.chat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay).performClick();
        // For a master not taking orders, the server's refusal comes back as this toast.
        Screens.waitFor(() -> "订单已满,暂不接单".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.store().find("orders", "masterid", "10005"));
    }

    @Test
    public void followingLoggedOutAsksForTheLoginFirst() {
        FortunetellerDetailsActivity activity = openDetails("10005", "明月先生");
        activity.findViewById(R.id.tvConcern).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login is started for a result with request code 33, and the count on the server
        // stays at 98.
        assertEquals(33, login.requestCode);
        assertEquals("98", Store.str(server.store().find("masters", "masterId", "10005"), "focusNum"));
    }
}
