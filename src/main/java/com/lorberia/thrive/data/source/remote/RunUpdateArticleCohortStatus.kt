/*
 * Replaces only the articleCohortStatus field on the user document found by uid, leaving every
 * other field as it is.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.user.ArticleCohortStatus
import kotlinx.coroutines.tasks.await

internal suspend fun UserRemoteDataSource.runUpdateArticleCohortStatus(
    uid: String, articleCohortStatus: ArticleCohortStatus
): Result.Success<Unit> {


    // first() throws when no document matches the uid, so the call fails instead of returning
    // success.
    val userDocument =
        firebaseCollection
            .whereEqualTo("uid", uid)
            .get()
            .await()
            .first()


    userDocument
        .reference
        .update(
            "articleCohortStatus",
            articleCohortStatus
        ).await()

    return Result.success(Unit)
}
