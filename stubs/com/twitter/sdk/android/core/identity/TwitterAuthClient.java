// Stand-in for Twitter Kit's TwitterAuthClient: the Twitter sign-in service cannot be reached here; sign-in completes only from an activity result.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private static final String ACTION_LOGIN = "com.twitter.sdk.stub.LOGIN";
    private static final int REQUEST_CODE = 64200;

    private Callback<TwitterSession> callback;

    public TwitterAuthClient() {
    }

    /** Starts the sign-in screen; its result arrives through onActivityResult. */
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        try {
            activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            this.callback = null;
            callback.failure(new TwitterException("No sign-in screen: " + e.getMessage()));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null)
            return;
        Callback<TwitterSession> cb = callback;
        callback = null;
        String email = data == null ? null : data.getStringExtra("email");
        // A sign-in counts only with RESULT_OK and a non-empty email extra; the session holds just
        // that email and name, where Twitter Kit's session carries an auth token, user id and user
        // name.
        if (resultCode != Activity.RESULT_OK || email == null || email.isEmpty()) {
            cb.failure(new TwitterException(resultCode == Activity.RESULT_CANCELED
                    ? "Authorization failed, request was canceled." : "Authorization failed."));
            return;
        }
        TwitterSession session = new TwitterSession(email, data.getStringExtra("name"));
        TwitterCore.getInstance().setActiveSession(session);
        cb.success(new Result<>(session, null));
    }
}
