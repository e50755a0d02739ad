// Stand-in for Firebase instance id (not on Maven Central): no push service is reached, so the token is
// one made on this device and kept for the life of the process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    /**
     * Ignores sender and scope; Firebase gives a token per pair.
     */
    public String getToken(String senderId, String scope) {
        return token;
    }
}
