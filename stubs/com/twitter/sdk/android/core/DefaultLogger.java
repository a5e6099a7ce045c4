// Stand-in for Twitter Kit's DefaultLogger: Twitter cannot be reached here; the stand-ins log nothing.
package com.twitter.sdk.android.core;

public class DefaultLogger implements Logger {
    public DefaultLogger(int logLevel) {
    }
}
