// Stand-in for Firebase's RemoteMessage: Firebase cannot be reached here.
package com.google.firebase.messaging;

public final class RemoteMessage {
    RemoteMessage() {
    }
}
