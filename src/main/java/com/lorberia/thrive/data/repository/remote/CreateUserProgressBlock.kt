/*
 * Invoking this object sends the held metadata entity to repo.remoteDataSource.createUserProgress,
 * and each invocation repeats that call.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity

internal class CreateUserProgressBlock(
    private val repo: UserProgressRepoImpl,
    private val userProgressMetaDataEntity: UserProgressMetaDataEntity,
) {
    suspend operator fun invoke() {
        repo.remoteDataSource.createUserProgress(userProgressMetaDataEntity)
    }
}
