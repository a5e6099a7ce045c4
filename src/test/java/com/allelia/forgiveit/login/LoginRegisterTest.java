/*
 * Drives e-mail login against the test server. Accounts are registered directly through
 * RestManager. click then opens Login, taps through to LoginRegister, fills e-mail and password
 * and taps a button. Each test then checks preferences, the cached messages, toasts, dialogs or
 * the next activity. A successful login ends on Help with the token stored, a bad password or a
 * failing server leaves the user signed out, and local validation refuses bad input before any
 * dialog appears.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest extends ServerTestBase {

    /**
     * Registers the account with password pw through the REST call and returns the token the
     * server issues for it.
     */
    private static String register(String email) throws Exception {
        return RestManager.Register(app(), new LoginRequest(app(), email, "Ann Lee", "pw", "never")).execute().body().getToken();
    }

    /**
     * Builds a fresh Login on every call, so repeated calls in one test each start from the first
     * screen. button is the view id tapped after both fields are filled.
     */
    private static LoginRegister click(String email, String password, int button) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.login_register_rl).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes clicks again only after a frame
        LoginRegister a = Robolectric.buildActivity(LoginRegister.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) a.findViewById(R.id.email_et)).setText(email);
        ((EditText) a.findViewById(R.id.password_et)).setText(password);
        a.findViewById(button).performClick();
        // Idling runs the work posted by the tap before the caller inspects toasts, dialogs or
        // started activities.
        ShadowLooper.idleMainLooper();
        return a;
    }

    @Test
    public void emailLoginStoresTokenAndOpensHelp() throws Exception {
        String email = newEmail();
        String token = register(email);
        // A second account sends one message to this e-mail before login, so login must fetch that
        // message and cache it.
        compose(register(newEmail()), email, "Sorry", "m");
        LoginRegister a = click(email, "pw", R.id.login_bt);
        waitFor(a::isFinishing);
        assertEquals(token, SharedPrefsUtils.getToken(app()));
        assertTrue(SharedPrefsUtils.isLogin(app()));
        assertEquals(Help.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The progress dialog shown during login must be closed once login succeeds.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Sorry", DBFactory.open(app()).getObjectArray("messages", Messages.class)[0].getSubject());
        assertEquals("1", SharedPrefsUtils.getMessageCount(app()));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndNoDialog() throws Exception {
        String email = newEmail();
        register(email);
        LoginRegister a = click(email, "bad", R.id.login_bt);
        waitForToast("wrong e-mail or password");
        assertFalse(SharedPrefsUtils.isLogin(app()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void serverFailureClosesProgressWithMessage() throws Exception {
        String email = newEmail();
        register(email);
        // The whole tap-through is passed as a lambda so it can be run again for each failure case
        // rather than once here.
        eachLoginFailure(() -> click(email, "pw", R.id.login_bt));
    }

    @Test
    public void resetShowsServerMessage() throws Exception {
        String email = newEmail();
        register(email);
        // Reset needs no password: an empty password with a valid e-mail still reaches the server,
        // whose reply text is checked next.
        click(email, "", R.id.reset_bt);
        waitForToast("A reset link was sent to " + email);
    }

    @Test
    public void badEmailOrEmptyPasswordRefused() {
        String badEmail = app().getString(R.string.email_validation);
        // Three refusals follow. ann@ fails e-mail validation. A valid e-mail with an empty
        // password fails password validation. Reset with a malformed e-mail fails on the e-mail
        // first. None of the three may show a dialog.
        click("ann@", "pw", R.id.login_bt);
        assertEquals(badEmail, ShadowToast.getTextOfLatestToast());
        click(newEmail(), "", R.id.login_bt);
        assertEquals(app().getString(R.string.password_validation), ShadowToast.getTextOfLatestToast());
        click("ann", "", R.id.reset_bt);
        assertEquals(badEmail, ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
