/*
 * Writes both the article and the meditation cohort status for a user in one call, to the remote
 * data source only, with no local write.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.domain.model.user.ArticleCohortStatus
import com.lorberia.thrive.domain.model.user.MeditationCohortStatus

suspend fun UserRepoImpl.setCohortStatus(
    uid: String,
    articleCohort: ArticleCohortStatus,
    meditationCohort: MeditationCohortStatus
) {
    remoteDataSource.setCohortStatus(uid, articleCohort, meditationCohort)
}
