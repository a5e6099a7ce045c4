// Stand-in for the LinkedIn SDK's LISessionManager: the LinkedIn sign-in service cannot be reached here; sign-in completes only from an activity result.
package com.linkedin.platform;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

public class LISessionManager {
    private static final String ACTION_AUTH = "com.linkedin.stub.AUTH";
    private static final int REQUEST_CODE = 64300;
    private static final LISessionManager instance = new LISessionManager();

    private AuthListener listener;
    /** The signed-in account, or null. Read by APIHelper. */
    String email;
    String name;

    private LISessionManager() {
    }

    public static LISessionManager getInstance(Context context) {
        return instance;
    }

    /** Drops any session and starts the sign-in screen; its result arrives through onActivityResult. */
    public void init(Activity activity, Scope scope, AuthListener listener, boolean showGoToAppStoreDialog) {
        email = null;
        name = null;
        this.listener = listener;
        try {
            activity.startActivityForResult(new Intent(ACTION_AUTH).putExtra("scope", String.valueOf(scope)), REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            this.listener = null;
            listener.onAuthError(new LIAuthError("No sign-in screen: " + e.getMessage()));
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || listener == null)
            return;
        AuthListener l = listener;
        listener = null;
        String mail = data == null ? null : data.getStringExtra("email");
        if (resultCode != Activity.RESULT_OK || mail == null || mail.isEmpty()) {
            l.onAuthError(new LIAuthError(resultCode == Activity.RESULT_CANCELED ? "user canceled" : "authentication failed"));
            return;
        }
        email = mail;
        name = data.getStringExtra("name");
        l.onAuthSuccess();
    }
}
