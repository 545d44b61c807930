package com.lorberia.thrive.start

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Does for the tests and the start command what Android's runtime does before any app code runs and Robolectric
 * does not: it sets a default handler for uncaught exceptions (on a device, one that logs the crash and ends the
 * process). ThriveApplication.onCreate takes that handler over and forwards to it. Surefire registers this listener.
 * Each crash is also kept in the list under the system property "thrive.crashes" (shared by every Robolectric
 * sandbox), so that a test fails for the crash it caused (JobRun.NoCrash).
 */
class AndroidRuntimeInit : RunListener() {
    override fun testRunStarted(description: Description?) {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            val crashes = java.util.Collections.synchronizedList(ArrayList<Throwable>())
            System.getProperties()["thrive.crashes"] = crashes
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                crashes += e
                System.err.println("FATAL EXCEPTION: ${thread.name}")
                e.printStackTrace()
            }
        }
    }
}
