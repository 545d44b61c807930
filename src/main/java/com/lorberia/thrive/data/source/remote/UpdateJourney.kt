/*
 * Overwrites the journey's document, found by its id (a null id becomes empty), and suspends until
 * the write completes. Errors are thrown from await, not returned.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity

import kotlinx.coroutines.tasks.await

suspend fun UserJourneysRemoteDataSource.updateJourney(userJourney: UserJourneyEntity) : Result.Success<Unit>{
    firebaseCollection.document(userJourney.id.orEmpty()).set(userJourney)
        .await()
        return  Result.success(Unit)
}
