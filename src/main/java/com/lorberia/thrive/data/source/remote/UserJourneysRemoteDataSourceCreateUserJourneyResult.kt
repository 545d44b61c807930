package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import kotlinx.coroutines.tasks.await

/**
 * Creates a new journey enrollment record in Firebase, keyed by the journey's id
 * (an empty id when it has none), and waits for the write to finish.
 */
internal suspend fun UserJourneysRemoteDataSource.createUserJourneyResult(
    userJourney: UserJourneyEntity
): Result.Success<Unit> {
    // set replaces any existing document under this id rather than merging fields into it.
    firebaseCollection.document(userJourney.id.orEmpty()).set(userJourney).await()
    return Result.success(Unit)
}
