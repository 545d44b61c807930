// Stand-in for FirebaseAppCheck: plain, no attestation and no network.
package com.google.firebase.appcheck;

public class FirebaseAppCheck {
    private static FirebaseAppCheck instance;

    private FirebaseAppCheck() {
    }

    public static synchronized FirebaseAppCheck getInstance() {
        if (instance == null) instance = new FirebaseAppCheck();
        return instance;
    }

    /** Nothing to install: no App Check token is ever asked for here. */
    public void installAppCheckProviderFactory(AppCheckProviderFactory factory) {
    }
}
