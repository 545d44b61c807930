/*
 * Copies only the daily-goal streak from the given progress onto the cached record with the same
 * id. It then saves the merged record to shared preferences and Realm inside one write, and
 * returns the Firestore transaction untouched as the success value.
 */
package com.lorberia.thrive.data.source.local

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.game.StreakType
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserGameProgressRealm
import com.lorberia.thrive.store.SharedPrefManager

internal suspend fun UserGameProgressLocalDataSource.updateDailyGoalStreakResult(
  transaction: Transaction,
  userGameProgress: UserGameProgress,
): Result<Transaction> {
  realm.write {
    val cachedResult = query(UserGameProgressRealm::class, "id == $0", userGameProgress.id).first().find()
    val result = cachedResult?.let {
      UserGameProgress(it)
    }
    // With no cached record for that id nothing is saved.
    result?.let {
      // The input's userStreaks must be non-null, or this throws inside the write.
      userGameProgress.userStreaks!![StreakType.DAILY_GOAL.toString()]?.let { streak ->
        it.userStreaks?.set("DAILY_GOAL", streak)
      }
      SharedPrefManager.getInstance().saveGameProgress(it)

      upsert(UserGameProgressRealm(it, true))
    }
  }
  return Result.success(transaction)
}
