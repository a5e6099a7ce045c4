// Stand-in for the Facebook SDK's CallbackManager: the Facebook service cannot be reached here.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** Hands an activity result to whichever Facebook flow registered its request code. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new StubCallbackManager();
        }
    }
}
