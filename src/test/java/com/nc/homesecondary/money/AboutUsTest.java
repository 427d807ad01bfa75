/*
 * Opens AboutUsActivity through AppRouter from the host activity that Screens supplies and checks
 * that its description text shows in the window. The test starts no server, so the class declares
 * no setUp or tearDown.
 */
package com.nc.homesecondary.money;

import android.app.Activity;

import com.common.AppRouter;
import com.nc.homesecondary.ui.user.AboutUsActivity;
import com.nc.user.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    @Test
    public void showsAboutUs() {
        Activity settings = Screens.host();
        AppRouter.openAboutUs(settings);
        AboutUsActivity activity = Screens.open(settings, AboutUsActivity.class);
        assertNotNull(Screens.findText(activity.getWindow().getDecorView(), "专业的命理咨询平台，汇聚各路大师，为您答疑解惑。"));
    }
}
