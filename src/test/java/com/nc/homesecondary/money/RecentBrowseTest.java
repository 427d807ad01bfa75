/*
 * Checks RecentBrowseActivity against the app's local database rather than the server. The test
 * empties the recent browse repository, saves two masters, opens the screen and expects the later
 * browse first. It then clears the list from the menu. The repository from DatabaseProvider runs
 * asynchronously, so each step waits on a callback flag or on count().
 */
package com.nc.homesecondary.money;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.common.AppRouter;
import com.common.db.DatabaseProvider;
import com.common.db.entity.RecentBrowse;
import com.common.db.repository.CachedRecentBrowseSource;
import com.common.db.repository.RecentBrowseSource;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.homesecondary.R;
import com.nc.homesecondary.ui.user.RecentBrowseActivity;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import static com.nc.homesecondary.money.Money.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecentBrowseTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void listsTheBrowsedMastersAndClearsThemFromTheMenu() {
        server = Money.startSignedIn("10001");
        CachedRecentBrowseSource browses = DatabaseProvider.provideRecentBrowseRepository(RuntimeEnvironment.getApplication());
        // An array, so the anonymous callback can set the flag.
        boolean[] cleared = {false};
        browses.clear(new RecentBrowseSource.CountCallback() { // clears what other tests browsed
            @Override
            public void onCount(int count) {
                cleared[0] = true;
            }

            @Override
            public void onEmpty() {
            }
        });
        Screens.waitFor(() -> cleared[0]); // not count() == 0: an empty table is 0 before the clear has run
        for (String[] master : new String[][]{{"10002", "玄真大师"}, {"10004", "清风居士"}}) {
            RecentBrowse browse = new RecentBrowse(master[0]);
            browse.masterName = master[1];
            // Each browse time is now plus the master id in milliseconds, so 10004 lands 2 ms
            // after 10002.
            browse.browseTime = new Date(System.currentTimeMillis() + Long.parseLong(master[0]));
            browses.save(browse);
        }
        // The saves run asynchronously, so the test waits until both rows are counted.
        Screens.waitFor(() -> browses.count() == 2);

        Activity mine = Screens.host();
        AppRouter.openRecentBrowse(mine);
        RecentBrowseActivity activity = Screens.open(mine, RecentBrowseActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> list.getChildCount() == 2);
        // The later browse, 10004 清风居士, is expected to lead the list.
        assertEquals("清风居士", rowText(list, 0, R.id.name));

        // The menu clear must empty both the list on screen and the repository.
        shadowOf(activity).clickMenuItem(R.id.action_recent_browse);
        Screens.waitFor(() -> list.getChildCount() == 0);
        assertEquals(0, browses.count());
    }
}
