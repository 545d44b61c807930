/*
 * Writes each journey of a successful result to the local data source.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity

/**
 * Precondition: the result must be Success, or this cast throws.
 */
suspend fun createLocalJourneys(result: Result<List<UserJourneyEntity>>, repo: UserJourneysRepoImpl) {
    (result as Result.Success).data.forEach { repo.localDataSource.createUserJourney(it) }
}
