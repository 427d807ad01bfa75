/*
 * Runs an order through its chat screens under Robolectric against a local backend. The first test
 * has the master end the order from the chat list. The user then confirms it and writes an
 * evaluation, the master replies, and the user reads the reply. The second test has the master
 * accept a paid order. Each step taps a button only once it shows, then polls the store's "orders"
 * record until the named field holds the expected value, which keeps the screens and the backend
 * in step.
 */
package prinonia.nc.chat;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrilia.prinonia.server.BackendServer;
import com.lorrilia.prinonia.server.OrderRoutes;
import com.nc.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import prinonia.nc.chat.ui.ChattingFragment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChatOrderTest {
    /**
     * A new server is started for each test, and its store is read directly to check what each tap
     * did.
     */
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
    public void theOrderIsEndedEvaluatedAndTheMasterReplyShown() {
        // The serving order is the one whose seeded chat messages include one sent by user 10001.
        String orderId = Chats.servingOrder(server);
        ChattingFragment master = Chats.openFromMasterChats(server, orderId);
        tap(master.getView(), R.id.confirm);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dlg_button_confirm);
        // The master's confirm, followed by the dialog's confirm, ends the order; the server then
        // records isureorder as "1".
        waitForOrder(orderId, "isureorder", "1");
        // The chat is closed before another user signs in, so only one chat screen is open at a
        // time.
        Chats.close(master);

        ChattingFragment user = Chats.open(server, "10001", orderId);
        tap(user.getView(), R.id.confirm);
        // The user's confirm moves isureorder from "1" to "2", and only then does the evaluate
        // button show.
        waitForOrder(orderId, "isureorder", "2");
        tap(user.getView(), R.id.evaluate);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) sheet.findViewById(R.id.user_evaluate)).setText("大师说得很准");
        tap(sheet, R.id.evaluate_send);
        // An evaluation value of "1" marks the user's evaluation as stored; "2" later marks the
        // master's reply.
        waitForOrder(orderId, "evaluation", "1");
        Chats.close(user);

        master = Chats.open(server, "10002", orderId);
        tap(master.getView(), R.id.reply);
        // The reply sheet is found by polling for a showing dialog that holds the reply field, not
        // taken straight after the tap.
        Screens.waitFor(() -> latestSheetHas(R.id.fortuneteller_reply));
        View reply = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sheet shows the evaluation text the user sent.
        assertEquals("大师说得很准", ((TextView) reply.findViewById(R.id.user_evaluation)).getText().toString());
        ((EditText) reply.findViewById(R.id.fortuneteller_reply)).setText("谢谢您的信任");
        tap(reply, R.id.reply_send);
        waitForOrder(orderId, "evaluation", "2");
        Chats.close(master);

        user = Chats.open(server, "10001", orderId);
        tap(user.getView(), R.id.evaluation);
        Screens.waitFor(() -> latestSheetHas(R.id.evaluation_fortuneteller_reply));
        View evaluation = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("谢谢您的信任", ((TextView) evaluation.findViewById(R.id.evaluation_fortuneteller_reply)).getText().toString());
    }

    @Test
    public void theMasterReceivesAPaidOrderFromItsChat() {
        // Takes any seeded unpaid order and marks it paid through the server's route helper so the
        // receive button can show.
        String orderId = server.store().find("orders", "paystatus", "0").get("orderid").getAsString();
        OrderRoutes.markPaid(server.store(), orderId);
        ChattingFragment master = Chats.open(server, "10002", orderId);
        tap(master.getView(), R.id.receive_order);
        waitForOrder(orderId, "isreceive", "1");
        TextView time = master.getView().findViewById(R.id.time);
        // After the order is received, the time label switches to the remaining-consultation-time
        // text.
        Screens.waitFor(() -> time.getText().toString().startsWith("剩余咨询时间："));
    }

    /** Taps the button, which shows only when the order's state allows it. */
    private static void tap(View root, int id) {
        View button = root.findViewById(id);
        // A button the order's state keeps hidden makes this wait until it shows.
        Screens.waitFor(button::isShown);
        button.performClick();
        // Runs the click's queued work on the main looper before the caller checks anything.
        Screens.idle();
    }

    private static boolean latestSheetHas(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // There is no dialog before the first one is shown, and isShowing rules out an older
        // dialog that was dismissed.
        return dialog != null && dialog.isShowing() && dialog.getWindow().getDecorView().findViewById(id) != null;
    }

    private void waitForOrder(String orderId, String field, String value) {
        // The field is compared as a string, so the store must hold "1" and not the number 1.
        Screens.waitFor(() -> value.equals(server.store().find("orders", "orderid", orderId).get(field).getAsString()));
    }
}
