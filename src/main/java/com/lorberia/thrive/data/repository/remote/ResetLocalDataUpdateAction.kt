/*
 * Updates one journey entity on the remote source via the updateJourney extension.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.data.source.remote.updateJourney

internal class ResetLocalDataUpdateAction(
        private val repo: UserJourneysRepoImpl,
        private val entity: UserJourneyEntity
) {
    /**
     * The result is unwrapped with dataOrNull and returned; ResetLocalDataBatch gathers these
     * through awaitAll.
     */
    suspend operator fun invoke() =
            repo.remoteDataSource.updateJourney(entity).dataOrNull()
}
