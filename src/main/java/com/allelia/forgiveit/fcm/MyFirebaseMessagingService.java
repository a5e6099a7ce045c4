/*
 * Subclasses FirebaseMessagingService, so Firebase Cloud Messaging delivers incoming RemoteMessage
 * objects to onMessageReceived, whose body is empty.
 */
package com.allelia.forgiveit.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
