package com.lorberia.thrive.initializers

import android.content.Context
import androidx.startup.Initializer
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings

/**
 * Initializes the default Firebase App and configures the Firestore settings.
 * This must happen when the app starts, before Firestore is used anywhere else.
 */
class FirebaseAppInitializer : Initializer<FirebaseApp> {
    override fun create(context: Context): FirebaseApp {
        // initializeApp must run before getInstance; getInstance throws if the default app was
        // never initialized.
        FirebaseApp.initializeApp(context)
        val app = FirebaseApp.getInstance()
        FirebaseFirestore.getInstance().also {
            // Settings must be assigned before any other Firestore call, since they cannot be
            // changed after the instance is first used. Offline persistence is turned off.
            it.firestoreSettings = FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(false)
                .build()
        }
        return app
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
