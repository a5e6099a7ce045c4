package com.allelia.forgiveit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.allelia.forgiveit.login.LoginRequest;
import com.allelia.forgiveit.login.LoginResponse;
import com.allelia.forgiveit.rest.RestManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import apiserver.ApiServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in API server once per test JVM and points the app at it through
 * forgiveit.base_url, before any app class reads Constants.BASE_URL.
 */
public abstract class ServerTestBase {
    protected static final ApiServer server;
    private static int users;

    static {
        try {
            server = ApiServer.start(0);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("forgiveit.base_url", server.baseUrl());
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * An e-mail no other test has used.
     */
    protected static String newEmail() {
        return "user" + (++users) + "." + System.nanoTime() + "@example.com";
    }

    /**
     * Signs email in through login.php as a social sign-in does and stores the session the way the
     * login screens do; returns the token.
     */
    protected static String signIn(String email, String name) throws IOException {
        LoginResponse response = RestManager.RegisterLogin(app(), new LoginRequest(app(), email, name, 1)).execute().body();
        SharedPrefsUtils.setToken(app(), response.getToken());
        SharedPrefsUtils.setLogin(app(), true);
        return response.getToken();
    }

    /**
     * Sends a small video from the user of token to receivers through compose.php, as Sent's
     * upload does; returns the server's answer.
     */
    protected static JsonObject compose(String token, String receivers, String subject, String message) throws IOException {
        JsonObject param = new JsonObject();
        param.addProperty("key", "k");
        param.addProperty("token", token);
        param.addProperty("receiver", receivers);
        param.addProperty("subject", subject);
        param.addProperty("message", message);
        param.addProperty("SID", "1");
        param.addProperty("duration", "0:03");
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("param", param.toString())
                .addFormDataPart("videoFile", "v.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[]{1, 2, 3}))
                .build();
        Request request = new Request.Builder().url(server.baseUrl() + "compose.php").post(body).build();
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /**
     * ButterKnife ignores clicks until the main looper runs once after a click, and keeps that
     * state across tests: a test leaves the looper idle.
     */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        server.heal();
    }

    /**
     * Waits for the toast text and checks that no dialog is left showing.
     */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        for (Dialog d : ShadowDialog.getShownDialogs())
            assertFalse(d.isShowing());
    }

    /**
     * Signs in while login.php answers an error, then while script.php drops the connection and
     * while it answers an error: each time the screen closes its progress with a message and
     * stays.
     */
    protected static void eachLoginFailure(Supplier<Activity> signIn) {
        String[] endpoints = {"login.php", "script.php", "script.php"};
        int[] codes = {500, 0, 500};
        for (int i = 0; i < codes.length; i++) {
            SharedPrefsUtils.clearallpreferences(app());
            ShadowToast.reset();
            server.heal();
            server.breakEndpoint(endpoints[i], codes[i]);
            Activity a = signIn.get();
            waitForToast(app().getString(R.string.please_try_again));
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    /**
     * Runs the main looper until condition holds, as the app's network callbacks arrive there.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
