/*
 * Forwards a user's total meditation minutes count to the remote data source.
 */
package com.lorberia.thrive.data.repository.remote

internal suspend fun UserProgressRepoImpl.updateTotalMeditationMinutesBlock(
    uid: String,
    totalMeditationMinutes: Long
) {
    remoteDataSource.updateTotalMeditationMinutes(uid, totalMeditationMinutes)
}
