/*
 * Runs the app's start the way Android does it: the launch intent is resolved through the package
 * manager, checked to target HomeActivity, and used to build and set up that activity. Each test
 * starts a local backend and may seed it or save a login through signIn. It then drives the main
 * looper with idle and waitFor until the loading hands over to a home fragment or to the guide
 * pager. The tests cover the first-run guide, skipping the guide on a second start, the master
 * home for a saved master login, the update dialog, pressing back twice to exit, and a push
 * notification that opens a tab.
 */
package com.nc.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.common.app.UserInfoRegister;
import com.google.gson.JsonObject;
import com.nc.home.ui.FortunetellerHomeFragment;
import com.nc.home.ui.HomeActivity;
import com.nc.home.ui.HomeFragment;
import com.nc.home.utils.GuideUtils;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import tzy.tablayout.TabLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start as Android runs it: the launcher intent, the loading, the guide, the homes, the update, back, push. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {
    /**
     * Started before and shut down after each test; signIn and the version test read and write its
     * store directly.
     */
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
    public void firstRunShowsTheGuideThenTheUserHome() {
        HomeActivity activity = launch(launcherIntent());
        // On a first run no guide flag is set, so the loading ends in the guide pager instead of a
        // home.
        waitFor(() -> guidePager(activity) != null);

        ViewPager pager = guidePager(activity);
        assertEquals(3, pager.getAdapter().getCount());
        // The guide has three pages; tapping the last page (index 2) is what moves from the guide
        // to the home.
        pager.setCurrentItem(2);
        idle();
        // After setCurrentItem the pager lays out more than one page, so currentPage picks the
        // page at its left edge before the click.
        currentPage(pager).performClick();
        idle();

        // With no saved login the home is the user HomeFragment, opened on the first of its four
        // tabs.
        assertTrue(home(activity) instanceof HomeFragment);
        assertEquals(4, tabs(activity).getTabCount());
        assertEquals(0, tabs(activity).getSelectedTabPosition());
    }

    @Test
    public void aSecondStartSkipsTheGuide() {
        HomeActivity first = launch(launcherIntent());
        waitFor(() -> guidePager(first) != null);
        ViewPager pager = guidePager(first);
        pager.setCurrentItem(2);
        idle();
        currentPage(pager).performClick();
        idle();
        // The guide flag set by the first run stays stored, so the second launch goes straight to
        // a home.
        first.finish();

        HomeActivity second = launch(launcherIntent());
        waitFor(() -> home(second) != null);
        assertTrue(home(second) instanceof HomeFragment);
    }

    @Test
    public void aSavedMasterLoginOpensTheMasterHome() {
        // User "10002" in the backend store is a master, so the start routes to
        // FortunetellerHomeFragment.
        signIn("10002");
        HomeActivity activity = launch(launcherIntent());
        waitFor(() -> home(activity) != null);

        assertTrue(home(activity) instanceof FortunetellerHomeFragment);
        assertEquals(4, tabs(activity).getTabCount());
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialog() {
        // A versions row with versionCode 12 is added to the store; the test passes only if the
        // app shows a dialog for it after the home loads.
        JsonObject release = new JsonObject();
        release.addProperty("versionCode", 12);
        release.addProperty("versionName", "1.8");
        server.store().table("versions").add(release);
        signIn("10001");
        HomeActivity activity = launch(launcherIntent());
        waitFor(() -> home(activity) != null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backPressedTwiceExits() {
        signIn("10001");
        // Installing an activity for the home category gives the exiting back press an intent that
        // resolves.
        Screens.installApp(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        HomeActivity activity = launch(launcherIntent());
        waitFor(() -> home(activity) != null);

        // The first press only warns with a toast and starts nothing.
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // After 500 ms of looper time the second press starts the home-category intent instead of
        // warning again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void anOpenedPushNotificationOpensItsScreen() {
        signIn("10002");
        // The broadcast uses the push SDK's opened-notification action, with the target passed as
        // JSON in the extra.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"target\":\"SQUARE\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        idle();

        // The activity is started from the application context, so the started intent is read from
        // the application's shadow and not from an activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        HomeActivity activity = launch(started);
        waitFor(() -> home(activity) != null);

        assertTrue(home(activity) instanceof FortunetellerHomeFragment);
        // The target "SQUARE" selects the second tab (index 1) of the master home.
        assertEquals(1, tabs(activity).getSelectedTabPosition());
    }

    private void signIn(String userId) {
        UserInfoRegister register = new UserInfoRegister(RuntimeEnvironment.getApplication());
        // The phone number comes from the store's user row and the token is minted by the store
        // for that user, so the saved login matches the backend; marking the guide as shown lets
        // these tests reach a home directly.
        register.saveAccount(server.store().find("users", "userId", userId).get("mobileNo").getAsString(),
                "abc12345", server.store().newToken(userId));
        GuideUtils.setGuideShown(RuntimeEnvironment.getApplication());
    }

    /** The intent the launcher starts the app with, resolved from the manifest. */
    private static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    private static HomeActivity launch(Intent intent) {
        // Fails early if the intent would start any activity other than HomeActivity.
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; idle then runs the work
        // those steps posted.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The fragment in the activity's container once the loading has given way to a home. */
    private static Fragment home(HomeActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Any other fragment, such as the loading screen, counts as no home yet, so waitFor keeps
        // looping.
        return fragment instanceof HomeFragment || fragment instanceof FortunetellerHomeFragment ? fragment : null;
    }

    private static TabLayout tabs(HomeActivity activity) {
        return (TabLayout) activity.findViewById(R.id.navigation);
    }

    private static ViewPager guidePager(HomeActivity activity) {
        return (ViewPager) activity.findViewById(R.id.viewpager);
    }

    /** The page the pager shows (laid out at its left edge). */
    private static View currentPage(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager places pages side by side; the page on screen is the one whose left edge
            // equals the pager's left padding.
            if (pager.getChildAt(i).getLeft() == pager.getPaddingLeft()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static void idle() {
        // Advances the main looper's clock by 20 ms and runs the tasks that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until the condition holds: the loading waits 2 s for the backend on other threads. */
    private static void waitFor(BooleanSupplier condition) {
        // At most 1000 rounds, each a 20 ms real sleep plus 20 ms of looper time, before the final
        // assertion reports a timeout. The sleep gives the backend threads real time, while idle
        // moves the looper's own clock forward.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
