/*
 * Drives the fortune-teller list screen in Robolectric against a local backend that is started
 * before each test and shut down after it. One test opens the full list through the app router,
 * toggles the price sort tab twice, then swipes up to load a second page. The other opens the list
 * for one service type and checks that tapping a master sends both the master's id and the service
 * id to the details screen. Each screen is reached by routing from a host activity and then
 * opening the activity the router started.
 */
package com.nc.fortuneteller;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.AppRouter;
import com.core.bean.ServiceBean;
import com.google.gson.Gson;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.fortuneteller.ui.FortunetellerListActivity;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.nc.fortuneteller.Masters.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FortunetellerListTest {
    /**
     * Created fresh for each test by Masters.startServer, which also points image loading at it;
     * tearDown shuts it down so the next test gets its own.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = Masters.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void sortsByPriceBothWaysAndPages() {
        Activity host = Screens.host();
        AppRouter.openFortuneList(host);
        FortunetellerListActivity activity = Screens.open(host, FortunetellerListActivity.class);
        View root = activity.getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // Ten rows is the first page the backend returns for the unsorted list, headed by "玄真大师".
        Screens.waitFor(() -> list.getChildCount() == 10);
        assertEquals("玄真大师", rowText(list, 0, R.id.name));

        // The "价格排序" label is a text view two levels inside the clickable tab, so the click goes
        // to its grandparent.
        View priceTab = (View) Screens.findText(root, "价格排序").getParent().getParent();
        priceTab.performClick();
        Screens.waitFor(() -> "星语老师".equals(rowText(list, 0, R.id.name)));
        assertEquals("云鹤道长", rowText(list, 1, R.id.name));

        // A second click on the same tab reverses the price order, so a different master heads the
        // list and the page still holds ten rows.
        priceTab.performClick();
        Screens.waitFor(() -> "静安师父".equals(rowText(list, 0, R.id.name)));
        assertEquals(10, list.getChildCount());

        // swipeUp scrolls to the end and drags upward over the refresh layout; the two new rows at
        // positions 10 and 11 are the next page, appended after the first.
        Masters.swipeUp(list, root.findViewById(R.id.refresh_layout));
        Screens.waitFor(() -> list.getChildCount() == 12);
        assertEquals("云鹤道长", rowText(list, 10, R.id.name));
        assertEquals("星语老师", rowText(list, 11, R.id.name));
    }

    @Test
    public void listsTheMastersOfAServiceTypeAndOpensOneWithThatService() {
        Activity host = Screens.host();
        // The service bean is built from JSON holding only an id and a name, which is all the list
        // uses for its title and its filter.
        AppRouter.openFortuneServiceDetail(host, new Gson().fromJson("{\"id\":\"1\",\"name\":\"八字详批\"}", ServiceBean.DataBean.class));
        FortunetellerListActivity activity = Screens.open(host, FortunetellerListActivity.class);
        assertEquals("八字详批", activity.getActionBar().getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> list.getChildCount() == 3);
        assertEquals("紫微居士", rowText(list, 2, R.id.name));

        // Row 2 is "紫微居士", whose details id is "20002"; the started intent also carries the
        // service id "1" that the list was opened with.
        list.getChildAt(2).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("20002", details.getStringExtra("fortuneteller_details_id"));
        assertEquals("1", details.getStringExtra("key_fortuneteller_details_selected_service_id"));
    }
}
