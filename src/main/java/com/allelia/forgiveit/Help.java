/*
 * Shows a help screen with two exits. Closing it clears the stored help flag and brings the Sent
 * screen forward. The create button asks for camera, storage and microphone access and opens
 * Record_Video only once all three are granted. If any of them is permanently refused, the user is
 * sent to the app's system settings instead, because the runtime prompt can no longer appear.
 */
package com.allelia.forgiveit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import butterknife.OnClick;

import com.base.basemodule.BaseActivity;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.allelia.forgiveit.recording.Record_Video;
import com.allelia.forgiveit.recording.Sent;

import java.util.List;

public class Help extends BaseActivity {


    @Override
    protected int getLayoutResource() {
        return R.layout.help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }




    @OnClick({R.id.close_help_iv, R.id.create_forgive_it_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_help_iv:
                // Stored before leaving, so the preference already reads false when Sent starts.
                SharedPrefsUtils.setHelp(context,false);
                // REORDER_TO_FRONT reuses a Sent instance already in the task instead of stacking
                // a new one.
                startActivity(new Intent(context, Sent.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                // Finishing removes Help from the back stack, so Back from Sent does not return
                // here.
                finish();
                break;
            case R.id.create_forgive_it_ll:
                CheckPermission();
                break;
        }
    }





    private void CheckPermission() {
        Dexter.withActivity(this)
                .withPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.RECORD_AUDIO)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Checked before the granted case because a permanently denied permission
                        // cannot be requested again from the app.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            Toast(getString(R.string.permission));
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);

                        } else if (report.areAllPermissionsGranted()) {
                            // Reached only when all three permissions are granted; a partial
                            // refusal that is not permanent just shows the toast and stays here.
                            startActivity(new Intent(context, Record_Video.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                        } else
                            Toast(getString(R.string.permission));
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing without an explanation lets the system permission prompt
                        // appear again.
                        token.continuePermissionRequest();
                    }
                }).check();
    }




}
