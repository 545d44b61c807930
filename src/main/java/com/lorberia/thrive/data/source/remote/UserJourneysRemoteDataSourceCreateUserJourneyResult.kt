package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import kotlinx.coroutines.tasks.await

/**
 * Creates a new journey enrollment record in Firebase, keyed by the journey's id
 * (a generated id when it has none), and waits for the write to finish.
 */
internal suspend fun UserJourneysRemoteDataSource.createUserJourneyResult(
    userJourney: UserJourneyEntity
): Result.Success<Unit> {
    // set replaces any existing document under this id rather than merging fields into it.
    val document = userJourney.id?.let { firebaseCollection.document(it) } ?: firebaseCollection.document()
    document.set(userJourney).await()
    return Result.success(Unit)
}
