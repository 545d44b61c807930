/*
 * Sets a user's active article and meditation journey ids in one update. It finds the user
 * document whose uid field matches, records the fetch, then writes a nested active map keyed by
 * journey type.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import kotlinx.coroutines.tasks.await

internal suspend fun UserRemoteDataSource.runSetActiveBatch(
    uid: String,
    articleJourneyId: String,
    meditationJourneyId: String
): Result.Success<Unit> {

    val remoteDocs = firebaseCollection.whereEqualTo("uid", uid).get().await()
    val userRemote = remoteDocs.documents.firstOrNull()

    trackRemoteDocumentsFetched("setActiveBatch")

    // The whole active field is replaced by this map, so any other journey-type keys stored there
    // are dropped.
    val update = mapOf(
        "active" to mapOf(
            JourneyTypeModel.ARTICLE().type to articleJourneyId,
            JourneyTypeModel.PrimaryHabitJourney.MEDITATION.type to meditationJourneyId
        )
    )

    // Only written when a user document exists for the uid
    userRemote?.reference?.update(update)?.await()
    return Result.success(Unit)
}
