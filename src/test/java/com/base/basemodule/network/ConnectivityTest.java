/*
 * Checks that the Help screen shows its network error dialog while offline and hides it again when
 * the connection comes back. setOnline() sets or clears the active network and broadcasts the
 * connectivity change. The last part shows that a stopped screen misses the broadcast and catches
 * up once it starts again.
 */
package com.base.basemodule.network;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.allelia.forgiveit.Help;
import com.allelia.forgiveit.ServerTestBase;
import com.base.basemodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest extends ServerTestBase {

    @Test
    public void networkDialogFollowsConnectivity() {
        setOnline(false);
        ActivityController<Help> screen = Robolectric.buildActivity(Help.class).setup();
        // The test reads the screen's field directly, so the same dialog object is checked through
        // every change.
        NwErrorDialog dialog = screen.get().nwErrorDialog;
        assertTrue(dialog.isShowing());
        assertEquals(app().getString(R.string.network_down_title), ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        setOnline(true);
        assertFalse(dialog.isShowing());
        setOnline(false);
        assertTrue(dialog.isShowing());
        setOnline(true);
        assertFalse(dialog.isShowing());

        // A stopped screen gets no events; it catches up when started again.
        screen.pause().stop();
        setOnline(false);
        assertFalse(dialog.isShowing());
        screen.start();
        assertTrue(dialog.isShowing());
    }

    private static void setOnline(boolean online) {
        // A null active network counts as offline; online is a connected Wi-Fi network.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered through the main looper, so it is drained before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
