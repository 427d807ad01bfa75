/*
 * Checks that the 快测 tab lists the questions the BackendServer returns. The test opens the tab and
 * waits until QuickTestParentFragment holds exactly one child fragment. It then looks for two
 * question texts and one gather tile title in the parent's view.
 */
package com.nc.home.ui;

import android.view.View;

import com.lorrilia.prinonia.server.BackendServer;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class QuickTestTabTest {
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
    public void showsTheQuestionsOfTheServer() {
        HomeActivity activity = Home.launch();
        Home.tab(activity, "快测", QuickTestParentFragment.class);
        // The parent fragment is looked up again on every poll. The view is searched only once the
        // child count reaches 1, so the questions are looked for after the child fragment exists.
        Screens.waitFor(() -> Home.shown(activity, QuickTestParentFragment.class).getChildFragmentManager().getFragments().size() == 1);
        View quickTest = Home.shown(activity, QuickTestParentFragment.class).getView();
        Home.waitForText(quickTest, "今年能升职加薪吗？");
        assertNotNull(Screens.findText(quickTest, "今年适合买房吗？"));
        assertNotNull("a gather tile shows its title over its picture", Screens.findText(quickTest, "感情"));
    }
}
