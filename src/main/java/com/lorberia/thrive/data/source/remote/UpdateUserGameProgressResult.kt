/*
 * Overwrites a user's game progress document in Firestore with a copy stamped with the current
 * time.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.game.UserGameProgress
import kotlinx.coroutines.tasks.await

suspend inline fun UserGameProgressRemoteDataSource.updateUserGameProgressResult(
    userGameProgress: UserGameProgress
): Result<Unit> {
    // A null id throws before any write, and a failed write throws from await, so returning
    // success means the write completed.
    firebaseCollection
        .document(userGameProgress.id!!)
        .set(userGameProgress.copy(lastUpdatedMs = System.currentTimeMillis()))
        .await()
    return Result.success(Unit)
}
