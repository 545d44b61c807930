/*
 * Writes the user through UserWrite and returns it, even if skipped for an older lastUpdatedMs.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity

internal suspend fun updateUser(
    source: UserLocalDataSource, userEntity: UserEntity): Result.Success<UserEntity> {
  source.realm.write { UserWrite(userEntity = userEntity).invoke(this) }

  return Result.success(userEntity)
}
