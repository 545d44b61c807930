/*
 * Delegates a full user game progress write to the remote data source, without a transaction.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.models.game.UserGameProgress

internal suspend fun UserGameProgressRepoImpl.updateUserGameProgressInSource(
    progress: UserGameProgress
) {
    remoteDataSource.updateUserGameProgress(progress)
}
