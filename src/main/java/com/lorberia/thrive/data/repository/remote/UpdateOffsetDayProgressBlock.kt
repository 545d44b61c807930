/*
 * Sends a progress entity for one user and offset to the remote source.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.source.remote.updateOffsetDayProgress

internal suspend fun UserProgressRepoImpl.updateOffsetDayProgressBlock(
    uid: String,
    offset: Int,
    userProgressEntity: UserProgressEntity
) {
    // Any exception from this call reaches the caller unchanged.
    remoteDataSource.updateOffsetDayProgress(uid, offset, userProgressEntity)
}
