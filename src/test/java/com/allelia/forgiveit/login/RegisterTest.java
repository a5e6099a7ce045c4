/*
 * Covers the registration form reached from LoginRegister. open fills the e-mail and password pw,
 * taps register and builds Register from the intent that was started. Tests then fill names, pick
 * the weekly subscription and tap continue. Success ends on Help with a server account that logs
 * in with pw, a stored token, three cached scripts and the waiting message. A failing script.php
 * or an empty field keeps the user on the form with a toast.
 */
package com.allelia.forgiveit.login;

import android.widget.EditText;

import com.allelia.forgiveit.Help;
import com.allelia.forgiveit.ServerTestBase;
import com.allelia.forgiveit.R;
import com.allelia.forgiveit.SharedPrefsUtils;
import com.allelia.forgiveit.rest.RestManager;
import com.snappydb.DBFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends ServerTestBase {

    /**
     * Builds a new LoginRegister on every call, so the Register returned carries the e-mail given
     * here and the password pw.
     */
    private static Register open(String email) {
        LoginRegister login = Robolectric.buildActivity(LoginRegister.class).setup().get();
        ((EditText) login.findViewById(R.id.email_et)).setText(email);
        ((EditText) login.findViewById(R.id.password_et)).setText("pw");
        login.findViewById(R.id.register_bt).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes clicks again only after a frame
        return Robolectric.buildActivity(Register.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private static EditText field(Register a, int id) {
        return a.findViewById(id);
    }

    /**
     * Taps continue, runs the posted work and compares the toast that validation showed.
     */
    private static void assertRefused(Register a, String toast) {
        a.findViewById(R.id.continue_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerStoresTokenAndOpensHelp() throws Exception {
        String email = newEmail();
        compose(signIn(newEmail(), "Bo"), email, "Sorry", "m"); // waiting before the user registers
        Register a = open(email);
        field(a, R.id.first_name_et).setText("Ann");
        field(a, R.id.last_name_et).setText("Lee");
        // Picking weekly satisfies the subscription check, which otherwise refuses with its own
        // toast, as the last test shows.
        a.findViewById(R.id.weekly).performClick();
        a.findViewById(R.id.continue_btn).performClick();
        // Registration finishes asynchronously. peek waits without consuming the intent, leaving
        // it for the next line to read.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(Help.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Logging in again with pw proves the account exists on the server and yields the name and
        // token the app should have stored.
        LoginResponse r = RestManager.RegisterLogin(app(), new LoginRequest(app(), email, "pw", 0)).execute().body();
        assertEquals("Ann Lee", r.getName());
        assertEquals(r.getToken(), SharedPrefsUtils.getToken(app()));
        assertTrue(SharedPrefsUtils.isLogin(app()));
        assertEquals(3, DBFactory.open(app()).getObjectArray("scripts", Script.class).length);
        assertEquals("Sorry", DBFactory.open(app()).getObjectArray("messages", Messages.class)[0].getSubject());
        assertEquals("1", SharedPrefsUtils.getMessageCount(app()));
    }

    @Test
    public void scriptFailureAfterRegistrationClosesProgressWithMessage() {
        // script.php is broken first with code 0 and then with 500. In both rounds the form must
        // show please_try_again and start no activity.
        for (int code : new int[]{0, 500}) {
            server.breakEndpoint("script.php", code);
            // Clearing toasts keeps the first round's message from satisfying the second round's
            // wait.
            ShadowToast.reset();
            Register a = open(newEmail());
            field(a, R.id.first_name_et).setText("Ann");
            field(a, R.id.last_name_et).setText("Lee");
            a.findViewById(R.id.weekly).performClick();
            a.findViewById(R.id.continue_btn).performClick();
            waitForToast(a.getString(R.string.please_try_again));
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void emptyFieldsRefusedAndNamesKept() {
        Register a = open(newEmail());
        // Validation runs in a fixed order: first name, then last name, then subscription. Each
        // step fills one more field to reach the next message.
        assertRefused(a, a.getString(R.string.name_validation));
        field(a, R.id.first_name_et).setText("Ann");
        assertRefused(a, a.getString(R.string.name_validation1));
        field(a, R.id.last_name_et).setText("Lee");
        assertRefused(a, "Please Select email Subscription");
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // A second Register opened afterwards must show the names typed into the first, so entered
        // names survive across screens.
        Register b = open(newEmail());
        assertEquals("Ann", field(b, R.id.first_name_et).getText().toString());
        assertEquals("Lee", field(b, R.id.last_name_et).getText().toString());
    }
}
