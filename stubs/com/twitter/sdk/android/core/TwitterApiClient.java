// Stand-in for Twitter Kit's TwitterApiClient: the Twitter API cannot be reached here; it answers from the session it was made for.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

public class TwitterApiClient {
    private static final String VERIFY_URL = "https://api.twitter.com/1.1/account/verify_credentials.json";

    private final TwitterSession session;

    TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    public AccountService getAccountService() {
        return new AccountService() {
            @Override
            public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
                Response<User> response;
                // No request is sent: a null session gives a 401 response in place of Twitter's
                // reply, and email is set only when includeEmail is true.
                if (session == null) {
                    response = Response.error(401, ResponseBody.create(MediaType.parse("application/json"), "{}"));
                } else {
                    String email = Boolean.TRUE.equals(includeEmail) ? session.email : null;
                    response = Response.success(new User(email, session.name));
                }
                return new LocalCall<>(VERIFY_URL, response);
            }
        };
    }
}
