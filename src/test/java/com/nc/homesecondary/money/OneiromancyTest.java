/*
 * Checks OneiromancyActivity's dream search for user 10001. It waits for the first 4 type rows and
 * 8 results, then searches the word 蛇 and expects 2 results. Finally it taps the third type, 自然,
 * and expects that type's 2 dreams. Both searches refill the same results list, so each wait
 * checks for the new count or title.
 */
package com.nc.homesecondary.money;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.common.AppRouter;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.homesecondary.R;
import com.nc.homesecondary.ui.user.OneiromancyActivity;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.nc.homesecondary.money.Money.rowText;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OneiromancyTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void searchesDreamsByWordAndByType() {
        server = Money.startSignedIn("10001");
        Activity host = Screens.host();
        AppRouter.openOneiromancy(host);
        OneiromancyActivity activity = Screens.open(host, OneiromancyActivity.class);
        RecyclerView types = activity.findViewById(R.id.dream_types);
        RecyclerView results = activity.findViewById(R.id.recycler_view);
        // The search starts only after the first load shows 8 results, so a later count of 2 can
        // only come from the search.
        Screens.waitFor(() -> types.getChildCount() == 4 && results.getChildCount() == 8);

        ((EditText) activity.findViewById(R.id.search_edit)).setText("蛇");
        activity.findViewById(R.id.search).performClick();
        Screens.waitFor(() -> results.getChildCount() == 2);
        assertEquals("梦见大蛇缠身", rowText(results, 1, R.id.dream_title));

        assertEquals("自然", rowText(types, 2, R.id.dream_type));
        types.getChildAt(2).performClick();
        // The type search also gives 2 rows, as the word search did, so the wait also needs 梦见下雨
        // first to tell the new list from the old one.
        Screens.waitFor(() -> results.getChildCount() == 2 && "梦见下雨".equals(rowText(results, 0, R.id.dream_title)));
        assertEquals("梦见大海", rowText(results, 1, R.id.dream_title));
    }
}
