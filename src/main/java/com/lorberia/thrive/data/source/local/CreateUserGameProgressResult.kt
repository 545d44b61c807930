/*
 * Looks up the signed-in user's progress by Firebase uid and returns it if Realm already has it.
 * Otherwise it stores the given progress in Realm and shared preferences and returns it unchanged,
 * always as a success.
 */
package com.lorberia.thrive.data.source.local

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserGameProgressRealm
import com.lorberia.thrive.store.SharedPrefManager

internal suspend fun UserGameProgressLocalDataSource.createUserGameProgressResult(
  userGameProgress: UserGameProgress,
): Result<UserGameProgress> {
  // Reuse the cached progress of the signed-in user; store the given one only when none exists
  val cacheGameProgressResult = realm.query(UserGameProgressRealm::class, "uid == $0", FirebaseAuth.getInstance().uid)
    .first().find()?.let {
      UserGameProgress(it)
    } ?: run {
      realm.write {
        upsert(UserGameProgressRealm(userGameProgress, true))
      }
      // Shared preferences are written only on a miss, so a cache hit leaves them as they were.
      SharedPrefManager.getInstance().saveGameProgress(userGameProgress)
      userGameProgress
    }
  return Result.success(cacheGameProgressResult)
}
