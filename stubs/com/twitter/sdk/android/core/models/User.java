// Stand-in for Twitter Kit's User model: the Twitter API cannot be reached here.
package com.twitter.sdk.android.core.models;

public class User {
    public final String email;
    public final String name;

    public User(String email, String name) {
        this.email = email;
        this.name = name;
    }
}
