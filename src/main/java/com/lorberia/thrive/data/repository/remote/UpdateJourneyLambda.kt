/*
 * Forwards a single journey entity to the repository's remote data source, with no checks or
 * changes.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.data.source.remote.updateJourney

private suspend fun UserJourneysRepoImpl.updateJourneyLambda(userJourney: UserJourneyEntity) {
    remoteDataSource.updateJourney(userJourney)
}
