/*
 * Passes the progress to the remote data source's update, with no transaction involved.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.models.game.UserGameProgress

internal suspend fun UserGameProgressRepoImpl.updateProgressInSource(
    progress: UserGameProgress
) {
    remoteDataSource.update(progress)
}
