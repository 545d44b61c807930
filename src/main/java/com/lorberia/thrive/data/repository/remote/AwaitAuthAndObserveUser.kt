/*
 * Waits until Firebase reports a signed-in user, then mirrors that user's remote record into the
 * local data source. The call stays suspended until the remote flow completes or the calling
 * coroutine is cancelled.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun UserRepoImpl.awaitAuthAndObserveUser(delayMs: Long) {
    withContext(Dispatchers.IO) {
        // Polls on the IO dispatcher until a signed-in user exists, pausing delayMs
        // milliseconds between checks.
        while (FirebaseAuth.getInstance().currentUser?.uid == null) {
            Timber.d("Waiting for user to login")
            delay(delayMs)
        }
    }
    // collectLatest cancels an unfinished local update when a newer remote result arrives, so only
    // the most recent snapshot gets written.
    remoteDataSource.observeUser(requireNotNull(FirebaseAuth.getInstance().currentUser).uid).collectLatest { result ->
        TimeLogger.logMessage { "observeUser collectLatest remote ${result is Result.Success}" }
        // Only successes reach local storage; failures and loading states are dropped.
        when (result) {
            is Result.Success -> localDataSource.updateUser(result.data)
            is Result.Failure -> Unit
            is Result.Loading.FromNetwork -> Unit
            is Result.Loading.FromCache -> Unit
        }
    }
}
