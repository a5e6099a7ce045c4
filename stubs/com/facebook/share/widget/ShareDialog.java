// Stand-in for the Facebook SDK's ShareDialog: the Facebook share service cannot be reached here; a share completes only from an activity result.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.StubCallbackManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareVideoContent;

public final class ShareDialog {
    private static final String ACTION_SHARE = "com.facebook.stub.SHARE";
    private static final int REQUEST_CODE = 64101;

    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
        StubCallbackManager.of(callbackManager).register(REQUEST_CODE, new StubCallbackManager.Receiver() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // Every result code but RESULT_OK counts as a cancel, so onError comes only from a
                // missing share screen; the Facebook SDK can also report errors carried back in
                // the share result.
                if (resultCode == Activity.RESULT_OK)
                    callback.onSuccess(new Sharer.Result());
                else
                    callback.onCancel();
            }
        });
    }

    /** Starts the share screen; its result arrives through CallbackManager.onActivityResult. */
    public void show(ShareVideoContent content) {
        Intent intent = new Intent(ACTION_SHARE)
                .putExtra("title", content.getContentTitle())
                .putExtra("description", content.getContentDescription());
        if (content.getVideo() != null)
            intent.putExtra("video", content.getVideo().getLocalUrl());
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            if (callback != null)
                callback.onError(new FacebookException("No share screen: " + e.getMessage()));
        }
    }
}
