// Stand-in for the Sherlock crash log library's entry point (com.brivania.sherlock.core): keeps crash records in a local SQLite database.
package com.brivania.sherlock.core;

import android.content.Context;

import com.brivania.sherlock.core.database.SherlockDatabaseHelper;
import com.brivania.sherlock.core.investigation.Crash;

import java.util.List;

/**
 * Records crashes once {@link #init} has given it a context; before that there is nowhere to keep them and
 * they are dropped.
 */
public class Sherlock {

    private static Sherlock instance;

    private final SherlockDatabaseHelper database;

    private Sherlock(Context context) {
        this.database = new SherlockDatabaseHelper(context);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new Sherlock(context.getApplicationContext());
        }
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public static synchronized Sherlock getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Sherlock.init(context) has not been called");
        }
        return instance;
    }

    /**
     * Stores the throwable as a crash: where it was thrown, its message and its stack trace.
     */
    public static void recordCrash(Throwable throwable) {
        Sherlock sherlock;
        synchronized (Sherlock.class) {
            sherlock = instance;
        }
        if (sherlock != null) {
            sherlock.database.insertCrash(Crash.from(throwable));
        }
    }

    public List<Crash> getAllCrashes() {
        return database.getCrashes();
    }
}
