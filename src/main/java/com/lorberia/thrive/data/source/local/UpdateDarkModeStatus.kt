/*
 * Runs DarkModeStatusWrite in a Realm write and returns success whether or not a user matched.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.data.Result
import kotlin.Unit

internal suspend fun updateDarkModeStatus(
    source: UserLocalDataSource,
    uid: String, status: String): Result.Success<Unit> {
  source.realm.write {
    DarkModeStatusWrite(uid = uid, status = status).invoke(this)
  }

  return Result.success(Unit)
}
