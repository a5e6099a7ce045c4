// Stand-in for the LinkedIn SDK's APIHelper: the LinkedIn API cannot be reached here; it answers from the LISessionManager session on the main thread.
package com.linkedin.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class APIHelper {
    private static final APIHelper instance = new APIHelper();

    private APIHelper() {
    }

    public static APIHelper getInstance(Context context) {
        return instance;
    }

    /** Answers the profile of the signed-in account: emailAddress and firstName (the whole "name"). */
    public void getRequest(Context context, String url, final ApiListener listener) {
        final LISessionManager s = LISessionManager.getInstance(context);
        final String email = s.email;
        final String name = s.name;
        post(new Runnable() {
            @Override
            public void run() {
                if (email == null) {
                    listener.onApiError(new LIApiError("Not signed in to LinkedIn"));
                    return;
                }
                try {
                    listener.onApiSuccess(new ApiResponse(new JSONObject().put("emailAddress", email).put("firstName", name)));
                } catch (JSONException e) {
                    listener.onApiError(new LIApiError(e.getMessage()));
                }
            }
        });
    }

    /** Accepts the post only with a signed-in session. */
    public void postRequest(Context context, String url, JSONObject body, final ApiListener listener) {
        final boolean signedIn = LISessionManager.getInstance(context).email != null;
        post(new Runnable() {
            @Override
            public void run() {
                if (signedIn)
                    listener.onApiSuccess(new ApiResponse(new JSONObject()));
                else
                    listener.onApiError(new LIApiError("Not signed in to LinkedIn"));
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
