package com.lorberia.thrive.data

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.initializers.FirebaseAppInitializer
import com.lorberia.thrive.jobs.JobRun
import com.lorberia.thrive.store.SharedPrefManager
import org.robolectric.RuntimeEnvironment

/**
 * What ThriveApplication.onCreate would set up for the data layer, without the rest of the app:
 * Firebase, the preferences, the application context the realms open with, and a signed-in user.
 */
object DataTestSetup {
    fun signedInUid(): String {
        val app: Application = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseAppInitializer().create(app)
        SharedPrefManager.initialize(app)
        // appContext has a private setter (onCreate sets it); the test application stands in for it
        ThriveApplication::class.java.getDeclaredField("appContext").apply { isAccessible = true }.set(null, app)
        val auth = FirebaseAuth.getInstance()
        if (auth.currentUser == null) JobRun.await(auth.signInAnonymously())
        return requireNotNull(auth.uid)
    }
}
