package com.nc.homesecondary.article;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nc.home.ui.ExpertFragment;
import com.nc.home.ui.HomeActivity;
import com.nc.home.utils.GuideUtils;
import com.nc.user.Screens;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the article, revelation and H5 tests share: the app from its launcher to the expert tab, taps, the next screen. */
public final class Pages {
    private Pages() {
    }

    /** Launches the app as Android does (guide pages already seen) and returns the expert tab once it shows. */
    public static Fragment expertTab() {
        // Marks the guide as seen so that launching goes to the home screen.
        GuideUtils.setGuideShown(RuntimeEnvironment.getApplication());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        // The tabs and their fragments attach after setup, so poll until the expert fragment has a
        // view.
        Screens.waitFor(() -> expert(home.getSupportFragmentManager()) != null);
        return expert(home.getSupportFragmentManager());
    }

    /**
     * Depth-first search of nested managers. Only added fragments are descended, because a
     * detached fragment's child manager throws.
     */
    private static Fragment expert(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            Fragment found = fragment instanceof ExpertFragment && fragment.getView() != null ? fragment
                    : fragment.isAdded() ? expert(fragment.getChildFragmentManager()) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view as a user does: the clickable view around it. */
    public static void click(View view) {
        // A clickable ancestor must exist; otherwise the climb leaves the view tree and fails.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the work the click posted before returning.
        Screens.idle();
    }

    /** Waits for the text to show under root, then taps it. */
    public static void tap(View root, String text) {
        Screens.waitFor(() -> Screens.findText(root, text) != null);
        click(Screens.findText(root, text));
    }

    /** Waits for from to start a screen, then starts it as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Peeking does not consume the intent, so it is still queued for Screens.open.
        Screens.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Screens.open(from, type);
    }
}
