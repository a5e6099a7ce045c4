/*
 * Robolectric tests for the Sent screen, which lists the recordings cached in SnappyDB and mails
 * or shares them. open() writes a video file for each name, stores the models and builds the
 * activity. idle() then drains the looper and lays out the RecyclerView by hand, and click() and
 * type() act on the first row. The tests go through listing, play, delete and share, upload
 * through the test server, header navigation and input checks.
 */
package com.allelia.forgiveit.recording;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.allelia.forgiveit.Help;
import com.allelia.forgiveit.ServerTestBase;
import com.allelia.forgiveit.R;
import com.allelia.forgiveit.SharedPrefsUtils;
import com.allelia.forgiveit.login.Messages;
import com.allelia.forgiveit.messages.Message;
import com.allelia.forgiveit.model.CommonRequest;
import com.allelia.forgiveit.rest.RestManager;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SentTest extends ServerTestBase {
    /**
     * Written as the content of every stored video, and compared byte for byte with what the
     * server serves back after an upload.
     */
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
    private Sent sent;
    private RecyclerView list;

    /** Stores one recording per name (its file is written unless the name starts with "missing"), opens Sent. */
    private File open(String... names) throws Exception {
        RecordingModel[] recordings = new RecordingModel[names.length];
        for (int i = 0; i < names.length; i++) {
            File f = new File(app().getFilesDir(), names[i]);
            if (!names[i].startsWith("missing"))
                Files.write(f.toPath(), VIDEO);
            // Each model stores its file path, its name, "1" and the title "Title <name>". The
            // title is what the list shows.
            recordings[i] = new RecordingModel(f.getPath(), names[i], "1", "Title " + names[i]);
        }
        DB db = DBFactory.open(app());
        db.put("recordings", recordings);
        db.close();
        sent = Robolectric.buildActivity(Sent.class).setup().get();
        list = sent.findViewById(R.id.mRecyclerView);
        idle();
        // The first recording's file, which may not exist when its name starts with "missing".
        return new File(recordings[0].getFilePath());
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // A RecyclerView creates no rows until it is measured and laid out, so without this
        // getChildAt(0) finds nothing; measure(0, 0) passes unspecified specs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    private void click(int id) {
        list.getChildAt(0).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife re-enables clicks on the looper
    }

    /**
     * Fills the first row's three fields; it does not tap anything.
     */
    private void type(String receivers, String subject, String message) {
        ((EditText) list.getChildAt(0).findViewById(R.id.receiver_et)).setText(receivers);
        ((EditText) list.getChildAt(0).findViewById(R.id.subject_et)).setText(subject);
        ((EditText) list.getChildAt(0).findViewById(R.id.message_et)).setText(message);
    }

    private static RecordingModel[] stored() throws Exception {
        return DBFactory.open(app()).getObjectArray("recordings", RecordingModel.class);
    }

    @Test
    public void listsRecordingsDroppingMissingFiles() throws Exception {
        // "missing.mp4" has no file. It must be gone from the list and also from the stored array,
        // so the screen writes the cache back.
        open("missing.mp4", "a.mp4");
        assertEquals(1, list.getChildCount());
        assertEquals("Title a.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        assertEquals(1, stored().length);
        assertTrue(stored()[0].getFilePath().endsWith("a.mp4"));
    }

    @Test
    public void playOpensPlayerSheetWithFile() throws Exception {
        File f = open("a.mp4");
        click(R.id.play_tv);
        JCVideoPlayerStandard player = sent.findViewById(R.id.videoplayer);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(player).getState());
        // The player sheet is expanded and its url is the local file path.
        assertEquals(f.getPath(), player.url);
    }

    @Test
    public void deleteRemovesEntryAndFile() throws Exception {
        File f = open("a.mp4", "b.mp4");
        click(R.id.delete_tv);
        // Lays the list out again after the removal, so the child count reflects the new data.
        idle();
        assertFalse(f.exists());
        assertEquals(1, list.getChildCount());
        assertEquals(1, stored().length);
        assertTrue(stored()[0].getFilePath().endsWith("b.mp4"));
    }

    @Test
    public void shareWithoutAppShowsToastAndStorePage() throws Exception {
        open("a.mp4");
        int[] buttons = {R.id.fb_tv, R.id.twitter_tv, R.id.instagram_tv};
        String[] apps = {"com.facebook.katana", "com.twitter.android", "com.instagram.android"};
        // One tap on share opens the buttons; then each of the three is tapped in turn.
        click(R.id.share_tv);
        for (int i = 0; i < 3; i++) {
            click(buttons[i]);
            // No social app is installed under Robolectric, so each button shows this toast and
            // opens the store page for its package.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please install"));
            Intent store = shadowOf(sent).getNextStartedActivity();
            assertEquals(Uri.parse("market://details?id=" + apps[i]), store.getData());
        }
    }

    @Test
    public void mailUploadsStoresMessagesAndOpensInbox() throws Exception {
        signIn(newEmail(), "Sam");
        open("a.mp4");
        type(newEmail() + ", " + newEmail(), "Sorry", "Please forgive me");
        // Tapped without draining the looper, so the progress dialog can be seen while the upload
        // is still running.
        list.getChildAt(0).findViewById(R.id.send_tv).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> shadowOf(sent).peekNextStartedActivity() != null);
        assertEquals(Message.class.getName(), shadowOf(sent).getNextStartedActivity().getComponent().getClassName());
        assertFalse(progress.isShowing());
        // Trace: two receivers give the sender two sent entries, newest first, so the returned
        // message list, the count and the cache all hold 2.
        assertEquals("2", SharedPrefsUtils.getMessageCount(app()));
        Messages[] cached = DBFactory.open(app()).getObjectArray("messages", Messages.class);
        assertEquals(2, cached.length);
        assertEquals("Sorry", cached[0].getSubject());

        // then FetchMessages: label, count and cache follow messages.php
        List<Messages> fromServer = RestManager.Messages(app(), new CommonRequest(app())).execute().body();
        TextView label = sent.findViewById(R.id.message_count_tv);
        waitFor(() -> label.getText().toString().equals(String.valueOf(fromServer.size())));
        assertEquals(String.valueOf(fromServer.size()), SharedPrefsUtils.getMessageCount(app()));
        assertEquals(fromServer.size(), DBFactory.open(app()).getObjectArray("messages", Messages.class).length);
    }

    @Test
    public void linkedInAndPinterestShareAfterUpload() throws Exception {
        signIn(newEmail(), "Sam");
        open("a.mp4");
        type(newEmail(), "Sorry", "Forgive me");
        click(R.id.share_tv);
        click(R.id.linkedin_tv);
        waitFor(() -> shadowOf(sent).peekNextStartedActivityForResult() != null);
        // LinkedIn is asked for authorisation by an activity started for a result with this
        // action.
        assertEquals("com.linkedin.stub.AUTH", shadowOf(sent).getNextStartedActivityForResult().intent.getAction());

        idle();
        click(R.id.pinterest_tv);
        waitFor(() -> shadowOf(sent).peekNextStartedActivity() != null);
        Intent pin = shadowOf(sent).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pin.getAction());
        // The url parameter of the Pinterest intent is where the server serves the upload, so
        // downloading it checks that the file reached the server intact.
        String video = pin.getData().getQueryParameter("url");
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(video).build()).execute().body().bytes();
        assertArrayEquals(VIDEO, served);
    }

    @Test
    public void headerOpensHelpMessagesAndRecording() throws Exception {
        open("a.mp4");
        int[] views = {R.id.help_iv, R.id.message_rl, R.id.create_forgive_it_ll};
        Class<?>[] screens = {Help.class, Message.class, Record_Video.class};
        // The permissions are granted up front so that tapping the record entry starts
        // Record_Video.
        shadowOf(sent.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        for (int i = 0; i < 3; i++) {
            sent.findViewById(views[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), shadowOf(sent).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void uploadRefusesEmptyMessageAndBadEmails() throws Exception {
        signIn(newEmail(), "Sam");
        open("a.mp4");
        String ok = newEmail();
        // Cases: a valid receiver with an empty message, an address that is not an e-mail, a list
        // with one bad address, and no receiver at all.
        String[][] cases = {
                {ok, "", "Please Enter Message"},
                {"not-an-email", "m", "Please Enter Valid Emails"},
                {ok + ",bad@", "m", "Please Enter Valid Emails"},
                {"", "m", "Please Enter Valid Emails"}};
        for (String[] c : cases) {
            type(c[0], "s", c[1]);
            click(R.id.send_tv);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // No dialog means no progress dialog was shown, so no upload started.
            assertNull(ShadowDialog.getLatestDialog());
        }
    }
}
