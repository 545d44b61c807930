/*
 * Sets the multiplier of one day inside the day completion map of the user's progress document,
 * found by uid. It changes only that nested value and leaves the rest of the day entry unchanged.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import kotlinx.coroutines.tasks.await

internal suspend fun UserProgressRemoteDataSource.updateMultiplier(
    uid: String, offset: Int, multiplier: Float
): Result.Success<Unit> {
    // This query may be answered from cache. An empty result skips the write.
    firebaseCollection.whereEqualTo(UID, uid).get().await().let { snapshot ->
        if (snapshot.documents.isNotEmpty() && snapshot.documents[0]!!.exists()) {
            trackRemoteDocumentsFetched("updateMultiplier")
            val doc = snapshot.documents[0]!!.reference
            // A dotted field path makes update change just the nested multiplier field rather than
            // replacing the whole map.
            doc.update(
                dayCompletionMapPath(offset) + ".multiplier", multiplier
            ).addOnFailureListener { throwable ->
                trackFailure(
                    "updateMultiplier",
                    throwable,
                    mapOf("uid" to uid, "offset" to offset, "multiplier" to multiplier)
                )
            }.await()
        }
    }
    return Result.success(Unit)
}
