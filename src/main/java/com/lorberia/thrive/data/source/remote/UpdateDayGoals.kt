/*
 * Replaces the goal list for one day of a user's progress. The user document is found by uid, then
 * the entry in its userDayProgress subcollection whose offset matches. Both queries read from the
 * server, and only the first match at each level is used.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.DayGoalEntity
import com.google.firebase.firestore.Source
import kotlinx.coroutines.tasks.await

internal suspend fun UserProgressRemoteDataSource.updateDayGoals(
    uid: String,
    offset: Int,
    dayGoals: List<DayGoalEntity>
): Result.Success<Unit> {

    firebaseCollection.whereEqualTo(UID, uid).get(
        Source.SERVER
    ).await()
        .apply {
            this.documents[0]!!.reference
                .collection("userDayProgress")
                .whereEqualTo(
                    "offset",
                    offset
                )
                .get(Source.SERVER).await()
                .apply {
                    // Writing dayGoals replaces the whole stored list with the given one instead
                    // of appending to it; lastUpdatedMs is set in the same update.
                    this.documents[0]!!.reference
                        .update(
                            mapOf(
                                "dayGoals" to dayGoals,
                                "lastUpdatedMs" to System.currentTimeMillis()
                            )
                        ).await()
                }
        }

    return Result.success(Unit)
}
