// Stand-in for Performance's internal application.AppStateMonitor, which AppTrace hands to Trace.
package com.google.firebase.perf.application;

public class AppStateMonitor {
    private static final AppStateMonitor INSTANCE = new AppStateMonitor();

    private AppStateMonitor() {
    }

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }
}
