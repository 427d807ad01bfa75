package com.nc.homesecondary.order;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.common.AppRouter;
import com.google.gson.JsonObject;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.homesecondary.R;
import com.nc.homesecondary.ui.user.MyOrderActivity;
import com.nc.user.Screens;

import tzy.base.BaseDelayViewFragment;

import static org.robolectric.Shadows.shadowOf;

/** What the order tests share: my orders opened as Mine opens them, a tab's list, the next screen, results handed back. */
final class Orders {
    private Orders() {
    }

    /** The signed-in user's orders, as Mine's "my orders" entry opens them. */
    static MyOrderActivity open(BackendServer server, String userId) {
        Screens.signIn(server, userId);
        Activity home = Screens.host();
        AppRouter.openMyOrder(home);
        return Screens.open(home, MyOrderActivity.class);
    }

    /** Selects the tab at index and waits for its list to load; returns the tab's fragment. */
    static BaseDelayViewFragment<?> tab(MyOrderActivity activity, int index) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(index);
        // The pager keeps neighbouring tab fragments alive. The user-visible hint picks out the
        // selected one.
        BaseDelayViewFragment<?> tab = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseDelayViewFragment && fragment.getUserVisibleHint()) {
                tab = (BaseDelayViewFragment<?>) fragment;
            }
        }
        BaseDelayViewFragment<?> shown = tab;
        // If no tab matched, tab is null and this line throws at once instead of waiting.
        Screens.waitFor(shown::hasLoaded);
        return tab;
    }

    /** Waits for from to start a screen, then starts it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Opens the next screen only after from has asked to start one, so it is never created
        // ahead of the app's own request.
        Screens.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Screens.open(from, type);
    }

    /** Hands the result of the finished screen back to the screen that started it for a result. */
    static void back(Activity finished, Activity to) {
        // Robolectric does not pass results between activities; this feeds the code and data to
        // the onActivityResult of to. Idling then lets the work it starts finish.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Screens.idle();
    }

    /** The seeded unpaid order of user 10001. */
    static JsonObject unpaidOrder(BackendServer server) {
        return server.store().find("orders", "paystatus", "0");
    }
}
