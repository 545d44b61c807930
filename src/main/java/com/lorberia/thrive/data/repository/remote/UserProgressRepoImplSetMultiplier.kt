/*
 * Passes a user's multiplier for one offset to the remote source only.
 */
package com.lorberia.thrive.data.repository.remote

suspend fun UserProgressRepoImpl.setMultiplier(uid: String, offset: Int, multiplier: Float) {
    remoteDataSource.setMultiplier(uid, offset, multiplier)
}
