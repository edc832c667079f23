package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's push-token service, which cannot be had here: it hands out
 * one token, made once for this install, as the push service would.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
