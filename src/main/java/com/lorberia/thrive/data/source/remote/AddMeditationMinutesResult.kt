/*
 * Adds minutes to the user's stored meditation total with an atomic server-side increment, after
 * finding the progress document by uid.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.FieldValue
import com.lorberia.thrive.data.Result
import kotlinx.coroutines.tasks.await

// Increments the stored meditation total of the user's progress document, if one exists.
internal suspend fun UserProgressRemoteDataSource.addMeditationMinutesResult(uid: String, minutes: Long): Result.Success<Unit> {
    // If no document matches the uid, the safe calls yield null and success is still returned
    // without a write; only the first match is updated.
    return firebaseCollection.whereEqualTo("uid", uid)
        .get()
        .await()
        .documents
        .firstOrNull()
        ?.reference
        ?.update("totalMeditationMinutes", FieldValue.increment(minutes))
        ?.addOnFailureListener {
            trackFailure("addMeditationMinutes", it, mapOf("uid" to uid, "minutes" to minutes))
        }
        ?.await()
        .run { Result.success(Unit) }
}
