package com.lorberia.thrive.data.repository.remote

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.data.getSuccessDataFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Waits until a user is signed in, then mirrors the remote progress into local storage.
 */
internal class LaunchAwaitingAuthAction(private val delayMillis: Long,
                                        private val repo: UserGameProgressRepoImpl) {
    suspend operator fun invoke() {
        // Wait until a user is signed in.
        withContext(Dispatchers.IO) {
            // Polls every delayMillis on IO; with nobody signed in this never ends, so the caller
            // stays suspended until cancelled.
            while (FirebaseAuth.getInstance().currentUser?.uid == null) {
                Timber.d("Waiting for user to login")
                delay(delayMillis)
            }
        }

        // Retrieve data from server once auth is ready.
        val uid: String = requireNotNull(FirebaseAuth.getInstance().currentUser).uid
        val dataFlow = repo
            .remoteDataSource.getAsFlow().getSuccessDataFlow()
        // collectLatest cancels an unfinished local write when newer remote data arrives, so local
        // storage ends on the latest value.
        dataFlow.collectLatest {
            // Update local data.
            repo.localDataSource.populateInLocal(it)
        }
    }
}
