/*
 * Suspends until FirebaseAuth reports a signed-in user with a uid, polling on the IO dispatcher
 * every delayMs, then calls the repository's fetchJourneys.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun JourneyRepoImpl.awaitAuthAndFetchJourneys(
    delayMs: Long,
) {
    // Poll until a signed-in user with a uid is available
    withContext(Dispatchers.IO) {
        // The loop ends only once a uid appears; cancelling the caller interrupts it at delay.
        while (FirebaseAuth.getInstance().currentUser?.uid == null) {
            Timber.d("Waiting for user to login")
            delay(delayMs)
        }
    }

    val uid = requireNotNull(FirebaseAuth.getInstance().currentUser).uid
    fetchJourneys()
}
