/*
 * Creates the user's progress record by running UserProgressCreateTransaction and returns the
 * given metadata once it commits.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import kotlinx.coroutines.tasks.await

internal suspend fun UserProgressRemoteDataSource.createUserProgressResult(userProgressMetaDataEntity: UserProgressMetaDataEntity): Result.Success<UserProgressMetaDataEntity> {
    firebaseFirestore.runTransaction(UserProgressCreateTransaction(this, userProgressMetaDataEntity)
    )
        .await()
    // A failed transaction makes await throw, so this is reached only after commit.
    return Result.success(userProgressMetaDataEntity)
}
