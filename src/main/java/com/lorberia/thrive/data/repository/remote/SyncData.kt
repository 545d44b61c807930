/*
 * Reconciles the current user's remote and local records. Each source's first Success or failure
 * becomes its data or null. Only when both exist is the newer copy saved through updateUser and
 * the choice logged through trackUserUpdate; otherwise nothing is written.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.CurrentUserIdProvider

suspend fun UserRepoImpl.syncData(): Result.Success<Unit> {
    val userId = CurrentUserIdProvider.getCurrentUserId()

    val remoteData =
        remoteDataSource.getUser(userId)
            .firstSuccessOrFailure()
            .dataOrNull()

    val localData =
        localDataSource.getUser(userId)
            .firstSuccessOrFailure()
            .dataOrNull()

    if (remoteData != null && localData != null) {
        // The more recently updated copy wins; on a tie the local copy is kept.
        val updatedData =
            if (remoteData.lastUpdatedMs > localData.lastUpdatedMs) {
                remoteData
            } else {
                localData
            }

        updateUser(updatedData)

        trackUserUpdate(
            "syncData",
            mapOf(
                "source" to if (remoteData.lastUpdatedMs > localData.lastUpdatedMs) "remote" else "local",
                "remoteLastUpdatedMs" to remoteData.lastUpdatedMs,
                "localLastUpdatedMs" to localData.lastUpdatedMs,
                "remoteActive" to remoteData.active,
                "localActive" to localData.active
            )
        )

    }
    // Success is returned even when either record was missing and nothing was synced.
    return Result.success(Unit)
}
