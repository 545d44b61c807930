/*
 * Sends a single task entity for one user and offset to the remote source.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.entity.user.UserProgressTaskEntity

internal suspend fun UserProgressRepoImpl.updateUserDayProgressBlock(
    uid: String,
    offset: Int,
    task: UserProgressTaskEntity
) {
    remoteDataSource.updateUserDayProgress(uid, offset, task)
}
