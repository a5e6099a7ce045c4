/*
 * Records a front-camera video while a selected script scrolls as a teleprompter, then stores a
 * recording entry and moves on. Scripts are loaded from SnappyDB into a spinner. The start/stop
 * control runs MediaPrepareTask, which opens the camera, prepares and starts the MediaRecorder,
 * and starts the line scroller and a three-minute countdown. Line steps and word steps run on two
 * main-thread Handlers that share the cursor fields cline, start and end. Recording ends when the
 * last line passes, when the countdown finishes, or when the control is pressed again; each path
 * goes through Start, which stops the recorder and calls SaveFile.
 */
package com.allelia.forgiveit.recording;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Layout;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basemodule.BaseActivity;
import com.base.basemodule.dialogs.CustomDialog2;
import com.base.basemodule.views.CustomLinearLayout;
import com.base.basemodule.views.CustomTextView;
import com.allelia.forgiveit.Help;
import com.allelia.forgiveit.R;
import com.allelia.forgiveit.SharedPrefsUtils;
import com.allelia.forgiveit.camutil.CameraHelper;
import com.allelia.forgiveit.login.Login;
import com.allelia.forgiveit.login.Script;
import com.allelia.forgiveit.messages.Message;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Record_Video extends BaseActivity implements TextureView.SurfaceTextureListener, View.OnTouchListener {


    @BindView(R.id.message_count_tv)
    CustomTextView messageCountTv;


    /**
     * Draggable preview that the camera draws into; its SurfaceTexture arrives through
     * onSurfaceTextureAvailable.
     */
    private TextureView mPreview;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private static final String TAG = "Recorder";
    /**
     * Set when the recorder starts and cleared when Start stops it; Start, onStop and the
     * start/stop control all branch on it.
     */
    private boolean isRecording = false;
    /**
     * Target file of the current recording; it is deleted if stop fails, and its path is what
     * SaveFile stores.
     */
    private File mOutputFile;
    /**
     * Kept so that prepareCamera can reattach the preview each time it reopens the camera,
     * including after a restart.
     */
    SurfaceTexture mSurfaceTexture;

    private CountDownTimer mCountDownTimer;
    @BindView(R.id.counter_tv)
    CustomTextView counterTv;
    @BindView(R.id.spinner)
    AppCompatSpinner mSpinner;
    @BindView(R.id.full_content_tv)
    TextView contentTv;
    @BindView(R.id.start_stop_tv)
    CustomTextView startStopTv;
    @BindView(R.id.start_stop_ll)
    CustomLinearLayout startStopLl;
    @BindView(R.id.seekBar2)
    SeekBar seekBar;

    /**
     * Layout and line count captured by startOver just before recording, so the scroller works
     * from the text as it was laid out at start.
     */
    Layout layout;
    int linecount;


    private List<Script> scripts;
    /**
     * Index of the line being shown; it is -1 before the first step because each step increments
     * it before use.
     */
    int cline = -1;
    int start = 0;
    /**
     * start and end are character offsets into content that bound the current line; start moves to
     * end after each line.
     */
    int end = 0;
    /**
     * Milliseconds each line stays on screen; this time is also split evenly among the line's
     * words.
     */
    long timedelay = 3000;

    String content = "";
    CamcorderProfile profile;

    private int fontSize = 25;

    /**
     * Divisor of the screen height, used for the preview's height and for its lower position
     * bounds.
     */
    private int height_factor = 3;
    /**
     * Offset between the touch point and the preview's margins at ACTION_DOWN, so a drag keeps the
     * grip point under the finger.
     */
    private int _xDelta;
    private int _yDelta;


    private int height;
    private int width;

    /**
     * Both handlers are created with the activity on the main thread, so their runnables run there
     * even when posted from the background task.
     */
    Handler lineHandler = new Handler();
    Handler wordHandler = new Handler();


    @Override
    protected int getLayoutResource() {
        return R.layout.record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        messageCountTv.setText(SharedPrefsUtils.getMessageCount(context));

        mPreview = findViewById(R.id.surface_view);
        mPreview.setSurfaceTextureListener(this);

        // get Screen Dimensions
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        // Sizes the preview to one third of the screen width and to the height over height_factor,
        // near the lower right; on a 1080x1920 screen it is 360x640 at left 700 and top
        // 1280-340=940.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width / 3, height / height_factor);
        lp.leftMargin = width * 2 / 3 - 20;
        lp.topMargin = height * 2 / height_factor - 340;
        mPreview.setPadding(0, 0, 0, 160);
        mPreview.setLayoutParams(lp);
        mPreview.setOnTouchListener(this);

        contentTv.setMovementMethod(new ScrollingMovementMethod());
        // Loads the scripts and selects the first; no text is shown until a script is chosen
        // through the spinner.
        ReadFromDb(0);

        Listeners();


    }

    private void Listeners() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Maps slider progress inversely to the per-line delay: progress 1000 gives 3000
                // ms, and higher progress scrolls faster.
                timedelay = 4000 - progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }


    /**
     * Reads the stored scripts array and closes the database before using it; with an empty array
     * the spinner is left as it was. pos is the entry to select.
     */
    private void ReadFromDb(int pos) {

        try {
            DB snappydb = DBFactory.open(context);
            Script[] items_array;
            try {
                items_array = snappydb.getObjectArray("scripts", Script.class);
            } finally {
                snappydb.close();
            }
            if (items_array.length != 0) {
                scripts = new ArrayList<>(Arrays.asList(items_array));
                SetSpinner(pos);
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    private void SetSpinner(int pos) {
        // Spinner Drop down elements
        List<String> categories = new ArrayList<String>();
        for (Script script : scripts) {
            categories.add(script.getTitle());
        }
        // This trailing entry sits at index scripts.size(), so any position at or past that opens
        // AddScript instead of loading text.
        categories.add("Add script");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        mSpinner.setAdapter(dataAdapter);
        mSpinner.setSelection(pos);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                if (pos < scripts.size()) {
                    content = scripts.get(pos).getContent();
                    contentTv.setText(content);

                } else if (pos >= scripts.size()) {
                    Intent i = new Intent(context, AddScript.class);
                    // Request code 1 is matched in onActivityResult, which reloads the list and
                    // selects the returned position.
                    startActivityForResult(i, 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @OnClick({R.id.help_iv, R.id.message_rl, R.id.speed_down, R.id.speed_up, R.id.size_down, R.id.size_up
            , R.id.start_stop_ll, R.id.log_out_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.log_out_iv:
                new CustomDialog2(context, true, getString(R.string.logout), new CustomDialog2.CustomDialogListener() {
                    @Override
                    public void onOk() {
                        SharedPrefsUtils.clearallpreferences(context);
                        startActivity(new Intent(context, Login.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finishAffinity();
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();

                break;

            case R.id.help_iv:
                startActivity(new Intent(context, Help.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.message_rl:
                startActivity(new Intent(context, Message.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.size_down:
                // Each press changes the text size by one scaled pixel.
                fontSize--;
                contentTv.setTextSize(fontSize);
                break;

            case R.id.size_up:
                fontSize++;
                contentTv.setTextSize(fontSize);
                break;

            case R.id.speed_down:
                // Lowers the per-line delay by 300 ms but never below 300: from 500 it would reach
                // 200 and is clamped back to 300.
                timedelay -= 300;
                if (timedelay < 300) {
                    timedelay = 300;
                }
                break;

            case R.id.speed_up:
                // Adds 300 ms per line, with no upper bound.
                timedelay += 300;
                break;

            case R.id.start_stop_ll:
                if (isRecording) {
                    // Queued steps are dropped before stopping, as the countdown's onFinish also
                    // does.
                    lineHandler.removeCallbacks(lineStep);
                    wordHandler.removeCallbacks(wordStep);
                    Start();
                } else {
                    startOver();
                }
                break;
        }

    }

    private void startOver() {
        // Stays disabled until MediaPrepareTask's onPostExecute enables it again, so a second
        // press cannot start a second preparation.
        startStopLl.setEnabled(false);
        cline = -1;
        end = 0;
        start = 0;
        // Deferring to the view's message queue lets the text be laid out before its Layout and
        // line count are read; before layout, getLayout can return null.
        contentTv.post(new Runnable() {
            @Override
            public void run() {
                layout = contentTv.getLayout();
                linecount = contentTv.getLineCount();

                Start();
            }
        });
    }

    private Runnable lineStep;

    private void Scroll(final int lineCount) {

        // Each run advances one line: it scrolls that line to the top, highlights its words, then
        // reposts itself after timedelay. Past the last line it ends the recording through Start
        // and restores the plain text.
        lineStep = new Runnable() {
            @Override
            public void run() {
                try {

                    cline++;
                    if (cline < lineCount) {
                        int y = contentTv.getLayout().getLineTop(cline);
                        end = layout.getLineEnd(cline);
                        contentTv.scrollTo(0, y);
                        // Dots become spaces so words also split on them; the substring length is
                        // unchanged, so word offsets still index into content.
                        Spaning(content.substring(start, end).replace(".", " "), start, content);
                        // The next line begins where this one ended, since getLineEnd returns the
                        // offset just past the line, trailing whitespace included.
                        start = end;
                        lineHandler.postDelayed(this, timedelay);
                    } else {
                        Start();
                        contentTv.setText(content);
                        contentTv.scrollTo(0, 0);

                    }
                } catch (Exception e) {
                    // On any failure the full plain text is restored and no further line step is
                    // posted.
                    contentTv.setText(content);

                }

            }
        };
        lineHandler.postDelayed(lineStep, 0);


    }


    private Runnable wordStep;

    /**
     * Highlights the words of one line in turn, over the whole text. s is the line and start is
     * its offset in full.
     */
    private void Spaning(String s, int start, final String full) {

        int count = start;

        final ArrayList<Integer> wordStarts = new ArrayList<>();
        final ArrayList<Integer> wordEnds = new ArrayList<>();

        final String[] array = s.split(" ");

        // Gives each word an equal share of the line's delay, so 3000 ms over 4 words is 750 ms
        // each; max guards against dividing by zero.
        final long time = timedelay / Math.max(array.length, 1);

        // Computes each word's span in full. For example, "Hi there" at offset 10 gives starts 10
        // and 13 and ends 12 and 18, with the increment stepping over the single space. Empty
        // pieces from repeated spaces still advance by one, which keeps the offsets aligned.
        for (String s1 : array) {

            wordStarts.add(count);
            count = count + s1.length();
            wordEnds.add(count);
            count++;
        }

        // A one-element array lets the anonymous runnable advance its index across runs.
        final int loop[] = new int[1];

        // highlights the words of the current line one after another
        wordStep = new Runnable() {
            @Override
            public void run() {
                try {
                    // Each run rebuilds the spans from full, so only the current word is bold and
                    // red.
                    SpannableString ss1 = new SpannableString(full);

                    ss1.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), wordStarts.get(loop[0]), wordEnds.get(loop[0]), 0);
                    ss1.setSpan(new ForegroundColorSpan(Color.RED), wordStarts.get(loop[0]), wordEnds.get(loop[0]), 0);

                    contentTv.setText(ss1);
                    loop[0]++;
                    // After the last word the step stops reposting; the next line step replaces
                    // wordStep with a new one.
                    if (loop[0] == wordStarts.size()) {
                        wordHandler.removeCallbacks(this);
                    } else {
                        wordHandler.postDelayed(this, time);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        wordHandler.postDelayed(wordStep, 0);


    }


    /**
     * Toggles recording. While recording, it stops the timer and the recorder, takes the camera
     * back and saves; otherwise it starts preparation in the background.
     */
    private void Start() {
        if (isRecording) {
            CancelmCountDownTimer();
            // stop recording and release camera
            try {
                mMediaRecorder.stop();  // stop the recording
            } catch (RuntimeException e) {
                // RuntimeException is thrown when stop() is called immediately after start().
                // In this case the output file is not properly constructed ans should be deleted.
                mOutputFile.delete();
            }
            releaseMediaRecorder(); // release the MediaRecorder object
            mCamera.lock();         // take camera access back from MediaRecorder

            isRecording = false;
            // SaveFile runs only after the recorder is released, so the stored path points at a
            // finished file.
            SaveFile();

        } else {
            // initialize video camera
            new MediaPrepareTask().execute(null, null, null);

        }
    }


    private void CountDown() {
        // Caps a recording at 180000 ms with one tick per second; with 125000 ms left the label
        // reads "2 : 5", and seconds are not zero-padded.
        mCountDownTimer = new CountDownTimer(180000, 1000) {

            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                counterTv.setText(seconds / 60 + " : " + seconds % 60);
            }

            public void onFinish() {
                Log.e(TAG, "onFinish: ");
                // As on the stop button: a pending line step would otherwise start a new recording.
                lineHandler.removeCallbacks(lineStep);
                wordHandler.removeCallbacks(wordStep);
                Start();
            }
        }.start();
    }


    @TargetApi(11)
    private boolean prepareVideoRecorder() {

        // Opens the camera again on the background thread; a null camera means it could not be
        // opened, and nothing is prepared.
        prepareCamera();
        if (mCamera == null)
            return false;

        prepareMediaRecorder();

        // releaseMediaRecorder sets the recorder to null when prepare fails, so null here means
        // failure.
        return mMediaRecorder != null;
    }

    private void prepareMediaRecorder() {

        try {

            // MediaRecorder needs this order: unlock and attach the camera, set the sources, then
            // the profile, then the output file and orientation, and prepare last.
            mMediaRecorder = new MediaRecorder();
            mCamera.unlock();
            mMediaRecorder.setCamera(mCamera);
            // Step 2: Set sources
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // Step 3: Set a CamcorderProfile (requires API Level 8 or higher)
            mMediaRecorder.setProfile(profile);

// Step 5: Set the output file
            mOutputFile = CameraHelper.getOutputMediaFile(CameraHelper.MEDIA_TYPE_VIDEO);
            mMediaRecorder.setOutputFile(mOutputFile.getPath());
            // Writes a 270-degree rotation hint into the file metadata; the frames themselves are
            // not rotated.
            mMediaRecorder.setOrientationHint(270);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        try {
            mMediaRecorder.prepare();
        } catch (IllegalStateException e) {
            Log.d(TAG, "IllegalStateException preparing MediaRecorder: " + e.getMessage());
            releaseMediaRecorder();
        } catch (IOException e) {
            Log.d(TAG, "IOException preparing MediaRecorder: " + e.getMessage());
            releaseMediaRecorder();
        }


    }

    private void prepareCamera() {
        try {
            // Any exception in this block is printed and swallowed, so callers test mCamera for
            // null.
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);

            Camera.Parameters parameters = mCamera.getParameters();

            List<Camera.Size> mSupportedPreviewSizes = parameters.getSupportedPreviewSizes();
            List<Camera.Size> mSupportedVideoSizes = parameters.getSupportedVideoSizes();
            Camera.Size optimalSize = CameraHelper.getOptimalVideoSize(mSupportedVideoSizes, mSupportedPreviewSizes,
                    mPreview.getWidth(), mPreview.getHeight());


            // Starts from the low-quality profile's encoder settings but replaces its frame size
            // with the size picked for the preview; the preview uses that same size, so the two
            // agree.
            profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
            profile.videoFrameWidth = optimalSize.width;
            profile.videoFrameHeight = optimalSize.height;


            parameters.setPreviewSize(profile.videoFrameWidth, profile.videoFrameHeight);
            // Rotates only the on-screen preview by 90 degrees; the recorded orientation comes
            // from the hint set in prepareMediaRecorder.
            mCamera.setDisplayOrientation(90);
            mCamera.setParameters(parameters);

            mCamera.setPreviewTexture(mSurfaceTexture);


            mCamera.startPreview();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Stored for prepareCamera, which reattaches the preview to it on every open.
        mSurfaceTexture = surfaceTexture;
        prepareCamera();
        if (mCamera == null)
            return;
        try {
            mCamera.setPreviewTexture(mSurfaceTexture);
            mCamera.startPreview();
        } catch (IOException ioe) {
            // Something bad happened
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false leaves releasing the SurfaceTexture to the app rather than to
        // TextureView.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Asynchronous task for preparing the {@link android.media.MediaRecorder} and starting the recording.
     */
    class MediaPrepareTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            // initialize video camera
            if (prepareVideoRecorder() && !isRecording) {
                // Camera is available and unlocked, MediaRecorder is prepared,
                // now you can start recording

                mMediaRecorder.start();


                isRecording = true;
                // Scroll only posts to lineHandler, so its steps run on the main thread even
                // though it is called from here.
                Scroll(linecount);
                // The CountDownTimer is built on the main looper so that its ticks can update the
                // label.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        CountDown();
                    }
                });


            } else {
                // prepare didn't work, release the camera
                releaseMediaRecorder();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A failed preparation closes the activity; either way, the control is enabled again
            // and relabelled.
            if (!result) {
                Record_Video.this.finish();

            }
            startStopLl.setEnabled(true);

            startStopTv.setText(R.string.stop_recording);


        }


    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Raw coordinates are relative to the screen, so they stay stable while the view itself
        // moves.
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                _xDelta = X - lParams.leftMargin;
                _yDelta = Y - lParams.topMargin;
                break;
            case MotionEvent.ACTION_UP:


                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // dx and dy are the margins the finger implies, before clamping.
                int dx = X - _xDelta;
                int dy = Y - _yDelta;
                Log.e("dx : " + dx, "dy : " + dy);
                layoutParams.leftMargin = X - _xDelta;
                layoutParams.topMargin = Y - _yDelta;
                // These clamps keep the preview on screen. The checks run in order and later ones
                // win, so any dy above 500 sets the top margin to height*2/height_factor-300,
                // which is 980 on a 1920-pixel screen, even when an earlier bound also applied.
                if (dx < 0) {
                    layoutParams.leftMargin = 0;
                }
                if (dy < 0) {
                    layoutParams.topMargin = 0;
                }
                if (dy > height * 2 / height_factor) {
                    layoutParams.topMargin = height * 2 / height_factor;
                }
                if (dx > width * 2 / 3) {
                    layoutParams.leftMargin = width * 2 / 3;
                }
                if (dy > 500) {
                    layoutParams.topMargin = height * 2 / height_factor - 300;
                }
                view.setLayoutParams(layoutParams);

                break;
        }
        mPreview.invalidate();
        // Consuming every event keeps the rest of the drag gesture coming to this view.
        return true;
    }


    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();        // release the camera for other applications
            mCamera = null;
        }
    }

    /**
     * Precondition: the camera must still be open whenever a recorder exists, since the camera is
     * relocked here.
     */
    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();   // clear recorder configuration
            mMediaRecorder.release(); // release the recorder object
            mMediaRecorder = null;
            mCamera.lock();           // lock camera for later use
        }
    }


    private void CancelmCountDownTimer() {
        // Stops the timer so that its onFinish cannot call Start a second time.
        mCountDownTimer.cancel();

    }


    /**
     * Adds an entry for the finished file to the stored recordings list: it reads the whole array,
     * appends one entry and writes the array back, then opens Sent and closes this screen. A
     * storage error is only logged, and the screen stays open.
     */
    private void SaveFile() {
        try {
            List<RecordingModel> recordingModels;
            DB snappydb = DBFactory.open(context);
            if (snappydb.exists("recordings")) {
                RecordingModel[] items_array = snappydb.getObjectArray("recordings", RecordingModel.class);
                recordingModels = new ArrayList<>(Arrays.asList(items_array));

            } else {
                recordingModels = new ArrayList<>();
            }
            snappydb.close();
            // With no script cached, or the "Add script" entry selected, the recording is kept
            // without one.
            int selected = mSpinner.getSelectedItemPosition();
            Script script = scripts != null && selected < scripts.size() ? scripts.get(selected) : new Script("", "", "");
            // The entry gets the fixed name "Name" and the selected script's id and title.
            RecordingModel recordingModel = new RecordingModel(mOutputFile.getPath(), "Name", script.getsID(), script.getTitle());
            recordingModels.add(recordingModel);
            DB snappydb2 = DBFactory.open(context);
            // Overwrites the key with the full list; earlier entries survive only because they
            // were read back first.
            snappydb2.put("recordings", recordingModels.toArray());
            snappydb2.close();

            startActivity(new Intent(context, Sent.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        } catch (SnappydbException e) {
            Log.e(TAG, "SnappydbException : " + e);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // Selects the position AddScript returned, or 0 if it returned none or no script.
            int pos = resultCode == RESULT_OK ? data.getIntExtra("pos", 0) : 0;
            ReadFromDb(pos);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The recorder is released before the camera, since releasing the recorder relocks the
        // camera.
        releaseMediaRecorder();
        releaseCamera();

    }

    @Override
    public void onStop() {
        super.onStop();
        // The camera is let go while the screen is hidden, unless it is recording.
        if (!isRecording)
            releaseCamera();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mCamera == null && mSurfaceTexture != null)
            prepareCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same order as in onBackPressed: the recorder first, while the camera is still held.
        releaseMediaRecorder();
        releaseCamera();
    }


}
