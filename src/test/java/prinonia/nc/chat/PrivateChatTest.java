/*
 * Checks that the private chat screen opened for user 10001 with 10002 shows a loaded list.
 */
package prinonia.nc.chat;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.common.AppRouter;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prinonia.nc.chat.ui.PrivateChatActivity;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {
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
    public void thePrivateChatListOpens() {
        Screens.signIn(server, "10001");
        Activity host = Screens.host();
        AppRouter.openPrivateChat(host, "10001", "10002");
        PrivateChatActivity activity = Screens.open(host, PrivateChatActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter holds items and the list has laid out at least one child, so rows both
        // loaded and rendered.
        assertTrue(list.getAdapter().getItemCount() > 0);
        assertTrue(list.getChildCount() > 0);
    }
}
