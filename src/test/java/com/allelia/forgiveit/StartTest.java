/*
 * Checks where app start sends a user. Login is built first, and the activity it starts is handed
 * to Splash, which must finish and then start the next screen. A signed-in user with the help flag
 * left on lands on Help, with scripts and waiting messages cached. A user with the flag off lands
 * on Sent.
 */
package com.allelia.forgiveit;

import android.app.Activity;

import com.allelia.forgiveit.login.Login;
import com.allelia.forgiveit.login.Messages;
import com.allelia.forgiveit.login.Script;
import com.allelia.forgiveit.recording.Sent;
import com.allelia.forgiveit.splash.Splash;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestBase {

    /**
     * Returns the class name of the screen Splash opens. Each step of the Login-to-Splash chain is
     * built from the intent its predecessor started.
     */
    private static String startTo() {
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        Activity splash = Robolectric.buildActivity(Splash.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Splash does its work asynchronously, so the test polls until it finishes before reading
        // the intent it started.
        waitFor(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedInUserGoesThroughSplashToHelp() throws Exception {
        String me = newEmail();
        String sender = signIn(newEmail(), "Bo");
        signIn(me, "Ann");
        // Bo sends Ann one message before start, so the cached inbox and the stored message count
        // must each show exactly one.
        compose(sender, me, "Sorry", "m");
        assertEquals(Help.class.getName(), startTo());
        DB db = DBFactory.open(app());
        assertEquals(3, db.getObjectArray("scripts", Script.class).length);
        assertEquals("Sorry", db.getObjectArray("messages", Messages.class)[0].getSubject());
        assertEquals("1", SharedPrefsUtils.getMessageCount(app()));
    }

    @Test
    public void helpSeenGoesToSent() throws Exception {
        signIn(newEmail(), "Ann");
        // Turning the help flag off makes start skip Help and go straight to Sent.
        SharedPrefsUtils.setHelp(app(), false);
        assertEquals(Sent.class.getName(), startTo());
    }
}
