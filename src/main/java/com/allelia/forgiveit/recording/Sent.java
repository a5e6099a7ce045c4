/*
 * Lists the recordings kept under the "recordings" key of the local store, drops entries whose
 * video file is gone, and lets the user play, delete or share each one through the adapter's
 * callbacks. Facebook, Twitter and Instagram shares hand over the local file, while the other
 * share actions first upload the file and message and then use the server's reply. GetRecording
 * rebuilds the list on each resume and after each delete. The upload callback sets video_url
 * before LinkedInShare or PinterestShare read it. Activity results go to both the LinkedIn session
 * manager and the Facebook callback manager so those flows can finish.
 */
package com.allelia.forgiveit.recording;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basemodule.BaseActivity;
import com.base.basemodule.CommonUtil;
import com.base.basemodule.dialogs.CustomDialog2;
import com.base.basemodule.views.CustomTextView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.linkedin.platform.APIHelper;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;
import com.allelia.forgiveit.Constants;
import com.allelia.forgiveit.Help;
import com.allelia.forgiveit.R;
import com.allelia.forgiveit.SharedPrefsUtils;
import com.allelia.forgiveit.login.Login;
import com.allelia.forgiveit.login.Messages;
import com.allelia.forgiveit.messages.Message;
import com.allelia.forgiveit.model.CommonRequest;
import com.allelia.forgiveit.rest.RestManager;
import com.allelia.forgiveit.views.Db;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;
import com.twitter.sdk.android.core.internal.network.UrlUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.Contract;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Sent extends BaseActivity {

    /**
     * Created once in onCreate; UploadFb registers its result callback on it against
     * callbackManager, which onActivityResult feeds.
     */
    private ShareDialog shareDialog;
    private CallbackManager callbackManager;
    /**
     * Shared by Upload and UploadFb; each call replaces it with a new dialog, and the callbacks
     * dismiss whichever one is current at that moment.
     */
    private ProgressDialog progress;
    /**
     * Server path of the last upload, set in Upload's callback for types 0 and 2 and read by
     * LinkedInShare and PinterestShare, so it stays empty until such an upload has finished.
     */
    private String video_url = "";

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Replaced by GetRecording with only the entries whose files exist; the delete handler indexes
     * into it with the adapter position, so it must match the rows the adapter shows.
     */
    private List<RecordingModel> recordings;

    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard videoplayer;
    @BindView(R.id.message_count_tv)
    CustomTextView messageCountTv;
    /**
     * Wraps the player view as a bottom sheet: Play expands it, and hiding it or pressing back
     * stops playback.
     */
    private BottomSheetBehavior mBottomSheetBehavior;


    @Override
    protected int getLayoutResource() {
        return R.layout.sent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Facebook SDK is initialized before the callback manager and share dialog that depend
        // on it are created.
        FacebookSdk.sdkInitialize(this);
        callbackManager = CallbackManager.Factory.create();

        shareDialog = new ShareDialog(this);

        // BottomSheetBehavior.from requires the player to be a direct child of a CoordinatorLayout
        // with a bottom-sheet behavior, otherwise it throws.
        mBottomSheetBehavior = BottomSheetBehavior.from(videoplayer);
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // stop playback once the player sheet is hidden
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    JCVideoPlayer.releaseAllVideos();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

    }


    /**
     * Refreshes the badge from stored preferences and reloads the list each time the screen
     * returns, so a recording made in Record_Video shows up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        messageCountTv.setText(SharedPrefsUtils.getMessageCount(context));
        GetRecording();
    }

    /**
     * Builds a new adapter over the current recordings on every call instead of notifying an
     * existing one; GetRecording and Upload's success callback call it after the data may have
     * changed.
     */
    private void SetAdapter() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter reports two kinds of clicks: play and share actions carry the row's
        // UploadParams, while delete carries only the row position.
        SentAdapter adapter = new SentAdapter(context, recordings, new SentAdapter.ItemAdapterListener() {
            @Override
            public void onClick(UploadParams model, int flag) {
                // The shares to Facebook, Twitter and Instagram send the local file; UPLOAD,
                // PINTEREST_SHARE and LINKEDIN_SHARE upload first. Any other flag does nothing.
                switch (flag) {
                    case Constants.PLAY:
                        Play(model.getFilePath());
                        break;
                    case Constants.FB_SHARE:
                        // Each external-app share first checks that the app is installed; if not,
                        // it opens the store listing through the market scheme and falls back to
                        // the web store page when no app handles that scheme.
                        if (CommonUtil.isPackageExisted(context, "com.facebook.katana"))
                            UploadFb(model);
                        else {
                            Toast("Please install Facebook Android application");
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana")));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.facebook.katana")));
                            }
                        }
                        break;
                    case Constants.TWITTER_SHARE:
                        if (CommonUtil.isPackageExisted(context, "com.twitter.android"))
                            TwitterUpload(model);
                        else {
                            Toast("Please install Twitetr Android application");
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.twitter.android")));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.twitter.android")));
                            }
                        }
                        break;
                    case Constants.INSTAGRAM_SHARE:
                        if (CommonUtil.isPackageExisted(context, "com.instagram.android"))
                            InstagramSharing(model.getFilePath());
                        else {
                            Toast("Please install Instagram Android application");
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.instagram.android")));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.instagram.android")));
                            }
                        }
                        break;
                    case Constants.UPLOAD:
                        // upload and send by mail
                        Upload(model, 1);
                        break;
                    case Constants.PINTEREST_SHARE:
                        // upload, then share on Pinterest
                        Upload(model, 2);

                        break;
                    case Constants.LINKEDIN_SHARE:
                        // upload, then share on LinkedIn
                        Upload(model, 0);
                        break;
                }
            }

            @Override
            public void onClick(int position, int flag) {
                switch (flag) {
                    case Constants.DELETE:
                        // delete the recording and its file
                        String file_path = recordings.get(position).getFilePath();
                        // The path is read before the entry is removed, because afterwards the
                        // same position points at another row or past the end.
                        recordings.remove(position);
                        try {
                            // The shortened list is written back before the file is deleted, and
                            // GetRecording then reloads the store and rebuilds the adapter.
                            DB snappydb = DBFactory.open(context);
                            snappydb.put("recordings", recordings.toArray());
                            snappydb.close();
                            File fdelete = new File(file_path);
                            fdelete.delete();
                            GetRecording();
                        } catch (SnappydbException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Loads the stored array, or an empty list when the key is absent, prunes it, saves the pruned
     * version and only then builds the adapter. Any exception along the way is logged and leaves
     * the adapter as it was.
     */
    private void GetRecording() {
        try {
            DB snappydb = DBFactory.open(context);
            if (snappydb.exists("recordings")) {
                RecordingModel[] items_array = snappydb.getObjectArray("recordings", RecordingModel.class);
                recordings = new ArrayList<>(Arrays.asList(items_array));
            } else recordings = new ArrayList<>();
            snappydb.close();
            // drop entries whose video file no longer exists
            ArrayList<RecordingModel> copy = new ArrayList<>();
            copy.addAll(recordings);
            for (int i = 0; i < recordings.size(); i++) {
                File file = new File(recordings.get(i).getFilePath());
                if (!file.exists())
                    copy.remove(recordings.get(i));
            }
            // The pruned array replaces the stored one so missing files are not read back next
            // time; a failed write here is only logged, and the pruned list is still shown.
            try {
                DB snappydb1 = DBFactory.open(context);
                snappydb1.put("recordings", copy.toArray());
                snappydb1.close();
            } catch (SnappydbException e) {
                e.printStackTrace();
            }
            recordings.clear();
            recordings.addAll(copy);
            SetAdapter();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One handler for the help, messages, new-recording and logout views; the new-recording view
     * goes through CheckPermission instead of opening the recorder directly.
     */
    @OnClick({R.id.help_iv, R.id.message_rl, R.id.create_forgive_it_ll, R.id.log_out_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.help_iv:
                // REORDER_TO_FRONT brings an existing instance of the screen forward instead of
                // stacking another one.
                startActivity(new Intent(context, Help.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                break;
            case R.id.log_out_iv:
                new CustomDialog2(context, true, getString(R.string.logout), new CustomDialog2.CustomDialogListener() {
                    @Override
                    public void onOk() {
                        // Logout clears every stored preference and opens Login, and
                        // finishAffinity closes this task's activities so back cannot return to
                        // signed-in screens.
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
            case R.id.message_rl:
                startActivity(new Intent(context, Message.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.create_forgive_it_ll:
                CheckPermission();
                break;
        }
    }

    /**
     * Expands the player sheet, loads the file and simulates a tap on the player's start button so
     * playback begins at once; the empty string is the player title.
     */
    private void Play(String filePath) {

        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        videoplayer.setUp(filePath, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        videoplayer.startButton.performClick();


    }

    /**
     * Checks each comma-separated receiver address, trimmed, stopping at the first that fails
     * isValidEmail, then posts the params as JSON in a multipart "param" part together with the
     * video file. type picks the success step: 0 shares the returned path on LinkedIn, 2 on
     * Pinterest, and any other value stores the returned messages and opens the message screen.
     */
    private void Upload(UploadParams model, int type) {
        boolean check = true;
        String[] Email = model.getReceiver().split(",");
        for (String anEmail : Email) {
            if (!CommonUtil.isValidEmail(anEmail.trim())) {
                check = false;
                break;
            }
        }
        // The message check runs first, so when both the message and an address are bad, only the
        // message toast appears.
        if (model.getMessage().equals(""))
            Toast("Please Enter Message");

        else if (!check)
            Toast("Please Enter Valid Emails");

        else {
            // The whole UploadParams, including the key and token set in its constructor, becomes
            // the JSON text of the "param" part.
            String params = new Gson().toJson(model);

            // The dialog cannot be cancelled, so the user waits until the upload completes or
            // fails.
            progress = new ProgressDialog(this);
            progress.setCancelable(false);
            progress.setMessage("Sending mail");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setProgress(0);
            progress.show();

            // The timeout of 600000 ms, ten minutes, leaves room for large video uploads.
            Ion.with(this)
                    .load(Constants.BASE_URL + "compose.php")
                    .setTimeout(600000)
                    .
                            uploadProgress(new ProgressCallback() {
                                @Override
                                public void onProgress(long downloaded, long total) {
                                    // The percentage is computed in long arithmetic before the
                                    // cast, so large byte counts do not overflow int: 5,000,000 of
                                    // 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25.
                                    progress.setProgress((int) (100 * downloaded / total));
                                }
                            }).setMultipartParameter("param", params)
                    .setMultipartFile("videoFile", "video/*", new File(model.getFilePath()))
                    .as(new TypeToken<UploadRes>() {
                    })
                    .setCallback(new FutureCallback<UploadRes>() {
                        @Override
                        public void onCompleted(Exception e, UploadRes result) {
                            // The dialog is dismissed first, on both the error and the success
                            // path.
                            progress.dismiss();
                            if (e != null) {
                                Log(e.toString());
                                Toast(getString(R.string.please_try_again));
                            } else {
                                // video_url is set before the share call so LinkedInShare and
                                // PinterestShare see this upload's path.
                                if (type == 0) {
                                    video_url = result.getPath();
                                    LinkedInShare();
                                } else if (type == 2) {
                                    video_url = result.getPath();
                                    PinterestShare();
                                } else {

                                    // Errors while storing the returned messages or opening the
                                    // message screen are only logged; the refresh below still
                                    // runs.
                                    try {
                                        SharedPrefsUtils.setMessageCount(context, result.getMessages().size());
                                        Db.getInstance().InsertMessages(context, result.getMessages());
                                        startActivity(new Intent(context, Message.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                        Toast(result.getMessage());
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                // Every successful upload, whatever its type, refreshes the
                                // message count from the server and rebuilds the list adapter.
                                FetchMessages();
                                SetAdapter();
                            }

                        }
                    });
        }

    }


    /**
     * Refreshes the cached messages and their count from the server.
     */
    private void FetchMessages() {
        // The request runs asynchronously; a null body, as Retrofit gives for a non-successful
        // response, leaves the stored count and the badge untouched.
        RestManager.Messages(context, new CommonRequest(context)).enqueue(new Callback<List<Messages>>() {
            @Override
            public void onResponse(@NonNull Call<List<Messages>> call, @NonNull Response<List<Messages>> response) {
                List<Messages> messages = response.body();
                if (messages != null) {
                    SharedPrefsUtils.setMessageCount(context, messages.size());
                    Db.getInstance().InsertMessages(context, messages);
                    messageCountTv.setText(SharedPrefsUtils.getMessageCount(context));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Messages>> call, @NonNull Throwable t) {
                Log(t.toString());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the player whenever the screen leaves the foreground, so playback does not
        // continue behind another activity.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an expanded player sheet and stops playback; only when the sheet is
        // not expanded does the activity handle back normally.
        if (mBottomSheetBehavior != null && mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            JCVideoPlayer.releaseAllVideos();
        } else super.onBackPressed();
    }

    /**
     * Requests camera, storage write and audio recording together, and opens Record_Video only
     * when all three are granted.
     */
    private void CheckPermission() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // A permanently denied permission can no longer be requested from the app,
                        // so the user is sent to this app's system settings page instead.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            Toast(getString(R.string.permission));
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);

                        } else {
                            if (report.areAllPermissionsGranted()) {
                                startActivity(new Intent(context, Record_Video.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } else
                                Toast(getString(R.string.permission));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system prompt without showing any rationale.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both SDKs receive their results here: the LinkedIn session manager completes the sign-in
        // started in LinkedInShare, and the callback manager delivers the Facebook share dialog's
        // result to UploadFb's callback.
        LISessionManager.getInstance(getApplicationContext()).onActivityResult(this,
                requestCode, resultCode, data);

        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Opens the Facebook share dialog with the local video, using the message as description. The
     * callback is registered again on each call; success closes this screen, while cancel or error
     * only dismisses the progress dialog and asks the user to retry.
     */
    private void UploadFb(UploadParams model) {
        progress = new ProgressDialog(this);
        progress.setCancelable(false);
        progress.setMessage("Loading...");
        progress.show();
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                progress.dismiss();
                Toast("shared");
                finish();


            }

            @Override
            public void onCancel() {
                progress.dismiss();
                Toast("Please Try again");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("TAG", "onError: " + error);
                progress.dismiss();
                Toast("Please Try again");
            }
        });

        Uri uri = Uri.fromFile(new File(model.getFilePath()));


        ShareVideo shareVideo = new ShareVideo.Builder()
                .setLocalUrl(uri)
                .build();

        ShareVideoContent content = new ShareVideoContent.Builder()
                .setVideo(shareVideo)
                .setContentTitle("Don’t Forget it - ForgiveIt!")
                .setContentDescription(model.getMessage())
                .build();


        shareDialog.show(content);
    }

    /**
     * Permissions requested from LinkedIn: basic profile, share and email address.
     */
    @Contract(" -> !null")
    private static Scope buildScope() {
        return Scope.build(Scope.R_BASICPROFILE, Scope.W_SHARE, Scope.R_EMAILADDRESS);
    }


    /**
     * Signs in to LinkedIn with buildScope's permissions and, once authorized, posts a share whose
     * submitted URL is video_url, so Upload must have set it first. video_url is placed directly
     * into the JSON text. A sign-in failure shows the retry toast; an API failure shows the error
     * text.
     */
    public void LinkedInShare() {
        LISessionManager.getInstance(getApplicationContext()).init(this, buildScope(), new AuthListener() {
            @Override
            public void onAuthSuccess() {
                String url = "https://api.linkedin.com/v1/people/~/shares";
                JSONObject json = null;
                try {
                    json = new JSONObject("{\"comment\": \"ForgiveIt\"," +
                            "\"visibility\": { \"code\": \"anyone\" }," +
                            "\"content\":" +
                            " { \"title\": \"ForgiveIt\"," +
                            "\"description\": \"Don’t Forget it - ForgiveIt!\"," +
                            "\"submitted-url\": \"" + video_url + "\"," +      //  This is the URL.
                            "\"submitted-image-url\": \"http://www.lovethispic.com/uploaded_images/130436-Please-Forgive-Me-.jpg\"}}");
                    APIHelper apiHelper = APIHelper.getInstance(getApplicationContext());
                    apiHelper.postRequest(Sent.this, url, json, new ApiListener() {
                        @Override
                        public void onApiSuccess(ApiResponse apiResponse) {
                            Toast.makeText(context, "Video Shared Successfully", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onApiError(LIApiError liApiError) {
                            Toast.makeText(context, "Failure:" + liApiError, Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAuthError(LIAuthError error) {
                Toast(getString(R.string.please_try_again));
            }
        }, true);

    }

    /**
     * Resolves the activities that can handle the intent and pins it to the first whose
     * lower-cased package name starts with prefix; for example, the prefix "com.pinterest" matches
     * the package "com.pinterest". If none match, the intent is left unchanged and the system
     * resolves it as usual.
     */
    public static void filterByPackageName(Context ctx, Intent intent, String prefix) {
        List<ResolveInfo> matches = ctx.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : matches)
            if (info.activityInfo.packageName.toLowerCase().startsWith(prefix)) {
                intent.setPackage(info.activityInfo.packageName);
                break;
            }

    }

    /**
     * Builds the web pin-creation link from the uploaded video_url, a fixed image and the
     * description, each URL-encoded so characters such as '&' or spaces cannot break the query.
     * The intent opens in the Pinterest app when one matches, otherwise wherever the system sends
     * the link.
     */
    private void PinterestShare() {
        String media = "https://cdn.pixabay.com/photo/2016/09/01/10/23/image-1635747_960_720.jpg";
        String description = "Don’t Forget it - ForgiveIt!";

        String url = String.format("https://www.pinterest.com/pin/create/button/?url=%s&media=%s&description=%s", UrlUtils.urlEncode(
                video_url), UrlUtils.urlEncode(media), UrlUtils.urlEncode(description));

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        filterByPackageName(context, intent, "com.pinterest");
        context.startActivity(intent);
    }

    /**
     * Sends the local file as a file Uri with a fixed caption, limited to the Twitter app package,
     * so the chooser lists only that app's matching activities.
     */
    private void TwitterUpload(UploadParams model) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        File externalFile = new File(model.getFilePath());
        Uri u = Uri.fromFile(externalFile);

        shareIntent.setPackage("com.twitter.android");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Don’t Forget it - ForgiveIt !");
        shareIntent.putExtra(Intent.EXTRA_STREAM, u);

        startActivity(Intent.createChooser(shareIntent, "Share to"));

    }


    /**
     * Builds the same send intent as TwitterUpload, but limited to the Instagram app, and takes
     * only the file path.
     */
    private void InstagramSharing(String filePath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        File externalFile = new File(filePath);
        Uri u = Uri.fromFile(externalFile);

        shareIntent.setPackage("com.instagram.android");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Don’t Forget it - ForgiveIt !");
        shareIntent.putExtra(Intent.EXTRA_STREAM, u);

        startActivity(Intent.createChooser(shareIntent, "Share to"));

    }
}
