/*
 * Runs SelectedGoalsWrite in one Realm write and returns success whether or not a user matched the
 * uid.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.data.Result
import kotlin.Unit

internal suspend fun updateSelectedGoals(
    source: UserLocalDataSource,
    uid: String,
    selectedGoals: List<String>): Result.Success<Unit> {
  source.realm.write {
    SelectedGoalsWrite(uid = uid, selectedGoals = selectedGoals).invoke(this)
  }

  return Result.success(Unit)
}
