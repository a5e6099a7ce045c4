/*
 * Base screen that each subclass fills through getLayoutResource, adding shared network-state
 * handling and small UI helpers. onCreate sets the layout, binds views with ButterKnife and builds
 * the network error dialog. onStart then shows or cancels that dialog from a one-off connectivity
 * check and registers with EventBus, so NetworkStateChanged events keep toggling it until onStop
 * unregisters. Subclasses also get toolbar setup, progress and custom loading dialogs, toasts,
 * logging and a permission-guarded phone call, and both toolbar back navigation and the Back key
 * finish with the same slide animation.
 */
package com.base.basemodule;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.base.basemodule.dialogs.CustomDialog2;
import com.base.basemodule.network.NetworkStateChanged;
import com.base.basemodule.network.NwErrorDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; the helpers below build dialogs, toasts, colors and
     * intents from it, so none of them may run before onCreate.
     */
    public Context context;
    /**
     * Loading dialog from ShowCustomDialog, kept so a later ShowCustomDialog(false) can dismiss
     * it.
     */
    private AlertDialog dialog;
    /**
     * Shown while there is no connectivity and cancelled when it returns; setErrorMsg swaps it for
     * one with other text.
     */
    public NwErrorDialog nwErrorDialog;
    /**
     * Holds the ProgressDialog from the latest ShowDialog(true); a new show overwrites it, so
     * ShowDialog(false) dismisses only that latest one.
     */
    private ProgressDialog progressDialog;
    public Toolbar toolbar;


    /**
     * Layout resource id the subclass wants inflated in onCreate.
     */
    protected abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(getLayoutResource());
        context = BaseActivity.this;
        ButterKnife.bind(this);
        // Built with the default network-down strings; it needs context, so it comes after the
        // assignment above.
        nwErrorDialog = new NwErrorDialog(context, getString(R.string.network_down_title), getString(R.string.network_down_message));
    }

    @Override  //this is done for Internet connectivity handler
    public void onStart() {

        // The current state is checked on every start, because change events posted while the
        // activity was stopped never reached it.
        if (CommonUtil.isnetworkEnabled(context)) {
            if (nwErrorDialog != null) {
                if (nwErrorDialog.isShowing()) nwErrorDialog.cancel();
            }
        } else {
            if (nwErrorDialog != null) {
                if (!nwErrorDialog.isShowing()) nwErrorDialog.show();
            }
        }
        super.onStart();
        //               This code is used for internet connectivity
        try {
            // Registration lasts until onStop; EventBus throws if this instance is already
            // registered, and here that exception is only printed.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregister the registered event bus.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the network error dialog with one showing the given title and message; context must
     * already be set, so call it from onCreate onwards.
     */
    public void setErrorMsg(String tile, String message) {
        nwErrorDialog = new NwErrorDialog(context, tile, message);
    }

    /**
     * Same, with a font resource id passed through to NwErrorDialog.
     */
    public void setErrorMsg(String tile, String message, int font) {
        nwErrorDialog = new NwErrorDialog(context, tile, message,font);
    }

    /**
     * Sets the layout's view with id toolbar as the action bar; both colors are color resource ids
     * resolved with ContextCompat, and if the layout has no such view nothing changes.
     */
    public void setToolBar(String title, int color_back, int color_front) {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Setting toolbar up as an Actionbar.
            setSupportActionBar(toolbar);
            //background
            toolbar.setBackgroundColor(ContextCompat.getColor(context, color_back));
            // Setting title for Toolbar.
            toolbar.setTitle(title);
            //title font color
            toolbar.setTitleTextColor(ContextCompat.getColor(context, color_front));
            // Setting toolbar as the ActionBar with setSupportActionBar() call
            setSupportActionBar(toolbar);
            //Go back to previous activity //on Back click
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The navigation button closes the screen with the same slide animation as
                    // onBackPressed.
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            });
        }
    }

    /**
     * Variant that also sets the navigation icon from the drawable resource id icon.
     */
    public void setToolBar(String title, int icon, int color_back, int color_front) {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Setting toolbar up as an Actionbar.
            setSupportActionBar(toolbar);
            //set back Icon
            toolbar.setNavigationIcon(icon);
            //background
            toolbar.setBackgroundColor(ContextCompat.getColor(context, color_back));
            // Setting title for Toolbar.
            toolbar.setTitle(title);
            //title font color
            toolbar.setTitleTextColor(ContextCompat.getColor(context, color_front));
            // Setting toolbar as the ActionBar with setSupportActionBar() call
            setSupportActionBar(toolbar);
            //Go back to previous activity //on Back click
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            });
        }
    }

    //===================================For Net connectivity==============================
    @Subscribe
    public void onEventMainThread(NetworkStateChanged event) {
        //When Internet Connectivity changes
        if (event.isInternetConnected()) {
            // EventBus delivers each NetworkStateChanged here while registered; the isShowing
            // checks keep repeated events of the same state from showing or cancelling the dialog
            // twice.
            if (nwErrorDialog != null) {
                if (nwErrorDialog.isShowing())
                    nwErrorDialog.cancel();
            }
        } else {//no connection
            if (nwErrorDialog != null) {
                if (!nwErrorDialog.isShowing())
                    nwErrorDialog.show();
            }
        }
    }
    //===================================For Net connectivity==============================

    public void ShowDialog(boolean show) {
        // show=true creates a new indeterminate spinner with an empty title and fixed text;
        // show=false dismisses the stored one if there is one.
        if (show)
            progressDialog = ProgressDialog.show(context, "", "Loading...", true);
        else if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Same, with caller-supplied text.
     */
    public void ShowDialog(boolean show, String msg) {
        if (show)
            progressDialog = ProgressDialog.show(context, "", msg, true);
        else if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Shows a loading dialog inflated from custom_progress_dialog_one; setCancelable(false) means
     * Back and outside taps do not close it, so only ShowCustomDialog(false) does.
     */
    public void ShowCustomDialog(boolean show) {

        if (show) {

            android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.custom_progress_dialog_one, null);


            dialogBuilder.setView(dialogView);
            dialogBuilder.setCancelable(false);

            dialog = dialogBuilder.create();
            dialog.show();

        } else if (dialog != null)
            dialog.dismiss();

    }

    public void Toast(String message) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * Logs at error level, tagged with the runtime class name of context, which is the concrete
     * subclass.
     */
    public void Log(String message) {
        Log.e(context.getClass().getName(), message);
    }

    /**
     * Asks for CALL_PHONE through Dexter before dialing; phone is appended to a tel: URI, so
     * "12345" becomes tel:12345.
     */
    public void MakeCall(final String phone) {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.CALL_PHONE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // ACTION_CALL starts the call directly without the dialer, which is why
                        // the permission is required first.
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + phone));
                        //noinspection MissingPermission
                        context.startActivity(callIntent);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // If the user blocked further prompts, a CustomDialog2 offers to open the
                        // permission settings; otherwise a short toast asks for the permission.
                        if (response.isPermanentlyDenied()) {

                            CustomDialog2 customDialog2 = new CustomDialog2(context, true, "Allow Permission", new CustomDialog2.CustomDialogListener() {
                                @Override
                                public void onOk() {
                                    CommonUtil.PermissionSettings(context);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            customDialog2.show();

                        } else
                            Toast("Allow Permission");

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // remember to invoke this method when the custom rationale is closed
                        // or just by default if you don't want to use any custom rationale
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the closing transition replaces the default one.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


}
