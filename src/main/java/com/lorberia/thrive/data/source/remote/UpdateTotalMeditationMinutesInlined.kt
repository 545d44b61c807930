/*
 * Sets totalMeditationMinutes on the first user document that matches the UID.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import kotlinx.coroutines.tasks.await

internal suspend fun UserProgressRemoteDataSource.updateTotalMeditationMinutesInlined(
    uid: String,
    totalMeditationMinutes: Long
): Result<Unit> {

    val userQuery =
        firebaseCollection.whereEqualTo(UID, uid).get().await()
    // With no matching user nothing is written; a failed update is logged by the listener and then
    // rethrown by await.
    userQuery.documents.firstOrNull()?.reference
        ?.update("totalMeditationMinutes", totalMeditationMinutes)
        ?.addOnFailureListener(UpdateTotalMeditationMinutesFailureListener(this, uid, totalMeditationMinutes))
        ?.await()

    return Result.success(Unit)
}
