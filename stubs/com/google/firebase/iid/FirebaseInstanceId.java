// Stand-in for Firebase's FirebaseInstanceId: Firebase cannot be reached here; a random token is issued once per process and kept.
package com.google.firebase.iid;

import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public synchronized String getToken() {
        if (token == null) {
            StringBuilder sb = new StringBuilder();
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < 32; i++)
                sb.append(Character.forDigit(random.nextInt(16), 16));
            token = sb.toString();
        }
        return token;
    }
}
