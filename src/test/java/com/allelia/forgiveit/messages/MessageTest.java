/*
 * Exercises the Message screen against the test server with real accounts. seed creates Ann and
 * Ben and exchanges, forgives and answers messages through RestManager. It then caches Ben's inbox
 * in SnappyDB with its count, opens the screen and lays out the RecyclerView so rows exist. Tests
 * reach rows by adapter position and reach dialogs through ShadowDialog. Most checks compare the
 * screen with both the local cache and a fresh server inbox, so each action must reach the server
 * and update the cache. The last tests build Messages from JSON with Gson to check row kinds, row
 * rebinding and reply validation without the server.
 */
package com.allelia.forgiveit.messages;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allelia.forgiveit.ServerTestBase;
import com.allelia.forgiveit.R;
import com.allelia.forgiveit.SharedPrefsUtils;
import com.allelia.forgiveit.login.Messages;
import com.allelia.forgiveit.model.CommonRequest;
import com.allelia.forgiveit.rest.RestManager;
import com.allelia.forgiveit.views.Db;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.snappydb.DBFactory;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The inbox (Message) with its details, reply and replies sheets. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends ServerTestBase {
    /**
     * Ann's token, used to read her side of the exchange from the server after the screen has
     * acted as Ben.
     */
    private String ann;
    /**
     * The open Message activity, set by seed or by the rebinding test.
     */
    private Message screen;
    /**
     * The inbox list, laid out to a fixed size so its view holders exist.
     */
    private RecyclerView rv;

    /**
     * Ben sends "Hi Ann" (Ann forgives it and replies "Sure") and "Hi Cy"; Ann sends Ben "Hello".
     * Ben's list is cached as Sent does and the inbox opens: Hello (received), Hi Cy, Hi Ann.
     */
    private void seed() throws Exception {
        String annMail = newEmail(), ben = newEmail();
        ann = signIn(annMail, "Ann");
        String tokB = signIn(ben, "Ben");
        JsonObject sent = compose(tokB, annMail, "Hi Ann", "x");
        // Ben has sent only Hi Ann at this point, so the first entry of the returned messagelist
        // carries its MID.
        String mid = sent.getAsJsonArray("messagelist").get(0).getAsJsonObject().get("MID").getAsString();
        compose(tokB, newEmail(), "Hi Cy", "y");
        // Switching the stored token makes the forgive and reply requests act as Ann, who received
        // Hi Ann.
        SharedPrefsUtils.setToken(app(), ann);
        RestManager.Forgive(app(), new MessageOpenRequest(app(), mid)).execute();
        RestManager.Replay(app(), new ReplayRequest(app(), mid, "RE:Hi Ann", "Sure")).execute();
        compose(ann, ben, "Hello", "Sorry");
        // inbox stores Ben's token again, so the screen opened below acts as Ben.
        List<Messages> list = inbox(tokB);
        // The stored count is what message_count_tv shows, which forgiveReceivedMessage expects to
        // read 3.
        SharedPrefsUtils.setMessageCount(app(), list.size());
        Db.getInstance().InsertMessages(app(), list);
        // Marking the Wi-Fi tip as shown keeps the video player from opening its own dialog, which
        // would otherwise become the latest dialog.
        JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
        screen = Robolectric.buildActivity(Message.class).setup().get();
        rv = screen.findViewById(R.id.mRecyclerView);
        // Robolectric gives views no size, so an explicit layout makes the RecyclerView create
        // view holders. idle then runs the pending binding.
        rv.layout(0, 0, 1080, 1920);
        idle();
    }

    private static List<Messages> inbox(String token) throws Exception {
        SharedPrefsUtils.setToken(app(), token);
        // Returns the server's list for the given token and leaves that token stored, so it also
        // changes which account the app acts as.
        return RestManager.Messages(app(), new CommonRequest(app())).execute().body();
    }

    private static List<Messages> cached() throws Exception {
        // The messages are read as cached in SnappyDB, in stored order, so index 0 is the top row.
        return Arrays.asList(DBFactory.open(app()).getObjectArray("messages", Messages.class));
    }

    private static Messages find(List<Messages> list, String subject) {
        // get() throws when no subject matches, failing the test at that point.
        return list.stream().filter(m -> m.getSubject().equals(subject)).findFirst().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private RecyclerView.ViewHolder row(int pos) {
        // Returns null for a position that has not been laid out.
        return rv.findViewHolderForAdapterPosition(pos);
    }

    /** Taps the received row and returns the details sheet. */
    private View details() {
        // Row 0 is the received Hello. Its details open in a dialog, so the view is searched from
        // the dialog's decor view.
        row(0).itemView.performClick();
        idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void forgiveReceivedMessage() throws Exception {
        seed();
        // The three rows are Hello received, Hi Cy not yet opened, and Hi Ann forgiven and
        // answered, matching view types 2, 0 and 1.
        assertEquals("3", text(screen.getWindow().getDecorView(), R.id.message_count_tv));
        assertEquals(2, row(0).getItemViewType());
        assertEquals(0, row(1).getItemViewType());
        assertEquals(1, row(2).getItemViewType());
        assertEquals("Ann", text(row(0).itemView, R.id.sender_tv));

        View d = details();
        Messages hello = cached().get(0);
        assertEquals(hello.getFile(), ((JCVideoPlayerStandard) d.findViewById(R.id.videoplayer)).url);
        assertEquals("Hello", text(d, R.id.subject_tv));
        assertEquals(hello.getDate(), text(d, R.id.recipient_tv));
        assertEquals("Ann", text(d, R.id.sender_tv));
        assertEquals("Sorry", text(d, R.id.message_tv));

        synchronized (server) { // ApiServer.handle is synchronized: forgive.php answers after the delete tap
            d.findViewById(R.id.forgive_bt).performClick();
            idle();
            Dialog sheet = ShadowDialog.getLatestDialog();
            // Deleting while forgive is still pending must be refused with forgiven_wait and leave
            // the same sheet on top.
            d.findViewById(R.id.delete_bt).performClick();
            assertEquals(screen.getString(R.string.forgiven_wait), ShadowToast.getTextOfLatestToast());
            assertSame(sheet, ShadowDialog.getLatestDialog());
        }
        View tick = d.findViewById(R.id.tick_iv);
        // The tick appears once forgive.php answers. After that, the list still holds three rows
        // and Hello is marked forgiven in both the cache and Ann's server inbox.
        waitFor(() -> tick.getVisibility() == View.VISIBLE);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(1, (int) cached().get(0).getForgive());
        assertEquals(1, (int) find(inbox(ann), "Hello").getForgive());
    }

    @Test
    public void failedForgiveBringsBackTheButton() throws Exception {
        seed();
        View d = details();
        // Breaking forgive.php after the sheet is already open makes only the forgive call fail.
        // The label must come back with the progress bar hidden, and the cache must stay at 0.
        server.breakEndpoint("forgive.php", 500);
        d.findViewById(R.id.forgive_bt).performClick();
        View label = d.findViewById(R.id.forgive_tv);
        waitFor(() -> label.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, d.findViewById(R.id.forgive_pb).getVisibility());
        assertEquals(0, (int) cached().get(0).getForgive());
    }

    @Test
    public void deleteReceivedMessage() throws Exception {
        seed();
        details().findViewById(R.id.delete_bt).performClick();
        // Deleting Hello leaves two rows. The extra idle lets the RecyclerView rebind, so row 0
        // then shows Hi Cy, which also matches the first cached entry.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        idle();
        assertEquals("Hi Cy", text(row(0).itemView, R.id.subject_tv));
        assertEquals(2, cached().size());
        assertEquals("Hi Cy", cached().get(0).getSubject());
    }

    @Test
    public void replyToReceivedMessage() throws Exception {
        seed();
        // Reply expands the replay_bs sheet on the activity itself, prefilled with RE: plus the
        // subject and with the sender as recipient.
        details().findViewById(R.id.replay_bt).performClick();
        idle();
        View form = screen.findViewById(R.id.replay_bs);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(form).getState());
        assertEquals("RE:Hello", text(form, R.id.subject_et));
        assertEquals("Ann", text(form, R.id.recipient_tv));
        EditText message = form.findViewById(R.id.message_et);
        shadowOf(screen).setCurrentFocus(message); // the user's tap into the field
        message.setText("Thanks");
        form.findViewById(R.id.replay_iv).performClick();
        // The message field is cleared once the reply is sent. Ann's copy of Hello then shows as
        // opened, with the reply's subject and text attached.
        waitFor(() -> message.length() == 0);
        assertEquals("Reply sent", ShadowToast.getTextOfLatestToast());
        Messages sent = find(inbox(ann), "Hello");
        assertEquals(1, (int) sent.getOpen());
        assertEquals("RE:Hello", sent.getReply().get(0).getSubject());
        assertEquals("Thanks", sent.getReply().get(0).getMessage());
    }

    @Test
    public void resendAndViewReplies() throws Exception {
        seed();
        // Row 1, Hi Cy, is neither opened nor forgiven, so it hides the replies row and offers
        // resend.
        View notOpen = row(1).itemView;
        assertEquals(View.GONE, notOpen.findViewById(R.id.reply_ll).getVisibility());
        notOpen.findViewById(R.id.resend_ll).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Resend shows a progress dialog first, and the toast arrives only after the server
        // answers.
        waitFor(() -> "Message sent again".equals(ShadowToast.getTextOfLatestToast()));

        // Row 2, Hi Ann, carries Ann's single reply, Sure. The replies dialog holds its own
        // RecyclerView, which needs the same explicit layout before rows exist.
        View forgiven = row(2).itemView;
        assertEquals("1", text(forgiven, R.id.reply_count_tv));
        forgiven.findViewById(R.id.reply_ll).performClick();
        idle();
        RecyclerView replies = ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerView);
        replies.layout(0, 0, 1080, 1920);
        idle();
        assertEquals("Sure", text(replies.getChildAt(0), R.id.message_tv));
    }

    /** An opened sent message with replies, its row then bound again to a forgiven one with none. */
    @Test
    public void reboundSentRowShowsItsOwnStatusAndReplies() {
        Gson gson = new Gson();
        // Gson fills Messages straight from field names such as type and open. A sent message that
        // was opened and has replycount 2 gives a row with a replies entry.
        Db.getInstance().InsertMessages(app(), Arrays.asList(gson.fromJson("{type:0,forgive:0,open:1,replycount:2}", Messages.class)));
        screen = Robolectric.buildActivity(Message.class).setup().get();
        rv = screen.findViewById(R.id.mRecyclerView);
        rv.layout(0, 0, 1080, 1920);
        idle();
        View row = row(0).itemView;
        assertEquals(screen.getString(R.string.message_opened), text(row, R.id.status_tv));
        // Replacing the element in screen.messages and notifying reuses the same view holder. The
        // checks then prove that binding overwrites the earlier opened status, colour and replies
        // row.
        screen.messages.set(0, gson.fromJson("{type:0,forgive:1,open:1,replycount:0}", Messages.class));
        rv.getAdapter().notifyDataSetChanged();
        idle();
        assertSame(row, row(0).itemView);
        assertEquals(screen.getString(R.string.status_forgiven), text(row, R.id.status_tv));
        // The status background's GradientDrawable must be recoloured green for a forgiven
        // message.
        assertEquals(ContextCompat.getColor(screen, R.color.green), ((GradientDrawable) row.findViewById(R.id.status_ll).getBackground()).getColor().getDefaultColor());
        assertEquals(View.GONE, row.findViewById(R.id.reply_ll).getVisibility());
    }

    @Test
    public void rowKinds() {
        // Each case lists type, forgive, open and the expected view type. A type 1 message gives
        // 2. A type 0 message gives 1 once forgiven or opened, and 0 otherwise.
        int[][] cases = {{0, 1, 0, 1}, {0, 0, 1, 1}, {0, 0, 0, 0}, {1, 0, 0, 2}};
        ArrayList<Messages> list = new ArrayList<>();
        for (int[] c : cases)
            list.add(new Gson().fromJson("{type:" + c[0] + ",forgive:" + c[1] + ",open:" + c[2] + "}", Messages.class));
        // null is passed as the third argument because only getItemViewType is called here.
        MessageAdapter adapter = new MessageAdapter(app(), list, null);
        for (int i = 0; i < cases.length; i++)
            assertEquals(cases[i][3], adapter.getItemViewType(i));
    }

    @Test
    public void replyFormRefusesEmptyFields() {
        Message m = Robolectric.buildActivity(Message.class).setup().get();
        View form = m.findViewById(R.id.replay_bs);
        // An empty subject is refused first. Then a message of only spaces must still fail on the
        // message, so blank text counts as empty. The idle between the two taps lets the second
        // tap register.
        form.findViewById(R.id.replay_iv).performClick();
        assertEquals(m.getString(R.string.subject_validation), ShadowToast.getTextOfLatestToast());
        idle();
        ((EditText) form.findViewById(R.id.subject_et)).setText("RE:x");
        ((EditText) form.findViewById(R.id.message_et)).setText("  ");
        form.findViewById(R.id.replay_iv).performClick();
        assertEquals(m.getString(R.string.message_validation), ShadowToast.getTextOfLatestToast());
    }
}
