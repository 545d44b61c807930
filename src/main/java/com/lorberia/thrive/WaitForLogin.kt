/*
 * Suspends until a signed-in user id exists, logging and delaying delayTime milliseconds between
 * checks.
 */
package com.lorberia.thrive

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.delay
import timber.log.Timber

internal suspend fun waitForLogin(delayTime: Long) {
    while (FirebaseAuth.getInstance().currentUser?.uid == null) {
        Timber.d("Waiting for user to login")
        delay(delayTime)
    }
}
