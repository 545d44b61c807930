// Stand-in for FirebasePerformance: plain; collection is off and nothing is sent.
package com.google.firebase.perf;

public class FirebasePerformance {
    private static FirebasePerformance instance;

    private FirebasePerformance() {
    }

    public static synchronized FirebasePerformance getInstance() {
        if (instance == null) instance = new FirebasePerformance();
        return instance;
    }

    /** Collection is off: there is nowhere to send traces. */
    public boolean isPerformanceCollectionEnabled() {
        return false;
    }
}
