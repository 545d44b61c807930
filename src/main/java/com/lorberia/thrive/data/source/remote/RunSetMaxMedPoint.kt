/*
 * Sets maxMeditationPoints inside meditationCohortStatus for a document id; the dotted path leaves
 * sibling fields untouched.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import kotlinx.coroutines.tasks.await

internal suspend fun UserRemoteDataSource.runSetMaxMedPoint(
    documentId: String,
    maxMedPoints: Int
): Result.Success<Unit> {

    firebaseCollection.document(
        documentId
    ).update("meditationCohortStatus.maxMeditationPoints", maxMedPoints).await()

    return Result.success(Unit)

}
