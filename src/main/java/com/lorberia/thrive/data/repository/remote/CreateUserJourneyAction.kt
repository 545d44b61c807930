/*
 * Asks the repository's remote data source to create the given user journey; any returned result
 * is ignored.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity

internal class CreateUserJourneyAction(
        private val repo: UserJourneysRepoImpl,
        private val userJourney: UserJourneyEntity
) {
    suspend operator fun invoke() {
        repo.remoteDataSource.createUserJourney(userJourney)
    }
}
