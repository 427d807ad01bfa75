/*
 * Sends a photo from the device's gallery into a chat and checks it is stored and shown. A real
 * JPEG and a fake MediaStore provider give the picker one photo to list. The chat's image button
 * starts ImageActivity for a result; the test builds that activity itself, picks the photo and
 * confirms. It then hands the picker's result back to the chat activity by hand. The test waits
 * for a type "1" message on the server whose content holds the URL from the picker's result. It
 * then waits for the image message to appear in the chat.
 */
package prinonia.nc.chat;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.GridView;

import com.core.bean.ChatContentBean;
import com.google.gson.JsonObject;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import prinonia.nc.chat.ui.ChattingFragment;
import prinonia.nc.chat.ui.ImageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatImageTest {
    /**
     * Holds the photo file and deletes it after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;

    @Before
    public void setUp() {
        server = Chats.startServer();
    }

    @After
    public void tearDown() {
        Chats.stop(server);
    }

    @Test
    public void aPhotoPickedFromTheDeviceIsSentAndShown() throws IOException {
        File photo = folder.newFile("photo.jpg");
        // The picker has to decode the photo, so a real 64x48 JPEG is written rather than an empty
        // file.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Registered under the media authority, so MediaStore queries from the picker reach
        // Gallery.
        ShadowContentResolver.registerProviderInternal("media", new Gallery(photo.getAbsolutePath()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ChattingFragment chat = Chats.open(server, "10001", Chats.servingOrder(server));
        Activity chatActivity = chat.getActivity();
        chat.getView().findViewById(R.id.image).performClick();
        // The chat starts the picker for a result; the intent is taken from the shadow and the
        // picker is built by hand.
        Intent pick = shadowOf(chatActivity).getNextStartedActivityForResult().intent;
        ImageActivity picker = Robolectric.buildActivity(ImageActivity.class, pick).setup().get();
        Screens.waitFor(() -> picker.findViewById(R.id.gridview) != null);
        GridView grid = picker.findViewById(R.id.gridview);
        // Gallery returns one row, so the grid holds exactly one photo.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        picker.findViewById(R.id.textview_image_browse).performClick();
        Screens.waitFor(picker::isFinishing);

        // The picker's result does not reach the chat on its own; it is handed back here with the
        // picker's result code and intent.
        shadowOf(chatActivity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screens.waitFor(() -> server.store().find("chatMessages", "type", "1") != null);
        String url = shadowOf(picker).getResultIntent().getStringExtra(ImageActivity.EXTRA_IMAGE_SERVER_URL);
        JsonObject sent = server.store().find("chatMessages", "type", "1");
        // The message content is stored encoded; once decoded it must carry the picker's server
        // URL as its message.
        assertTrue(ChatContentBean.decode(sent.get("content").getAsString()).contains("\"message\":\"" + url + "\""));
        Screens.waitFor(() -> chat.getView().findViewById(R.id.image_message) != null);
    }

    /** The device's photos as MediaStore lists them: one photo in the camera album. */
    static class Gallery extends ContentProvider {
        /**
         * The file every query row points to.
         */
        private final String path;

        Gallery(String path) {
            this.path = path;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor takes the caller's projection, but each row has five values in a fixed
            // order. A projection of any other length makes addRow throw IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, "camera", path, "Camera", 1700000000L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * The picker only reads, so writes are not supported: insert returns null, and delete and
         * update report 0 rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
