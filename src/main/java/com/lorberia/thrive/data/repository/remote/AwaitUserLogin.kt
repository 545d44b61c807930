/*
 * Suspends until Firebase auth has a signed-in user, checking again every delayMillis.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.delay
import timber.log.Timber

internal class AwaitUserLogin(private val delayMillis: Long) {
    suspend operator fun invoke() {
        while (true) {
            val currentUserId = FirebaseAuth.getInstance().currentUser?.uid
            if (currentUserId != null) break
            else {
                Timber.d("Waiting for user to login")
                // delay suspends cancellably, so cancelling the caller ends this otherwise
                // unbounded loop.
                delay(delayMillis)
            }
        }
    }
}
