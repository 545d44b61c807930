package com.lorberia.thrive.data.repository.remote

/**
 * Sends both point counts remotely in one call; local storage is untouched.
 */
suspend fun UserRepoImpl.runAddTaskPoints(uid: String, articlePoints: Int, meditationPoints: Int) {
    return remoteDataSource.addTaskPoints(uid, articlePoints, meditationPoints)
}
