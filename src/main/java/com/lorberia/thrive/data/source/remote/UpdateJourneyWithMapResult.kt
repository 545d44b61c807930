/*
 * Looks up a user's journey document by uid and journeyId, then applies the given field updates to
 * the first match, logging a failure of either step.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import kotlinx.coroutines.tasks.await

suspend fun updateJourneyWithMapResult(
    source: UserJourneysRemoteDataSource,
    uid: String,
    journeyId: String,
    updates: Map<String, Any>,
): Result.Success<Unit> {
    // These listeners only log; await still throws a failed task's exception, so errors leave this
    // function as exceptions rather than as a Result.
    val result = source.firebaseCollection
        .whereEqualTo("uid", uid)
        .whereEqualTo("journeyId", journeyId)
        .get()
        .addOnFailureListener(UpdateJourneyFetchFailureListener(journeyId, uid, updates))
        .await()
    // With no match, nothing is written or tracked, yet success is still returned.
    result.documents.firstOrNull()?.let {
        val reference = it.reference
        source.trackRemoteDocumentsFetched("updateJourneyWithMap")
        reference.update(updates)
            ?.addOnFailureListener(
                UpdateJourneyFailureListener(
                    journeyId = journeyId,
                    uid = uid,
                    updates = updates,
                ),
            )
            ?.await()
    }
    return Result.success(Unit)
}
