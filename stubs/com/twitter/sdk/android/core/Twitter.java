// Stand-in for Twitter Kit's Twitter: Twitter cannot be reached here; initialize only records the configuration.
package com.twitter.sdk.android.core;

public class Twitter {
    static TwitterConfig config;

    private Twitter() {
    }

    public static synchronized void initialize(TwitterConfig config) {
        Twitter.config = config;
    }
}
