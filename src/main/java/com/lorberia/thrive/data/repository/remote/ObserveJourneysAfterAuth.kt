/*
 * Waits for the given delay, requires a signed-in Firebase user, then collects the remote journeys
 * flow. Each successful emission is stored locally and each failure is logged.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext

suspend fun observeJourneysAfterAuth(
    delayMillis: Long,
    repo: UserJourneysRepoImpl
) {
    withContext(Dispatchers.IO) {
        delay(delayMillis)
    }
    
    // Throws IllegalArgumentException if no user is signed in when the delay ends.
    val currentUser = requireNotNull(FirebaseAuth.getInstance().currentUser)
    val userId = currentUser.uid
    val remoteJourneysFlow = repo.remoteDataSource.observeAllUserJourneys()
    remoteJourneysFlow.collect(UserJourneyResultCollector(EmptyCoroutineContext, repo))
}
