/*
 * Runs ArticleCohortStatusWrite inside one Realm write transaction, handing it the shared
 * MoshiConverter instance.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.user.ArticleCohortStatus

internal suspend fun updateArticleCohortStatus(
    source: UserLocalDataSource,
    uid: String,
    articleCohortStatus: ArticleCohortStatus
): Result.Success<Unit> {
  val moshi = MoshiConverter.getInstance()
  source.realm.write {
    ArticleCohortStatusWrite(
      uid = uid,
      moshi = moshi,
      articleCohortStatus = articleCohortStatus
    ).invoke(this)
  }

  // Success is returned even when no user matched the uid, since the write block reports nothing
  // back.
  return Result.success(Unit)
}
