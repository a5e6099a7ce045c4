/*
 * Checks the four social sign-in buttons against login.php. signInWith opens Login, taps a button
 * and answers the sign-in activity it started with the given result code and intent. It then idles
 * the main looper so the result is handled. An OK result with e-mail and name must store both,
 * sign in, cache scripts and move on to Help or Sent according to the help flag. A cancelled
 * result must close the progress dialog and stay on Login.
 */
package com.allelia.forgiveit.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.allelia.forgiveit.Help;
import com.allelia.forgiveit.ServerTestBase;
import com.allelia.forgiveit.R;
import com.allelia.forgiveit.SharedPrefsUtils;
import com.allelia.forgiveit.recording.Sent;
import com.snappydb.DBFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest extends ServerTestBase {
    /**
     * Order matters: in the first test, each button's index parity decides which screen it is
     * expected to reach.
     */
    private static final int[] SDKS = {R.id.facebook_iv, R.id.google_iv, R.id.twitter_iv, R.id.linked_iv};

    /** Taps an SDK button and answers its sign-in screen with result and data. */
    private static Login signInWith(int button, int result, Intent data) {
        Login a = Robolectric.buildActivity(Login.class).setup().get();
        a.findViewById(button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowActivity s = shadowOf(a);
        // The sign-in intent is removed from the started queue, so a later getNextStartedActivity
        // returns only what was started after the result.
        s.getNextStartedActivity();
        s.receiveResult(s.getNextStartedActivityForResult().intent, result, data);
        // Idling runs the work the result posted, such as the login.php callback handling, before
        // the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void eachSdkSignsInThroughLoginPhpAndMovesOn() throws Exception {
        for (int i = 0; i < SDKS.length; i++) {
            SharedPrefsUtils.clearallpreferences(app());
            // Preferences are cleared so each button starts signed out. Even indices turn help on
            // and expect Help, odd ones turn it off and expect Sent.
            SharedPrefsUtils.setHelp(app(), i % 2 == 0);
            String email = newEmail(), name = "Ann " + i;
            Login a = signInWith(SDKS[i], Activity.RESULT_OK, new Intent().putExtra("email", email).putExtra("name", name));
            waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
            assertEquals((i % 2 == 0 ? Help.class : Sent.class).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(a.isFinishing());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // The scripts key must exist in SnappyDB, showing that scripts were fetched and cached
            // as part of the sign-in.
            assertTrue(DBFactory.open(app()).exists("scripts"));
            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(app());
            assertEquals(email, p.getString("email", null));
            assertEquals(name, p.getString("name", null));
            assertTrue(SharedPrefsUtils.isLogin(app()));
            // the server now holds this account under the stored token
            assertEquals(SharedPrefsUtils.getToken(app()), signIn(email, "other"));
        }
    }

    @Test
    public void serverFailureClosesProgressWithMessage() {
        // Only the Google button is used here, with a fresh e-mail each time the tap-through is
        // repeated.
        eachLoginFailure(() -> signInWith(R.id.google_iv, Activity.RESULT_OK, new Intent().putExtra("email", newEmail()).putExtra("name", "Ann")));
    }

    @Test
    public void cancelledSignInClosesProgress() {
        SharedPrefsUtils.clearallpreferences(app());
        for (int button : SDKS) {
            // Toasts are reset every round so a toast from the previous button cannot pass for
            // this one's.
            ShadowToast.reset();
            Login a = signInWith(button, Activity.RESULT_CANCELED, null);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(a).getNextStartedActivity());
            assertFalse(SharedPrefsUtils.isLogin(app()));
            // A cancelled Facebook sign-in shows no toast, while each of the other three shows
            // please_try_again.
            assertEquals(button == R.id.facebook_iv ? null : a.getString(R.string.please_try_again), ShadowToast.getTextOfLatestToast());
        }
    }
}
