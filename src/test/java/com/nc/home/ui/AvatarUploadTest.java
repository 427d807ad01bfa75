/*
 * Checks the avatar change on the mine tab from tap to server. A signed-in user taps the head
 * portrait and chooses to take a photo in the TakePhotoDialog child fragment. The test feeds back
 * a fake camera result. It then compares the headImage that the backend stored with the one the
 * fragment now holds.
 */
package com.nc.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.bramerel.TakePhotoDialog;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.home.R;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AvatarUploadTest {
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
    public void aNewAvatarIsUploadedAndShown() {
        Screens.signIn(server, "10001");
        // Installing a camera handler lets the capture intent resolve, so the fragment can start
        // it for a result.
        Screens.installApp(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        HomeActivity activity = Home.launch();
        MineFragment mine = Home.tab(activity, "我的", MineFragment.class);
        // The head portrait is tapped only after the profile has loaded into userInfo.
        Screens.waitFor(() -> mine.userInfo != null);

        mine.getView().findViewById(R.id.head_portrait).performClick();
        Screens.idle();
        TakePhotoDialog dialog = null;
        // The dialog is looked up among the mine fragment's child fragments; if several match, the
        // last one is used.
        for (Fragment fragment : mine.getChildFragmentManager().getFragments()) {
            if (fragment instanceof TakePhotoDialog) {
                dialog = (TakePhotoDialog) fragment;
            }
        }
        dialog.getView().findViewById(R.id.take_photo).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // The result imitates a camera thumbnail: a 20x20 bitmap under the "data" extra, delivered
        // to the activity that started the capture.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        Screens.waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String uploaded = server.store().find("users", "userId", "10001").get("headImage").getAsString();
        // Beyond the toast, the fragment's userInfo must now hold the exact value the server
        // stored.
        assertEquals(uploaded, mine.userInfo.headImage);
    }
}
