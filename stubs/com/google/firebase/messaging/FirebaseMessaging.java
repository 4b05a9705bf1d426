// Stand-in for Firebase Cloud Messaging (a messaging service, not rebuilt here): it makes a random token
// on this device and keeps it in its store; nothing is sent anywhere.
package com.google.firebase.messaging;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.FirebaseApps;
import unnamed.MessagingStore;
import unnamed.TokenProvider;

public class FirebaseMessaging {
    public static final MessagingStore store = new MessagingStore();
    private static FirebaseMessaging instance;

    /** The token provider; none here, so tokens are fetched on {@link #initExecutor}. */
    public TokenProvider tokenProvider;
    public final Executor initExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Firebase-Messaging-Init");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Ignores app; the library keeps one instance per app.
     */
    public static synchronized FirebaseMessaging getInstance(FirebaseApps app) {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public String blockingGetToken() {
        synchronized (store) {
            if (store.token == null) {
                store.token = UUID.randomUUID().toString();
            }
            return store.token;
        }
    }
}
