/*
 * Updates only the article cohort status for a user on the remote data source.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.domain.model.user.ArticleCohortStatus

suspend fun UserRepoImpl.updateArticleCohortStatus(
    uid: String,
    articleCohortStatus: ArticleCohortStatus
) {
    remoteDataSource.updateArticleCohortStatus(uid, articleCohortStatus)
}
