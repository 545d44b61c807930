/*
 * Passes a user's article and meditation point amounts to the remote data source and returns its
 * result.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result

suspend fun UserRepoImpl.runAddTaskPoints(uid: String, articlePoints: Int, meditationPoints: Int): Result<Unit> {
    return remoteDataSource.addTaskPoints(uid, articlePoints, meditationPoints)
}
