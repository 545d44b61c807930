/*
 * Writes maxMedPoints for a user document remotely first, then locally, and always returns
 * Result.Success without checking either call.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result

suspend fun UserRepoImpl.setMaxMedPoint(
    uid: String,
    documentId: String,
    maxMedPoints: Int,
): Result.Success<Unit> {
    remoteDataSource.setMaxMedPoint(uid, documentId, maxMedPoints)
    localDataSource.setMaxMedPoint(uid, documentId, maxMedPoints)
    return Result.success(Unit)
}
