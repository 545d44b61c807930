package com.lorberia.thrive

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.store.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner

/** The app's start: ThriveApplication, its Hilt component and the stand-ins, and its crash handler. */
@RunWith(RobolectricTestRunner::class)
class ThriveApplicationStartTest {

    private val app get() = RuntimeEnvironment.getApplication() as ThriveApplication

    @Test
    fun onCreateRunsToItsEndWithTheStandIns() {
        // Robolectric created the application from the manifest and ran onCreate; a throw anywhere
        // in it fails here.
        assertSame(app, ThriveApplication.getInstance())
        // Injected from the Hilt component (an uninjected lateinit throws here).
        assertNotNull(app.appDataModel)
        assertNotNull(app.purchaseManager)
        // The preferences opened, and the app took over the runtime's crash handler (Crashlytics, started after it,
        // wraps the app's).
        assertNotNull(SharedPrefManager.getInstance())
        assertNotNull(app.defaultHandler)
    }

    @Test
    fun onlyUnhandledKindsOfCrashReachTheSystemHandler() {
        val forwarded = mutableListOf<Throwable>()
        app.defaultHandler = Thread.UncaughtExceptionHandler { _, e -> forwarded += e }

        // Off the main thread a self-handled crash is only logged (on it, the dead main thread would freeze the app).
        app.uncaughtException(Thread("worker"), AtomException.SelfHandledException(IllegalStateException("known")))
        assertTrue(forwarded.isEmpty())

        val crash = IllegalStateException("unknown")
        app.uncaughtException(Thread.currentThread(), crash)
        assertEquals(listOf<Throwable>(crash), forwarded)
    }
}
