/*
 * Exercises the fortune-teller search screen, which is reached from the list's search menu item,
 * against a backend restarted for each test. The single test loads the hot tags and rejects a
 * blank keyword with a toast. It then runs two keyword searches and opens a result. Next it
 * reopens search and finds both keywords in the history, newest first. Finally it clears the
 * history and checks that the app database holds no entries. Because the history is read back
 * through a second openSearch, the test depends on the history outliving the first search
 * activity.
 */
package com.nc.fortuneteller;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.common.AppRouter;
import com.common.db.AppDatabase;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.fortuneteller.ui.FortunetellerDetailsActivity;
import com.nc.fortuneteller.ui.FortunetellerListActivity;
import com.nc.fortuneteller.ui.FortunetellerSearchActivity;
import com.nc.fortuneteller.widgets.flowlayout.TagFlowLayout;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.nc.fortuneteller.Masters.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FortunetellerSearchTest {
    private BackendServer server;
    /**
     * A plain host activity from Screens; openSearch routes from it to the list each time it is
     * called.
     */
    private Activity host;

    @Before
    public void setUp() {
        server = Masters.startServer();
        host = Screens.host();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** 搜索 on the masters list (全部 on the experts tab) opens the search. */
    private FortunetellerSearchActivity openSearch() {
        AppRouter.openFortuneList(host);
        FortunetellerListActivity list = Screens.open(host, FortunetellerListActivity.class);
        shadowOf(list).clickMenuItem(R.id.menu_search);
        return Screens.open(list, FortunetellerSearchActivity.class);
    }

    /**
     * Types the keyword and presses the same menu item id used on the list, which on this screen
     * submits the search.
     */
    private static void search(FortunetellerSearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.search_edit)).setText(keyword);
        shadowOf(activity).clickMenuItem(R.id.menu_search);
    }

    @Test
    public void searchesKeepingTheHistoryUntilCleared() {
        FortunetellerSearchActivity searching = openSearch();
        TagFlowLayout hot = searching.findViewById(R.id.hot_flow_layout);
        // The backend supplies six hot tags, and the first one is a master's name.
        Screens.waitFor(() -> hot.getChildCount() == 6);
        assertEquals("静安师父", Screens.find(hot, android.widget.TextView.class, 0).getText().toString());

        // A single space counts as an empty keyword, so the text is trimmed before the check and
        // no search is sent.
        search(searching, " ");
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        search(searching, "大师");
        // The results list can be found only after the first accepted search, so the test waits
        // for it before looking it up.
        Screens.waitFor(() -> searching.findViewById(R.id.recycler_view) != null);
        RecyclerView results = searching.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> results.getChildCount() == 1 && "玄真大师".equals(rowText(results, 0, R.id.tvName)));
        search(searching, "先生");
        // The same RecyclerView is reused: the second search replaces the single "大师" hit with
        // four rows.
        Screens.waitFor(() -> results.getChildCount() == 4 && "明月先生".equals(rowText(results, 0, R.id.tvName)));
        results.getChildAt(0).performClick();
        assertEquals(FortunetellerDetailsActivity.class.getName(),
                shadowOf(searching).getNextStartedActivity().getComponent().getClassName());

        // A second pass through openSearch builds a new search activity, so its history tags must
        // come from stored searches.
        FortunetellerSearchActivity activity = openSearch();
        TagFlowLayout history = activity.findViewById(R.id.flow_layout);
        Screens.waitFor(() -> history.getChildCount() == 2);
        // Newest first: "先生" was searched after "大师".
        assertEquals("先生", Screens.find(history, android.widget.TextView.class, 0).getText().toString());
        assertEquals("大师", Screens.find(history, android.widget.TextView.class, 1).getText().toString());

        activity.findViewById(R.id.delete).performClick();
        View historyLayout = activity.findViewById(R.id.layout_search_history);
        // Clearing hides the whole history section and empties the tags; the database count below
        // confirms the stored rows are gone too.
        Screens.waitFor(() -> historyLayout.getVisibility() == View.GONE && history.getChildCount() == 0);
        assertEquals(0L, (long) AppDatabase.getInstance(RuntimeEnvironment.getApplication()).searchHistoryDao().countAll());
    }
}
