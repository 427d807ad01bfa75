/*
 * Launches the home without a saved login and checks that the experts tab, which shows without any
 * tab being tapped, loads its masters, questions and articles from the backend. Tapping the master
 * "玄真大师" must start the details screen with id "10002".
 */
package com.nc.home.ui;

import android.content.Intent;
import android.view.View;

import com.lorrilia.prinonia.server.BackendServer;
import com.nc.fortuneteller.ui.FortunetellerDetailsActivity;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpertTabTest {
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
    public void showsMastersQuestionsAndArticlesAndOpensAMaster() {
        HomeActivity activity = Home.launch();
        View expert = Home.shown(activity, ExpertFragment.class).getView();
        // The test waits for the article title first and then expects the question and the service
        // label to be drawn already.
        Home.waitForText(expert, "春节前后如何改善家居风水");
        assertNotNull(Screens.findText(expert, "明年适合换工作吗？"));
        assertNotNull(Screens.findText(expert, "八字精批"));

        // Home.click climbs from the name text to its nearest clickable ancestor before clicking.
        Home.click(Screens.findText(expert, "玄真大师"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FortunetellerDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10002", next.getStringExtra("fortuneteller_details_id"));
    }
}
