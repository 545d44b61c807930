/*
 * Overwrites the stored progress with no merge, first in Realm and then in shared preferences, and
 * returns a success with no payload.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserGameProgressRealm
import com.lorberia.thrive.store.SharedPrefManager

internal suspend fun UserGameProgressLocalDataSource.updateUserGameProgressResult(
  userGameProgress: UserGameProgress,
): Result<Unit> {
  realm.write {
    upsert(UserGameProgressRealm(userGameProgress, true))
  }

  // If the Realm write throws, this line is never reached, so preferences are not updated.
  SharedPrefManager.getInstance().saveGameProgress(userGameProgress)

  return Result.success(Unit)
}
