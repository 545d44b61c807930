/*
 * Suspends until a Firebase user is signed in, polling every delayMillis on the IO dispatcher. It
 * then passes the shared AuthStateListener instance to FirebaseAuth's e method.
 */
package com.lorberia.thrive.screens.home

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class LaunchAwaitingAuthDefault7(
    private val delayMillis: Long
) {
    internal suspend fun execute() {
        withContext(Dispatchers.IO) {
            while (FirebaseAuth.getInstance().currentUser?.uid == null) {
                Timber.Forest.a("Waiting for user to login")
                kotlinx.coroutines.delay(this@LaunchAwaitingAuthDefault7.delayMillis)
            }
        }
        // Throws IllegalArgumentException if the user signs out right after the loop ends.
        FirebaseAuth.getInstance().currentUser
            ?: throw IllegalArgumentException("Required value was null.")
        FirebaseAuth.getInstance().e(com.lorberia.thrive.screens.home.AuthStateListener.Companion.instance)
    }
}
