/*
 * Sends one offset's multiplier for a user to the remote source.
 */
package com.lorberia.thrive.data.repository.remote

internal suspend fun UserProgressRepoImpl.updateMultiplierBlock(
    uid: String,
    offset: Int,
    multiplier: Float
) {
    remoteDataSource.updateMultiplier(uid, offset, multiplier)
}
