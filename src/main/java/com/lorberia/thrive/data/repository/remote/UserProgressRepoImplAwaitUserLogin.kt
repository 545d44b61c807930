/*
 * Polls Firebase Auth every delayMillis until a signed-in user with a uid appears, with no
 * timeout.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.delay
import timber.log.Timber

internal suspend fun awaitUserLogin(delayMillis: Long) {
    FirebaseAuth.getInstance().currentUser?.uid?.also {
        // Returns from awaitUserLogin itself, which skips the retry.
        return
    } ?: run {
        Timber.d("Waiting for user to login")
        delay(delayMillis)
    }
    awaitUserLogin(delayMillis)
}
