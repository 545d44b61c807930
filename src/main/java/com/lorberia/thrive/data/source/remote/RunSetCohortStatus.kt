/*
 * Writes both cohort statuses onto the user document found by uid, logging the update map before
 * the write.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.user.ArticleCohortStatus
import com.lorberia.thrive.domain.model.user.MeditationCohortStatus
import kotlinx.coroutines.tasks.await
import timber.log.Timber

internal suspend fun UserRemoteDataSource.runSetCohortStatus(
    uid: String,
    articleCohort: ArticleCohortStatus?,
    meditationCohort: MeditationCohortStatus
): Result.Success<Unit> {
    val remoteDocs = firebaseCollection.whereEqualTo("uid", uid).get().await()
    // first() throws NoSuchElementException when no document has this uid, unlike the firstOrNull
    // lookup in runSetActiveBatch.
    val userDocument = remoteDocs.first()

    trackRemoteDocumentsFetched("setCohortStatus")

    // A null articleCohort is written as null, clearing that field rather than skipping it.
    val update = mapOf(
        "articleCohortStatus" to articleCohort,
        "meditationCohortStatus" to meditationCohort
    )

    Timber.d("New Status $update")

    userDocument.reference.update(update).await()
    return Result.success(Unit)
}
