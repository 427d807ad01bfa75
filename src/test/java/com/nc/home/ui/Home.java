package com.nc.home.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nc.home.R;
import com.nc.home.utils.GuideUtils;
import com.nc.user.Screens;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the home tab tests share: the app launched as Android launches it, its home and its tabs. */
final class Home {
    private Home() {
    }

    /** Launches the launcher activity (guide pages already seen) and waits for the home of the saved login. */
    static HomeActivity launch() {
        // Without the flag, the launch would stop at the guide pages.
        GuideUtils.setGuideShown(RuntimeEnvironment.getApplication());
        // Built by hand with setClass rather than resolved from the manifest.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        Screens.waitFor(() -> home(activity) != null);
        return activity;
    }

    static BaseHomeFragment home(HomeActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Null until the home's view exists, so callers can wait on it.
        return fragment instanceof BaseHomeFragment && fragment.getView() != null ? (BaseHomeFragment) fragment : null;
    }

    /** Taps the bottom tab with the title and returns the tab's fragment once it shows. */
    @SuppressWarnings("unchecked")
    static <T extends BaseHomeChildFragment> T tab(HomeActivity activity, String title, Class<T> type) {
        // Searches only the navigation bar, so a page text with the same title is not tapped.
        View text = Screens.findText(home(activity).getView().findViewById(R.id.navigation), title);
        click(text);
        // Null if the tab is not showing right after the click; shown does not wait.
        return (T) shown(activity, type);
    }

    /** The tab fragment of the type the home shows (null when there is none). */
    static <T extends Fragment> T shown(HomeActivity activity, Class<T> type) {
        for (Fragment fragment : home(activity).getChildFragmentManager().getFragments()) {
            // Hidden tabs stay attached, so only the one not hidden counts.
            if (type.isInstance(fragment) && !fragment.isHidden() && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Taps the view as a user does: the clickable view around it. */
    static void click(View view) {
        // Climbs to the nearest clickable ancestor and fails with an exception if there is none.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the work the click posts.
        Screens.idle();
    }

    /** Waits for the text to show under the view. */
    static void waitForText(View root, String text) {
        Screens.waitFor(() -> Screens.findText(root, text) != null);
    }
}
