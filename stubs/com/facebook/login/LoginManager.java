// Stand-in for the Facebook SDK's LoginManager: the sign-in service cannot be reached here; sign-in completes only from an activity result.
package com.facebook.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.StubCallbackManager;

import java.util.ArrayList;
import java.util.Collection;

public final class LoginManager {
    private static final String ACTION_LOGIN = "com.facebook.stub.LOGIN";
    private static final int REQUEST_CODE = 64100;
    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null)
            instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        StubCallbackManager.of(callbackManager).register(REQUEST_CODE, new StubCallbackManager.Receiver() {
            @Override
            public void onResult(int resultCode, Intent data) {
                deliver(callback, resultCode, data);
            }
        });
    }

    /** Starts the sign-in screen; its result arrives through CallbackManager.onActivityResult. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // Unlike the Facebook SDK, which opens its own login activity or browser, this stub starts
        // whatever activity handles a stub action, and sign-in succeeds only when the result is OK
        // and carries a non-empty email extra.
        Intent intent = new Intent(ACTION_LOGIN)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            if (callback != null)
                callback.onError(new FacebookException("No sign-in screen: " + e.getMessage()));
        }
    }

    private static void deliver(FacebookCallback<LoginResult> callback, int resultCode, Intent data) {
        if (callback == null)
            return;
        if (data == null || resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
            return;
        }
        String email = data.getStringExtra("email");
        if (resultCode != Activity.RESULT_OK || email == null || email.isEmpty()) {
            callback.onError(new FacebookException("Sign-in failed"));
            return;
        }
        callback.onSuccess(new LoginResult(new AccessToken(email, data.getStringExtra("name"))));
    }
}
