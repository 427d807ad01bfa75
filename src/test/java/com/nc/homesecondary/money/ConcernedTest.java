/*
 * Signs user 10001 in and opens ConcernedActivity through AppRouter, then checks the two followed
 * masters it lists in order. It taps the second row and checks that the started intent carries
 * that master's id. The server started by Money.startSignedIn is shut down in tearDown.
 */
package com.nc.homesecondary.money;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.common.AppRouter;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.homesecondary.R;
import com.nc.homesecondary.ui.user.ConcernedActivity;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.nc.homesecondary.money.Money.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConcernedTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void listsTheFollowedMastersAndOpensOne() {
        server = Money.startSignedIn("10001");
        Activity mine = Screens.host();
        AppRouter.openConcerned(mine);
        ConcernedActivity activity = Screens.open(mine, ConcernedActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits for exactly two rows. The test expects 玄真大师 first and 清风居士 second.
        Screens.waitFor(() -> list.getChildCount() == 2);
        assertEquals("玄真大师", rowText(list, 0, R.id.name));
        assertEquals("清风居士", rowText(list, 1, R.id.name));

        list.getChildAt(1).performClick();
        // The intent is read right after the click with no wait. The second row is expected to
        // open master 10004.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("10004", details.getStringExtra("fortuneteller_details_id"));
    }
}
