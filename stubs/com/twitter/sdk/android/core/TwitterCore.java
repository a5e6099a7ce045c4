// Stand-in for Twitter Kit's TwitterCore: Twitter cannot be reached here; it keeps the session signed in through TwitterAuthClient.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static final TwitterCore instance = new TwitterCore();

    private TwitterSession activeSession;

    private TwitterCore() {
    }

    public static TwitterCore getInstance() {
        if (Twitter.config == null)
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        return instance;
    }

    /** Called by TwitterAuthClient when a sign-in succeeds. */
    public synchronized void setActiveSession(TwitterSession session) {
        activeSession = session;
    }

    public synchronized TwitterApiClient getApiClient() {
        return new TwitterApiClient(activeSession);
    }
}
