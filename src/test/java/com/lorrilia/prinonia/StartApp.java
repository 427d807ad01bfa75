package com.lorrilia.prinonia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.home.ui.HomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app under Robolectric as Android starts it. Starts the backend
 * (stubs/server), points the app's setting (system property prinonia.server) at it, launches the launcher
 * intent, runs the main looper past the loading (and, on a first start, through the guide as a user taps it),
 * prints the texts on screen and saves a screenshot to target/screens/. With -Dstart.route=/path the screen of that ARouter path is opened from the home and shown
 * the same way. Not named *Test: the normal test run skips it.
 *
 * mvn -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.route=/user/aty/login]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
        System.setProperty(PrinoniaApplication.PROPERTY_SERVER, server.url());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so nothing later points at a stopped
        // server.
        System.clearProperty(PrinoniaApplication.PROPERTY_SERVER);
        server.shutdown();
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Starting an activity that the manifest does not declare then fails instead of passing
        // silently.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        // the loading screen stays at least 2 s while it asks the backend (on other threads)
        run(3000);
        ViewPager guide = (ViewPager) activity.findViewById(R.id.viewpager);
        // Null when the layout has no guide, which is the case on a start that is not the first.
        if (guide != null) {
            // the first start shows the guide: look at it, then page to its end and tap, as a user does
            show(activity, "guide");
            // Jumps to the last page.
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            run(100);
            for (int i = 0; i < guide.getChildCount(); i++) {
                // The child whose left edge sits at the padding is the page on screen; tapping it
                // leaves the guide.
                if (guide.getChildAt(i).getLeft() == guide.getPaddingLeft()) {
                    guide.getChildAt(i).performClick();
                }
            }
            run(500);
        }
        show(activity, "home");

        String route = System.getProperty("start.route");
        if (route != null && !route.isEmpty()) {
            ARouter.getInstance().build(route).navigation(activity);
            // Under Robolectric the navigation only records the intent, so the screen is built by
            // hand below.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Nothing was started: no screen is routed at that path.
            if (intent == null) {
                System.out.println("No screen is routed at " + route);
                return;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            run(1000);
            show(screen, route.replace('/', '_'));
        }
    }

    /** Runs the main looper for millis of real time, with the clock following. */
    private static void run(long millis) throws InterruptedException {
        // Steps of 50 ms: a real sleep for work on other threads, then as much looper time so
        // delayed messages fire.
        for (long waited = 0; waited < millis; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void show(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        System.out.println("==== " + activity.getClass().getName() + " ====");
        printTexts(decor);
        File dir = new File("target/screens");
        dir.mkdirs();
        // At least 1×1, since createBitmap rejects a zero size before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // "/user/aty/login" arrives as "_user_aty_login" and is saved as "user_aty_login.png".
        File file = new File(dir, name.replaceAll("^_+", "") + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /** The texts of the visible TextViews, depth first. */
    private static void printTexts(View view) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
