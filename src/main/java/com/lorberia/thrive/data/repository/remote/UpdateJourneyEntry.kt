/*
 * Passes one journey to the repository's updateJourney and returns that result unchanged;
 * syncJourneys calls it once for each journey.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity

suspend fun updateJourneyEntry(
    repo: UserJourneysRepoImpl,
    journeyEntity: UserJourneyEntity
): Result<Unit> {
    return repo.updateJourney(journeyEntity)
}
