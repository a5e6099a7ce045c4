// Stand-in for Twitter Kit's TwitterSession: Twitter cannot be reached here; it carries the signed-in account.
package com.twitter.sdk.android.core;

public class TwitterSession {
    final String email;
    final String name;

    public TwitterSession(String email, String name) {
        this.email = email;
        this.name = name;
    }
}
