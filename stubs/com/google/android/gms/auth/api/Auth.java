// Stand-in for Google Play services' Auth: Google Sign-In is not available here; sign-in completes only from an activity result.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Auth {
    private static final String ACTION_SIGN_IN = "com.google.android.gms.stub.SIGN_IN";

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>();

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent(ACTION_SIGN_IN);
        }

        /** Succeeds only when the data carries an "email" extra; the result code is not consulted. */
        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String email = data == null ? null : data.getStringExtra("email");
            if (email == null || email.isEmpty())
                return new GoogleSignInResult(null);
            return new GoogleSignInResult(new GoogleSignInAccount(email, data.getStringExtra("name")));
        }
    };

    private Auth() {
    }
}
