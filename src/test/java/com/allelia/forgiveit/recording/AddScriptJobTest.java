package com.allelia.forgiveit.recording;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.allelia.forgiveit.JobTestBase;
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
public class AddScriptJobTest extends JobTestBase {

    @Test
    public void addsScriptOnServerAndToCacheAndHandsBackItsIndex() throws Exception {
        signIn(newEmail(), "Ann");
        DB db = DBFactory.open(app());
        db.put("scripts", new Script[]{new Script("s1", "One", "a"), new Script("s2", "Two", "b")});
        db.close();
        AddScript add = Robolectric.buildActivity(AddScript.class).setup().get();
        ((EditText) add.findViewById(R.id.title_et)).setText("Late");
        ((EditText) add.findViewById(R.id.message_et)).setText("I am sorry I was late.");
        add.findViewById(R.id.add_script_bt).performClick();
        waitFor(add::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(2, shadowOf(add).getResultIntent().getIntExtra("pos", -1));
        db = DBFactory.open(app());
        Script added = db.getObjectArray("scripts", Script.class)[2];
        db.close();
        assertEquals("Late", added.getTitle());
        boolean onServer = false;
        for (Script s : RestManager.Script(app(), new CommonRequest(app())).execute().body().getScripts())
            onServer |= s.getsID().equals(added.getsID()) && s.getContent().equals("I am sorry I was late.");
        assertTrue(onServer);
    }

    private static void click(AddScript add) {
        add.findViewById(R.id.add_script_bt).performClick();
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
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(add.isFinishing());
    }
}
