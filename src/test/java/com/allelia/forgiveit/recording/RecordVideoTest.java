/*
 * Robolectric tests that drive the Record_Video screen from cached scripts to a saved recording.
 * device() registers the cameras and a camcorder profile and makes background tasks run on the
 * calling thread. open() caches scripts in SnappyDB, then start() builds the activity and hands it
 * a surface so its preview can start. Each test taps views through click(), moves time only
 * through the main looper, and reads back what the screen saved with recordings(). The tests cover
 * text sizing, word highlighting, script choice, failures on start, camera release and the line
 * and total time limits.
 */
package com.allelia.forgiveit.recording;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.allelia.forgiveit.ServerTestBase;
import com.allelia.forgiveit.R;
import com.allelia.forgiveit.login.Script;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordVideoTest extends ServerTestBase {
    /**
     * Every test moves time only through this shadow: idle() runs work that is due now, and
     * idleFor() advances SystemClock and runs what comes due, so the timing asserts are
     * deterministic.
     */
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());

    /** A back and a front camera with a low-quality profile; MediaPrepareTask runs in line. */
    @Before
    public void device() {
        // Each id gets facing equal to itself, so id 0 is CAMERA_FACING_BACK (0) and id 1 is
        // CAMERA_FACING_FRONT (1); the first test relies on the opened id matching the front
        // constant.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
        // The profile is registered for camera id 0 at QUALITY_LOW only.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(30, 1, 2, 100000, 30, 640, 480, 3, 64000, 44100, 1, 1));
        // The task has finished by the time the click that starts it returns, so the recorder
        // state can be asserted right after that click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Set by start() and kept so the lifecycle test can pause, stop and restart the same activity
     * that open() built.
     */
    private ActivityController<Record_Video> screen;

    /** A camera that another app holds. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    /** A recorder that the device refuses to prepare. */
    @Implements(MediaRecorder.class)
    public static class RefusedRecorder extends ShadowMediaRecorder {
        @Implementation
        protected void prepare() {
            throw new IllegalStateException("prepare failed");
        }
    }

    /**
     * Caches two scripts and then opens the screen. The first script, id "7", is the one the tests
     * expect to be selected and saved with a recording. The spinner lists the two at positions 0
     * and 1, and its add-script entry comes after them at position 2.
     */
    private Record_Video open(String content) throws Exception {
        DB db = DBFactory.open(app());
        db.put("scripts", new Script[]{new Script("7", "Sorry", content), new Script("8", "Other", "x")});
        db.close();
        return start();
    }

    /** Opens the screen with whatever scripts are cached, and its camera preview. */
    private Record_Video start() {
        screen = Robolectric.buildActivity(Record_Video.class).setup();
        Record_Video rec = screen.get();
        main.idle();
        // Calls the TextureView listener directly, since Robolectric renders no surface; without
        // it the preview the recorder depends on never starts.
        rec.onSurfaceTextureAvailable(new SurfaceTexture(0), 360, 640);
        return rec;
    }

    /**
     * Drains the looper after every tap, so each click's posted work is done before the next one;
     * times 0 taps nothing, which the timing test uses.
     */
    private void click(Record_Video rec, int id, int times) {
        for (int i = 0; i < times; i++) {
            rec.findViewById(id).performClick();
            main.idle();
        }
    }

    private static RecordingModel[] recordings() throws Exception {
        DB db = DBFactory.open(app());
        // Gives an empty array when nothing has been saved yet, so tests can assert a count of 0.
        RecordingModel[] r = db.exists("recordings") ? db.getObjectArray("recordings", RecordingModel.class) : new RecordingModel[0];
        db.close();
        return r;
    }

    @Test
    public void recordsWithFrontCameraHighlightingWordsAndSaves() throws Exception {
        Record_Video rec = open("Hi.there you");
        TextView text = rec.findViewById(R.id.full_content_tv);
        assertEquals("Hi.there you", text.getText().toString());
        float size = text.getTextSize();
        // One step up and then two down leaves the text one step below where it started.
        click(rec, R.id.size_up, 1);
        assertTrue(text.getTextSize() > size);
        click(rec, R.id.size_down, 2);
        assertTrue(text.getTextSize() < size);

        click(rec, R.id.start_stop_ll, 1);
        // Reads the private field by name, so renaming mMediaRecorder in the screen breaks this
        // test.
        MediaRecorder recorder = ReflectionHelpers.getField(rec, "mMediaRecorder");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        // Bytes are written to the recorder's output path so the saved file exists and has
        // content; Sent drops recordings whose file is missing, as SentTest shows.
        File video = new File(shadowOf(recorder).getOutputPath());
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        // 3000 ms for the line, shared by its three words; the period splits "Hi.there"
        for (int[] word : new int[][]{{0, 2}, {3, 8}, {9, 12}}) {
            Spanned shown = (Spanned) text.getText();
            Object[] spans = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
            // Exactly one highlight at a time, so the previous word's span must be removed when
            // the next one is added.
            assertEquals(1, spans.length);
            assertEquals(word[0], shown.getSpanStart(spans[0]));
            assertEquals(word[1], shown.getSpanEnd(spans[0]));
            main.idleFor(Duration.ofMillis(1000));
        }
        click(rec, R.id.start_stop_ll, 1); // before the line's 3000 ms are up
        RecordingModel[] saved = recordings();
        assertEquals(1, saved.length);
        // The saved entry points at the recorder's own output file and carries the id of the first
        // cached script.
        assertEquals(video.getPath(), saved[0].getFilePath());
        assertEquals("7", saved[0].getScript_id());
        assertEquals(Sent.class.getName(), shadowOf(rec).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addScriptEntryOpensAddScriptSelectsTheNewScriptAndRecordsUnderIt() throws Exception {
        signIn(newEmail(), "Ann");
        Record_Video rec = open("a");
        Spinner spinner = rec.findViewById(R.id.spinner);
        // Position 2 is the add-script entry, so selecting it starts AddScript for a result
        // instead of showing a script.
        spinner.setSelection(2);
        main.idle();
        Intent request = shadowOf(rec).getNextStartedActivityForResult().intent;
        AddScript back = Robolectric.buildActivity(AddScript.class, request).setup().get();
        back.onBackPressed(); // no script: the first one is selected again
        // Robolectric does not route results between activities, so the test hands AddScript's
        // result to the screen itself.
        shadowOf(rec).receiveResult(request, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
        main.idle();
        assertEquals(0, spinner.getSelectedItemPosition());
        spinner.setSelection(2);
        main.idle();
        request = shadowOf(rec).getNextStartedActivityForResult().intent;
        AddScript add = Robolectric.buildActivity(AddScript.class, request).setup().get();
        ((EditText) add.findViewById(R.id.title_et)).setText("New");
        ((EditText) add.findViewById(R.id.message_et)).setText("New words");
        add.findViewById(R.id.add_script_bt).performClick();
        // Saving the script does not finish within the click, so the test waits until AddScript is
        // finishing before it collects the result.
        waitFor(add::isFinishing);
        shadowOf(rec).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        main.idle();
        // The new script takes position 2, and its content replaces the shown text.
        assertEquals(2, spinner.getSelectedItemPosition());
        assertEquals("New words", ((TextView) rec.findViewById(R.id.full_content_tv)).getText().toString());
        // Two taps: the first starts recording and the second stops and saves it.
        click(rec, R.id.start_stop_ll, 2);
        // The new script's id is read from the cache rather than written into the test, and the
        // recording must carry it.
        assertEquals(DBFactory.open(app()).getObjectArray("scripts", Script.class)[2].getsID(), recordings()[0].getScript_id());
        assertEquals(Sent.class.getName(), shadowOf(rec).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordingWithoutACachedScriptIsSaved() throws Exception {
        // start() without open() writes no scripts, so the screen records with no cached script at
        // all.
        Record_Video rec = start();
        click(rec, R.id.start_stop_ll, 1);
        // There is no stop tap; after 4 s the screen has saved by itself and opened Sent.
        main.idleFor(Duration.ofSeconds(4));
        assertEquals(1, recordings().length);
        assertEquals(Sent.class.getName(), shadowOf(rec).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A shared body and not a test: it runs once under each failing shadow, and expects the start
     * tap to finish the screen with nothing saved.
     */
    private void startClosesTheScreenUnrecorded() throws Exception {
        Record_Video rec = open("a");
        click(rec, R.id.start_stop_ll, 1);
        assertTrue(rec.isFinishing());
        assertEquals(0, recordings().length);
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void busyCameraClosesTheScreenOnStart() throws Exception {
        startClosesTheScreenUnrecorded();
    }

    @Test
    @Config(shadows = RefusedRecorder.class)
    public void refusedRecorderClosesTheScreenOnStart() throws Exception {
        startClosesTheScreenUnrecorded();
    }

    @Test
    public void cameraIsLetGoWhileHiddenAndTakenBackToRecord() throws Exception {
        Record_Video rec = open("a");
        // Keeps the camera from before the stop, because the screen may hold a different instance
        // once it comes back.
        Camera camera = ReflectionHelpers.getField(rec, "mCamera");
        screen.pause().stop();
        assertTrue(shadowOf(camera).isReleased());
        screen.restart().resume();
        click(rec, R.id.start_stop_ll, 1);
        MediaRecorder recorder = ReflectionHelpers.getField(rec, "mMediaRecorder");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        // The recorder runs on a camera that is open, so the screen took a camera again after
        // resume.
        assertFalse(shadowOf(shadowOf(recorder).getCamera()).isReleased());
    }

    @Test
    public void eachLineIsHeld4000MinusSeekBarMsAndFasterStopsAt300() throws Exception {
        // Trace: with the SeekBar at 3000 a line is held 4000 - 3000 = 1000 ms; after 20
        // speed_down taps the test expects 300 ms.
        for (int faster : new int[]{0, 20}) {
            Record_Video rec = open("a b");
            ((SeekBar) rec.findViewById(R.id.seekBar2)).setProgress(3000);
            click(rec, R.id.speed_down, faster);
            // The end is taken before the start tap, because the clock moves while the screen
            // draws; the idle below is measured from the current time.
            long lineEnd = SystemClock.uptimeMillis() + (faster == 0 ? 1000 : 300);
            click(rec, R.id.start_stop_ll, 1); // the clock moves on while the screen draws
            // Runs until 1 ms before the line ends, so the screen must still be open.
            main.idleFor(Duration.ofMillis(lineEnd - 1 - SystemClock.uptimeMillis()));
            assertFalse(rec.isFinishing());
            main.idleFor(Duration.ofMillis(1)); // the only line is done: saved, Sent opens
            assertTrue(rec.isFinishing());
        }
    }

    @Test
    public void recordingStopsAtThreeMinutes() throws Exception {
        Record_Video rec = open("a");
        // This many taps go past the three-minute cap, so the cap and not the line ends the
        // recording.
        click(rec, R.id.speed_up, 600); // the line would be held 183 s
        click(rec, R.id.start_stop_ll, 1);
        // At 179 s the screen is still open, and one more second, 180 s in total, must finish it.
        main.idleFor(Duration.ofSeconds(179));
        assertFalse(rec.isFinishing());
        main.idleFor(Duration.ofSeconds(1));
        assertTrue(rec.isFinishing());
        assertEquals(1, recordings().length);
        main.idleFor(Duration.ofMinutes(10)); // the pending line step starts no second recording
        assertEquals(1, recordings().length);
    }
}
