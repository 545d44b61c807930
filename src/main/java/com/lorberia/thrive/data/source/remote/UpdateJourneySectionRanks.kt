/*
 * Updates activeJourneySectionRank on the user's journey documents in one batch, so the updates
 * are written together, and suspends until the commit completes.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result

import kotlinx.coroutines.tasks.await

suspend fun UserJourneysRemoteDataSource.updateJourneySectionRanks(uid: String, journeyIdRankMap: Map<String, Long>): Result.Success<Unit> {
    val userJourneys = firebaseCollection.whereEqualTo("uid", uid).get().await()
    val batch = firebaseFirestore.batch()
    for (document in userJourneys.documents) {
        val userJourneyInfoId = document.id
        // Only documents whose id is a map key are updated. Other documents and unmatched keys are
        // skipped.
        journeyIdRankMap[userJourneyInfoId]?.let {
            batch.update(document.reference, "activeJourneySectionRank", it)
        }
    }
    batch.commit().await()
    return Result.success(Unit)
}
