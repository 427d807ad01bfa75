/*
 * Hosts fragments in an activity whose only content is a FrameLayout with a fixed id. It checks
 * that FragmentUtils.addFragment and replaceFragment put the right fragment into that container
 * and that findFragment returns it. After the replace, the first fragment is gone from the manager
 * and from the view tree. Each fragment step is followed by idling the main looper before its
 * results are checked.
 */
package com.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentUtilsTest {

    /**
     * This is the id given to the container view and passed to every FragmentUtils call, so they
     * target the same view.
     */
    static final int CONTAINER_ID = 0x1001;

    public static class HostActivity extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The container is built in code, so the test needs no layout resource.
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER_ID);
            setContentView(container);
        }
    }

    public static class FirstFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Each fragment returns a real view, so the test can check which one sits in the
            // container.
            return new TextView(inflater.getContext());
        }
    }

    /**
     * A subclass that is a separate class; findFragment for FirstFragment returning null after the
     * replace shows that the lookup does not match this subclass instance.
     */
    public static class SecondFragment extends FirstFragment {
    }

    @Test
    public void addsThenReplacesFragmentInContainerAndFindsItByTag() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        ViewGroup container = activity.findViewById(CONTAINER_ID);

        Fragment first = FragmentUtils.addFragment(manager, FirstFragment.class, CONTAINER_ID);
        // Idling runs the pending main-looper work before the fragment's state and view are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, FragmentUtils.findFragment(manager, FirstFragment.class));
        assertTrue(first.isResumed());
        assertSame(first.getView(), container.getChildAt(0));

        Fragment second = FragmentUtils.replaceFragment(manager, SecondFragment.class, CONTAINER_ID);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, FragmentUtils.findFragment(manager, SecondFragment.class));
        assertNull(FragmentUtils.findFragment(manager, FirstFragment.class));
        assertFalse(first.isAdded());
        // A single child shows that the replace removed the first fragment's view rather than
        // stacking the new one on top.
        assertEquals(1, container.getChildCount());
        assertSame(second.getView(), container.getChildAt(0));
    }
}
