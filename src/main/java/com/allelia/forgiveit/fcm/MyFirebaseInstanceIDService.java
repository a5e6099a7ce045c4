/*
 * Saves the device's Firebase Cloud Messaging token to shared preferences through
 * SharedPrefsUtils.setFcm each time Firebase reports that the token was refreshed.
 */
package com.allelia.forgiveit.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.allelia.forgiveit.SharedPrefsUtils;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        SharedPrefsUtils.setFcm(getApplicationContext(), refreshedToken);
    }
}
