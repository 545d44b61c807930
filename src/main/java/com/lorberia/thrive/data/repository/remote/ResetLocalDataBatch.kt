package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// updates every given journey remotely in parallel and waits for all of them
private class ResetLocalDataBatch(private val remoteJourneysToUpdate: List<UserJourneyEntity>,
                                  private val repo: UserJourneysRepoImpl
) {
    /**
     * All updates start before any is awaited; awaitAll rethrows the first failure, which cancels
     * the whole scope's siblings.
     */
    suspend operator fun invoke(scope: CoroutineScope) =
            remoteJourneysToUpdate.map { scope.async { ResetLocalDataUpdateAction(repo, it)() } }.awaitAll()
}
