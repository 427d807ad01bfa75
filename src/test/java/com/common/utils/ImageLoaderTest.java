/*
 * Points ImageLoader at a local BackendServer and loads a relative image path into an ImageView.
 * It checks that a ColorDrawable placeholder is set at once. It then polls until Glide has fetched
 * and decoded the picture and swapped in a cross-fade. The poll loop sleeps so Glide's threads can
 * work, and idles the main looper so their results are delivered.
 */
package com.common.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lorrilia.prinonia.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
        // The relative path "img/avatar.png" is resolved against this base URL.
        ImageLoader.setBaseUrl(server.url());
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void showsThePlaceholderThenCrossFadesToThePictureFromTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageView imageView = new ImageView(context);
        // A fixed 100×100 size gives Glide a target size to load into.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(100, 100));

        ImageLoader.loadUrl(context, imageView, "img/avatar.png", android.R.color.darker_gray, android.R.color.black);
        // This is checked right after loadUrl returns, before any looper idling, so the
        // placeholder must be set synchronously.
        assertTrue(imageView.getDrawable() instanceof ColorDrawable);

        // Glide fetches and decodes on its own threads and delivers on the main looper
        for (int i = 0; i < 500 && imageView.getDrawable() instanceof ColorDrawable; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        TransitionDrawable shown = (TransitionDrawable) imageView.getDrawable();
        // Layer 1 of the cross-fade is the new image, here a decoded GlideBitmapDrawable.
        assertTrue(shown.getDrawable(1) instanceof GlideBitmapDrawable);
    }
}
