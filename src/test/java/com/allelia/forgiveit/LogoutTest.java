/*
 * Checks Sent's logout confirmation after a real sign-in through the test server. Cancelling the
 * dialog keeps the session and the screen. Confirming clears the login flag and token, opens Login
 * and finishes Sent.
 */
package com.allelia.forgiveit;

import android.app.Dialog;

import com.allelia.forgiveit.login.Login;
import com.allelia.forgiveit.recording.Sent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends ServerTestBase {

    @Test
    public void logoutFromSentAsksFirstThenClearsSessionAndOpensLogin() throws Exception {
        signIn(newEmail(), "Lou");
        Sent a = Robolectric.buildActivity(Sent.class).setup().get();
        // Drops intents queued during setup so the null check below sees only what the cancel path
        // starts.
        shadowOf(a).clearNextStartedActivities();

        a.findViewById(R.id.log_out_iv).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.cancel).performClick();
        assertFalse(d.isShowing());
        assertTrue(SharedPrefsUtils.isLogin(app()));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());

        a.findViewById(R.id.log_out_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertFalse(SharedPrefsUtils.isLogin(app()));
        // Reads "" because clearallpreferences removed the token and string getters default to
        // empty.
        assertEquals("", SharedPrefsUtils.getToken(app()));
        assertEquals(Login.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
