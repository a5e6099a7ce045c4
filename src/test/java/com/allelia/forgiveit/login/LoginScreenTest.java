/*
 * Checks Login's help bottom sheet and its learn-more link. The sheet starts not expanded, and
 * tapping help expands it. Learn more then starts a view intent for the uri string resource.
 */
package com.allelia.forgiveit.login;

import android.content.Intent;
import android.support.design.widget.BottomSheetBehavior;

import com.allelia.forgiveit.ServerTestBase;
import com.allelia.forgiveit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest extends ServerTestBase {

    @Test
    public void helpSheetAndLearnMore() {
        Login a = Robolectric.buildActivity(Login.class).setup().get();
        // The behavior is read from the help_login view, so its state reflects what the help tap
        // changes.
        BottomSheetBehavior sheet = BottomSheetBehavior.from(a.findViewById(R.id.help_login));
        assertNotEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        a.findViewById(R.id.help).performClick();
        ShadowLooper.idleMainLooper(); // also lets ButterKnife take the next click
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        a.findViewById(R.id.learn_more_rl).performClick();
        ShadowLooper.idleMainLooper();
        // Learn more must leave the app as an ACTION_VIEW intent whose data is exactly the
        // R.string.uri value.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(a.getString(R.string.uri), i.getDataString());
    }
}
