/*
 * Checks the revelation screen's share dialog under Robolectric against a local backend, signed in
 * as user 10001. Each test draws a revelation with RevelationTest.draw, taps tell_friends to open
 * the dialog, taps one share target and checks the latest toast. Saving must leave exactly one
 * non-empty .jpg in the package's images folder on external storage. Sharing to WeChat only has to
 * show the failure toast.
 */
package com.nc.homesecondary.revelation;

import android.Manifest;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.lorrilia.prinonia.server.BackendServer;
import com.nc.homesecondary.R;
import com.nc.homesecondary.article.Pages;
import com.nc.homesecondary.ui.revelation.RevelationActivity;
import com.nc.homesecondary.ui.revelation.share.ShareRevelationResultDialogFragment;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picture is put into the media store, which decodes it: that needs the real graphics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ShareRevelationTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // The server must be running before signIn, because signIn reads the user record and a new
        // token from the server's store.
        server = Screens.startServer();
        Screens.signIn(server, "10001");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Finds the dialog by its class name as the fragment tag. If the click added no fragment under
     * that tag, dialog is null and getView throws instead of failing an assertion.
     */
    private static View shareDialog(RevelationActivity activity) {
        Pages.click(activity.findViewById(R.id.tell_friends));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ShareRevelationResultDialogFragment.class.getName());
        return dialog.getView();
    }

    @Test
    public void savesTheRevelationAsAPicture() {
        // The storage permissions are granted before the revelation is drawn, so the save can
        // write to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RevelationActivity activity = RevelationTest.draw("这次考试能过吗？");
        Pages.click(shareDialog(activity).findViewById(R.id.Save_local));

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // listFiles returns null when the images folder was never created, so a save that wrote
        // nothing throws here rather than failing the length check.
        File[] saved = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getPackageName() + "/images").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }

    @Test
    public void sharingToWeChatReportsTheFailure() {
        // No permissions are granted in this test; it only expects the failure toast.
        RevelationActivity activity = RevelationTest.draw("这次考试能过吗？");
        Pages.click(shareDialog(activity).findViewById(R.id.We_Chat));

        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
