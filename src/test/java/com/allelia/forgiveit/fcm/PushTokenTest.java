/*
 * Follows the push token from refresh to the wire. The instance-ID service stores the token in
 * preferences, and signing in and then logging out through Sent's dialog must leave it in place. A
 * later login request is then routed through a local HTTP proxy that records what the app sent.
 * The test requires the token in both the fcm header and the fcm field of the JSON body.
 */
package com.allelia.forgiveit.fcm;

import com.allelia.forgiveit.ServerTestBase;
import com.allelia.forgiveit.R;
import com.allelia.forgiveit.SharedPrefsUtils;
import com.allelia.forgiveit.login.LoginRequest;
import com.allelia.forgiveit.recording.Sent;
import com.allelia.forgiveit.rest.RestManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import okio.Okio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PushTokenTest extends ServerTestBase {

    @Test
    public void refreshedTokenIsStoredKeptOnLogoutAndSentInHeaderAndLoginRequest() throws Exception {
        // onTokenRefresh is called directly on a created service, so the token is stored without
        // any push message arriving.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, SharedPrefsUtils.getFcm(app()));
        signIn(newEmail(), "Lou");
        Sent sent = Robolectric.buildActivity(Sent.class).setup().get();
        sent.findViewById(R.id.log_out_iv).performClick(); // the push token outlives the session
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertFalse(SharedPrefsUtils.isLogin(app()));

        // a local proxy sees the request exactly as the app sends it
        String[] seen = new String[2];
        // Port 0 lets the system pick a free port, and proxy.getAddress() later reports the one
        // actually bound.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", ex -> {
            seen[0] = ex.getRequestHeaders().getFirst("fcm");
            seen[1] = Okio.buffer(Okio.source(ex.getRequestBody())).readUtf8();
            // The declared length 2 matches the two bytes of the {} body written next.
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("{}".getBytes());
            ex.close();
        });
        proxy.start();
        ProxySelector old = ProxySelector.getDefault();
        // The default ProxySelector is replaced for the duration of the call so the request goes
        // to the local proxy. The old selector is kept so it can be put back.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, proxy.getAddress()));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        // The finally block restores the selector and stops the proxy even if execute throws, so
        // later tests see the normal network setup.
        try {
            RestManager.RegisterLogin(app(), new LoginRequest(app(), newEmail(), "Pat", 1)).execute();
        } finally {
            ProxySelector.setDefault(old);
            proxy.stop(0);
        }
        // The handler fills seen before sending its response, so once execute has returned both
        // slots hold what the app sent.
        assertEquals(token, seen[0]);
        assertEquals(token, JsonParser.parseString(seen[1]).getAsJsonObject().get("fcm").getAsString());
    }
}
