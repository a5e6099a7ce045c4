// Stand-in for Twitter Kit's Logger: Twitter cannot be reached here; the stand-ins log nothing.
package com.twitter.sdk.android.core;

public interface Logger {
}
