/*
 * Covers AddScript, which posts a new script and caches it. add fills title and message and taps
 * add_script_bt. On success the activity finishes with RESULT_OK and the new script's index in the
 * cached SnappyDB scripts array as the pos extra. Tests seed that array first, then check the
 * cache, the returned index and the server's script list. A refused token or an empty field must
 * leave the activity open.
 */
package com.allelia.forgiveit.recording;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.allelia.forgiveit.ServerTestBase;
import com.allelia.forgiveit.R;
import com.allelia.forgiveit.login.Script;
import com.allelia.forgiveit.model.CommonRequest;
import com.allelia.forgiveit.rest.RestManager;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddScriptTest extends ServerTestBase {

    @Test
    public void addsScriptOnServerAndToCacheAndHandsBackItsIndex() throws Exception {
        signIn(newEmail(), "Ann");
        DB db = DBFactory.open(app());
        // With two scripts already cached the new one lands at index 2, which both the pos extra
        // and the third array element must show.
        db.put("scripts", new Script[]{new Script("s1", "One", "a"), new Script("s2", "Two", "b")});
        db.close();
        AddScript add = add("Late", "I am sorry I was late.");
        waitFor(add::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(2, shadowOf(add).getResultIntent().getIntExtra("pos", -1));
        db = DBFactory.open(app());
        Script added = db.getObjectArray("scripts", Script.class)[2];
        db.close();
        assertEquals("Late", added.getTitle());
        boolean onServer = false;
        // The server's list is searched for the cached script's sID together with the exact
        // message, so the cache and the server must agree on the ID.
        for (Script s : RestManager.Script(app(), new CommonRequest(app())).execute().body().getScripts())
            onServer |= s.getsID().equals(added.getsID()) && s.getContent().equals("I am sorry I was late.");
        assertTrue(onServer);
    }

    private static AddScript add(String title, String message) {
        AddScript add = Robolectric.buildActivity(AddScript.class).setup().get();
        ((EditText) add.findViewById(R.id.title_et)).setText(title);
        ((EditText) add.findViewById(R.id.message_et)).setText(message);
        add.findViewById(R.id.add_script_bt).performClick();
        return add;
    }

    @Test
    public void firstScriptIsCachedWhenNoneIsYet() throws Exception {
        signIn(newEmail(), "Ann");
        // The first round adds with nothing stored under scripts, and the second after an empty
        // array is stored. Both must return pos 0 and leave a one-element cache holding the new
        // script.
        for (boolean emptyList : new boolean[]{false, true}) {
            if (emptyList) {
                DB db = DBFactory.open(app());
                db.put("scripts", new Script[0]);
                db.close();
            }
            AddScript add = add("Late", "Sorry");
            waitFor(add::isFinishing);
            assertEquals(0, shadowOf(add).getResultIntent().getIntExtra("pos", -1));
            Script[] cached = DBFactory.open(app()).getObjectArray("scripts", Script.class);
            assertEquals(1, cached.length);
            assertEquals("Late", cached[0].getTitle());
        }
    }

    @Test
    public void scriptRefusedByServerIsNotReportedAdded() {
        AddScript add = add("Late", "Sorry"); // signed in nowhere: the server refuses the token
        // The call is asynchronous, so the test polls for the toast. The activity must still be
        // open afterwards.
        waitFor(() -> add.getString(R.string.please_try_again).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    private static void click(AddScript add) {
        add.findViewById(R.id.add_script_bt).performClick();
        // Idling after the tap lets the toast show and lets a following tap register.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyTitleOrMessageIsRefused() {
        AddScript add = Robolectric.buildActivity(AddScript.class).setup().get();
        click(add);
        assertEquals("Please enter title", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.title_et)).setText("Late");
        click(add);
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());
        // Validation refuses before any request is made, so no progress dialog was ever shown and
        // the activity stays open.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(add.isFinishing());
    }
}
