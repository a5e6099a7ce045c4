/*
 * Robolectric tests of the Help screen. With camera, storage and audio permissions granted, create
 * opens Record_Video, and close opens Sent, turns help off and finishes. With all three denied,
 * each attempt shows the permission toast. Only when the rationale flag is false does the app also
 * open its settings page.
 */
package com.allelia.forgiveit;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.allelia.forgiveit.recording.Record_Video;
import com.allelia.forgiveit.recording.Sent;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpTest extends ServerTestBase {
    private static final String[] PERMS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /**
     * Idles the main looper after the click so posted work runs and ButterKnife accepts the next
     * click.
     */
    private static void click(Help help, int id) {
        help.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createRecordsOnceAllowedAndCloseOpensSent() {
        // Sets the flag to a known true, so the later false can only come from the close button.
        SharedPrefsUtils.setHelp(app(), true);
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        // Granted after setup but before the click, so the click goes straight to Record_Video.
        shadowOf((Application) app()).grantPermissions(PERMS);
        click(help, R.id.create_forgive_it_ll);
        assertEquals(Record_Video.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());

        click(help, R.id.close_help_iv);
        assertEquals(Sent.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SharedPrefsUtils.isHelpneed(app()));
        assertTrue(help.isFinishing());
    }

    @Test
    public void deniedToastsAndPermanentlyDeniedOpensSettings() {
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        // The first pass, with rationale true, expects only the toast. The second, with false, is
        // treated as a permanent denial and expects the settings page as well.
        for (boolean askAgain : new boolean[]{true, false}) {
            for (String p : PERMS)
                shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(p, askAgain);
            click(help, R.id.create_forgive_it_ll);
            // The click started DexterActivity. It is built from that intent so the real
            // permission request runs.
            DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
            // Takes away the intent the prompt started, leaving the request record to answer.
            shadowOf(dexter).getNextStartedActivity(); // the system's permission prompt
            ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
            int[] denied = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            // Denies every requested permission at once, as if the user refused all of them.
            dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(help.getString(R.string.permission), ShadowToast.getTextOfLatestToast());
            Intent next = shadowOf(help).getNextStartedActivity();
            if (askAgain)
                assertNull(next);
            else {
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
                // Matches the Uri that CommonUtil.PermissionSettings builds from the package name.
                assertEquals("package:" + app().getPackageName(), next.getDataString());
            }
        }
    }
}
