package com.lorberia.thrive.screens.home

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Used to wait till the user is logged in
 */
internal suspend fun waitForLogin(delayMs: Long) {
    // Polls until a Firebase user with a uid exists; with no login this never returns.
    while (FirebaseAuth.getInstance().currentUser?.uid == null) {
        Timber.d("Waiting for user to login")
        delay(delayMs)
    }
}
