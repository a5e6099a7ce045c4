// Stand-in for the Facebook SDK's CallbackManager implementation: routes activity results to the stub login and share flows by request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class StubCallbackManager implements CallbackManager {
    /** Receives the activity result for one request code. */
    public interface Receiver {
        void onResult(int resultCode, Intent data);
    }

    private final Map<Integer, Receiver> receivers = new HashMap<>();

    StubCallbackManager() {
    }

    public static StubCallbackManager of(CallbackManager manager) {
        if (!(manager instanceof StubCallbackManager))
            throw new FacebookException("Unexpected CallbackManager, use CallbackManager.Factory.create()");
        return (StubCallbackManager) manager;
    }

    public void register(int requestCode, Receiver receiver) {
        receivers.put(requestCode, receiver);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Receiver receiver = receivers.get(requestCode);
        if (receiver == null)
            return false;
        receiver.onResult(resultCode, data);
        return true;
    }
}
