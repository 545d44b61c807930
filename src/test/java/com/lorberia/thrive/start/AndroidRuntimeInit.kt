package com.lorberia.thrive.start

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Does for the tests and the start command what Android's runtime does before any app code runs and Robolectric
 * does not: it sets a default handler for uncaught exceptions (on a device, one that logs the crash and ends the
 * process). ThriveApplication.onCreate takes that handler over and forwards to it. Surefire registers this listener.
 */
class AndroidRuntimeInit : RunListener() {
    override fun testRunStarted(description: Description?) {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.println("FATAL EXCEPTION: ${thread.name}")
                e.printStackTrace()
            }
        }
    }
}
