// Stand-in for the Facebook SDK's FacebookSdk: the Facebook service cannot be reached here.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    /** Nothing to set up: the stand-ins need no configuration. */
    public static void sdkInitialize(Context context) {
    }
}
